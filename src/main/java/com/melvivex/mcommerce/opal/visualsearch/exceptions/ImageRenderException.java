/*
 * Checked exception under LookbookException that can only be built with a message.
 */
package com.melvivex.mcommerce.opal.visualsearch.exceptions;

public class ImageRenderException extends LookbookException {
    public ImageRenderException(String msg) {
        super(msg);
    }
}
