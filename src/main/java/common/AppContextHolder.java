package common;

import android.app.Application;
import android.content.Context;

/** Holds the application context for code that has none at hand; BaseApp fills it first thing. */
public final class AppContextHolder {
    private static Application application;
    /** Whether the server's config asks for the check popup (config check_pop "1"). */
    public static boolean checkPop;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getAppContext() {
        return application;
    }
}
