/*
 * LookbookException subtype with no fields of its own, built empty or with a message.
 */
package com.melvivex.mcommerce.opal.visualsearch.exceptions;

public class NoItemsIdentifiedException extends LookbookException {
    public NoItemsIdentifiedException(){
        super();
    }
    public NoItemsIdentifiedException(String message) {
        super(message);
    }
}
