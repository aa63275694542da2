/*
 * Base checked exception that the other exceptions in this package extend; each constructor passes
 * its message and cause unchanged to Exception.
 */
package com.melvivex.mcommerce.opal.visualsearch.exceptions;

public class LookbookException extends Exception {
    public LookbookException() {
        super();
    }

    public LookbookException(String message) {
        super(message);
    }

    public LookbookException(String message, Throwable cause) {
        super(message, cause);
    }

    public LookbookException(Throwable cause) {
        super(cause);
    }
}
