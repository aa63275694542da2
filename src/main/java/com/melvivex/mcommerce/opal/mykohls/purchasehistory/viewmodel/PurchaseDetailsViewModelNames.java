/*
 * Exposes the same purchase details view model class name as a public static string.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel;

public abstract class PurchaseDetailsViewModelNames {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel";
}
