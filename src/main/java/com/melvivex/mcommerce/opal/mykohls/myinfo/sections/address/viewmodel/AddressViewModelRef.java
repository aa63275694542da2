/*
 * Holds the same AddressViewModel class name as AddressViewModelKeys, in a public static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel;

public abstract class AddressViewModelRef {

    public static String viewModelClassName =
            "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel";
}
