package app.route;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** Paths of the app's routed screens. */
public class Router {

    public static void openPermissionGuide(Context context, Bundle bundle) {
        ARouter.getInstance().build("/permission/guide").with(bundle).navigation(context);
    }

    /** The transparent share screen, which shares the ShareEvent posted after it. */
    public static void openTransparent(Context context) {
        ARouter.getInstance().build("/share/transparent").navigation(context);
    }

    /** The web page screen (JsWebViewActivity); from is where it was opened (extra "action_from"). */
    public static void openWebview(Context context, String url, String title, String from) {
        ARouter.getInstance().build("/main/about/webview")
                .withString("url", url).withString("title", title).withString("action_from", from)
                .navigation(context);
    }
}
