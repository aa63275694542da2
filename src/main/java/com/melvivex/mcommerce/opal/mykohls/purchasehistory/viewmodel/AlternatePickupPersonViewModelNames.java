/*
 * Exposes the same alternate pickup person view model class name as a public static string.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel;

public abstract class AlternatePickupPersonViewModelNames {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel";
}
