package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel;

public abstract class InstoreOrdersViewModelClassName {
    /**
     * Same value as InstoreOrdersViewModelName; changing one leaves the other unchanged.
     */
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel";
}
