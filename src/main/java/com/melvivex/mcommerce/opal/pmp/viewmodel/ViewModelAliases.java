/*
 * Holds one public static string naming the NewPMPViewModel class.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel;

public abstract class ViewModelAliases {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.pmp.viewmodel.NewPMPViewModel";
}
