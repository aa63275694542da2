/*
 * Holds the fully qualified class name of the alternate pickup person view model as a static
 * string.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel;

public abstract class AlternatePickupPersonViewModelAliases {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel";
}
