/*
 * Public LookbookException subtype built empty or with a message; it takes no cause.
 */
package com.melvivex.mcommerce.opal.visualsearch.exceptions;

public class NetworkUnavailableException extends LookbookException {
    public NetworkUnavailableException() {
        super();
    }

    public NetworkUnavailableException(String message) {
        super(message);
    }
}
