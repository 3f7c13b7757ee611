package sdk.h5.game.core;

/** Settings of the H5 game SDK: auto-login with the saved account, and the promoter account it logs in under. */
public class SdkConfig {
    public static boolean autoLogin = false;
    /** Cleared once the login page has been loaded, so later pages load the game link directly. */
    public static boolean needLogin = true;
    public static String promoteAccount = "";
}
