/*
 * Reads the UMENG_CHANNEL meta-data entry from the app's own manifest.
 */
package common.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The market channel, from the manifest's meta-data UMENG_CHANNEL; null when none is set. */
public final class ChannelHelper {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data, and a numeric value
            // arrives as a non-String object, so the value is converted with toString.
            Object channel = info.metaData == null ? null : info.metaData.get(CHANNEL_KEY);
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
