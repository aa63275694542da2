/*
 * Holds the fully qualified class name of AddressViewModel in a public static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel;

public abstract class AddressViewModelKeys {

    public static String viewModelClassName =
            "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel";
}
