package app.system;

/**
 * Umeng 推送 AppKey / MessageSecret 集中存放
 */
public class UmengKeys {

    /**
     * Umeng AppKey
     */
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Umeng Message Secret
     */
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
}
