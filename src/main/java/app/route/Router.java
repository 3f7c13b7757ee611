package app.route;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** Paths of the app's routed screens. */
public class Router {

    public static void openPermissionGuide(Context context, Bundle bundle) {
        ARouter.getInstance().build("/permission/guide").with(bundle).navigation(context);
    }
}
