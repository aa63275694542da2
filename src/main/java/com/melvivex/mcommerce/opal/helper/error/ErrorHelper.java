package com.melvivex.mcommerce.opal.helper.error;

/**
 * Tells the screens which errors they should leave to the app's own handling instead of showing
 * the server's message.
 */
public class ErrorHelper {

    /**
     * True for the failures the app deals with itself (no network, session or sign-in problems)
     * and for no error at all; false for server errors and errors made from a code alone, whose
     * message (or generic text) the screen shows.
     */
    public static boolean isApplicationManagable(Error error) {
        if (error == null) {
            return true;
        }
        if (error.getErrorType() == null) {
            return false;
        }
        switch (error.getErrorType()) {
            case NO_NETWORK:
            case AUTH_ERROR:
            case AUTHENTICATION_ERROR:
            case NOT_LOGGED_IN:
                return true;
            default:
                return false;
        }
    }
}
