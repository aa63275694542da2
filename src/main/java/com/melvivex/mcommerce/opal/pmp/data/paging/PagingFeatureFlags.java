/*
 * Paging switch that is fixed on: isPagingEnabled always returns true.
 */
package com.melvivex.mcommerce.opal.pmp.data.paging;

public abstract class PagingFeatureFlags {

    public static boolean isPagingEnabled() {
        return true;
    }
}
