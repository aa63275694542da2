package com.melvivex.mcommerce.opal.framework.view.helper;

/**
 * This Utility will handle the Progressive calculation formula for PMP
 * It will return the page number to be called for continuous loading
 *
 */
public class ContinuousLoadingUtils {

    /**
     * Pages are 1-based: position 0–19 with limit 20 gives page 1, and 20 gives page 2. A limit of
     * zero throws ArithmeticException.
     */
    public static int calculatePageNumberForPMP(int position, int limit) {
        int pageNumber = position / limit;
        return pageNumber + 1;
    }
}
