/*
 * Package-private LookbookException subtype, unreachable from other packages, built empty, with a
 * message, or wrapping a cause.
 */
package com.melvivex.mcommerce.opal.visualsearch.exceptions;

class NetworkErrorException extends LookbookException {
    public NetworkErrorException() {
        super();
    }

    public NetworkErrorException(String message) {
        super(message);
    }

    public NetworkErrorException(Throwable cause) {
        super(cause);
    }
}
