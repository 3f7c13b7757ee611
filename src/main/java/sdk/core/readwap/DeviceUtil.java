package sdk.core.readwap;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Device id sent to the reading pages (cookie YUEDU_V_DID): the ANDROID_ID, or an id made once and kept. */
public class DeviceUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("readwap", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
