package sdk.core.readwap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands links that are not web pages (app schemes such as weixin://, alipays://, tel:) to the app that takes them. */
public class UrlRouter {
    /** True when the link was handed on (or is an app link no app takes); web links stay in the page. */
    public static boolean handleUrl(Context context, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("javascript")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("file")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return true;
        }
        return true;
    }
}
