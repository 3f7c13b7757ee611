package app.core;

/** Process-wide app state. */
public class AppState {
    /** True while a share screen is in progress. */
    public static boolean isSharing;
}
