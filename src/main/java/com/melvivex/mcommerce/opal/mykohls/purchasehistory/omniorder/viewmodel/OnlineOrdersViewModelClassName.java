package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel;

public abstract class OnlineOrdersViewModelClassName {
    /**
     * Same value as OnlineOrdersViewModelName; changing one leaves the other unchanged.
     */
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.OnlineOrdersViewModel";
}
