/*
 * Holds the fully qualified class name of AddEditAddressViewModel in a public, non-final static
 * string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel;

public abstract class AddEditAddressViewModelKeys {

    public static String viewModelClassName =
            "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel";
}
