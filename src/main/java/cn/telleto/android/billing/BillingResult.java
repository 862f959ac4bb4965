package cn.telleto.android.billing;

/**
 * The outcome of one billing operation: the store's response code and a message.
 */
public class BillingResult {
    /** Store response: billing is not available on this device. */
    public static final int BILLING_UNAVAILABLE = 3;

    int response;
    String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BillingResult: " + response + " " + message;
    }
}
