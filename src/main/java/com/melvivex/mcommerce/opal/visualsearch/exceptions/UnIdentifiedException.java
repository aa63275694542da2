/*
 * LookbookException subtype built empty, with a message, or with a cause, whose toString then
 * becomes its message.
 */
package com.melvivex.mcommerce.opal.visualsearch.exceptions;

public class UnIdentifiedException extends LookbookException {
    public UnIdentifiedException(String msg) {
        super(msg);
    }
    public UnIdentifiedException(Throwable throwable){
        super(throwable);
    }

    public UnIdentifiedException() {
        super();
    }
}
