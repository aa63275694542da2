package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel;

public abstract class InstoreOrdersViewModelName {
    /**
     * Must equal the class's fully qualified name; a rename does not update this string.
     */
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel";
}
