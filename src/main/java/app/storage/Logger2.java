/*
 * Every alias funnels into one of five methods that call android.util.Log: debug, verbose, info,
 * warn and error. The one-argument forms use the fixed TAG. Only debug and verbose read the static
 * debugMode flag, so info, warn and error lines are written whatever setDebugMode was given.
 */
package app.storage;

import android.util.Log;

/**
 * The app's one log facade. Callers pass either a message alone or a tag and a message; debug and
 * verbose lines are written only while debug mode is on.
 */
public final class Logger2 {
    private static final String TAG = "Jalnodor";
    /**
     * Starts true, so debug and verbose lines appear until setDebugMode(false) is called. The flag
     * is shared by the whole process.
     */
    private static boolean debugMode = true;

    private Logger2() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void debug(String msg) { debug(TAG, msg); }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null msg into the text null before it reaches Log.
        if (debugMode) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) { debug(TAG, msg); }

    public static void d(String tag, String msg) { debug(tag, msg); }

    public static void verbose(String msg) { verbose(TAG, msg); }

    public static void verbose(String tag, String msg) {
        if (debugMode) Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) { verbose(tag, msg); }

    public static void info(String msg) { info(TAG, msg); }

    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { info(tag, msg); }

    public static void log(String msg) { info(TAG, msg); }

    public static void log(String tag, String msg) { info(tag, msg); }

    public static void logMessage(String msg) { info(TAG, msg); }

    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void error(String msg) { error(TAG, msg); }

    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String msg) { error(TAG, msg); }

    public static void logError(String msg) { error(TAG, msg); }
}
