package sdk.core.readwap;

/** What the reading page asks of the host app: sign-in, payment, and theme and reading-progress news. */
public interface ReadWapCallback {
    void onAuthorize(AuthListener listener, String from);

    void onAuthorizeSuccess(String sdkAuth);

    void onStartPay(String rechargeUuid, int amount, int payMethod, PayListener listener);

    void onThemeChanged(boolean isNightMode);

    void onBookProgress(String bookId, String bookName, double progress);
}
