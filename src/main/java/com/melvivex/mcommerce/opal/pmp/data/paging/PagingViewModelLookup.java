/*
 * Holds the same fully qualified paging view model class name in its own mutable static field.
 */
package com.melvivex.mcommerce.opal.pmp.data.paging;

public abstract class PagingViewModelLookup {

    // New paging view model
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.pmp.data.paging.NewPMPPagingViewModel";
}
