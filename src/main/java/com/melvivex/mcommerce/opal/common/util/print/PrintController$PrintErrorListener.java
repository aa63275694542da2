package com.melvivex.mcommerce.opal.common.util.print;

/**
 * Receives print failures as the exception that caused them.
 */
public interface PrintController$PrintErrorListener {
    /**
     * This is a callback for when something went wrong while printing.
     *
     * @param error        The error that occurred.
     */
    void onPrintError(Exception error);
}
