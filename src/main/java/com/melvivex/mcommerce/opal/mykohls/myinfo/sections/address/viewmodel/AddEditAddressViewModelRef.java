/*
 * Holds the same AddEditAddressViewModel class name string as AddEditAddressViewModelKeys, in a
 * public static field.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel;

public abstract class AddEditAddressViewModelRef {

    public static String viewModelClassName =
            "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel";
}
