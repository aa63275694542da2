/*
 * Holds the fully qualified paging view model class name in a mutable public static field.
 */
package com.melvivex.mcommerce.opal.pmp.data.paging;

public abstract class PagingViewModelHolder {

    public static String viewModelClassName = "com.melvivex.mcommerce.opal.pmp.data.paging.NewPMPPagingViewModel";
}
