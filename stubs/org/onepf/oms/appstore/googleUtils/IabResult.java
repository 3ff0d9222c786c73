// Stand-in for OpenIAB's IabResult.
package org.onepf.oms.appstore.googleUtils;

/**
 * Keeps the message as given, unlike OpenIAB, which adds the response's description.
 */
public class IabResult {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
