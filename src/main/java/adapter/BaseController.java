package adapter;

import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Base of the BraleRio pay controllers: decides whether a failed call is sent again.
 */
public abstract class BaseController {

    /** A failed call is sent again at most this many times. */
    protected static final int MAX_RETRIES = 2;

    /**
     * True when the call that failed with error should be sent again: retryCount (the failures
     * seen before this one) is below MAX_RETRIES and the failure is not one a new attempt cannot
     * fix (no network, a rejected request, or missing or expired sign-in).
     */
    protected boolean shouldRetry(Error error, int retryCount) {
        if (error == null || retryCount >= MAX_RETRIES) {
            return false;
        }
        Error.ErrorType type = error.getErrorType();
        return type != Error.ErrorType.NO_NETWORK
                && type != Error.ErrorType.ADAPTER_PAYLOAD
                && type != Error.ErrorType.AUTH_ERROR
                && type != Error.ErrorType.AUTHENTICATION_ERROR
                && type != Error.ErrorType.NOT_LOGGED_IN;
    }
}
