package sdk.core.readwap;

/** Receives the host app's result of a payment the reading page started. */
public interface PayListener {
    void onPayResult(boolean success, String transactionId);
}
