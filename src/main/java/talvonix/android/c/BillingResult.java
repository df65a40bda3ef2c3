/*
 * Immutable pair of a code and a message; success means the code equals BillingHelper.RESULT_OK,
 * and any other code, the helper's negative ones included, is failure. toString feeds the helper's
 * debug log.
 */
package talvonix.android.c;

/**
 * Outcome of a billing operation: the store's response code, or one of BillingHelper's own error
 * codes, with a message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult{response=" + response + ", message=" + message + "}";
    }
}
