/*
 * Holds the add payment view model's fully qualified class name in a non-final static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel;

public abstract class AddPaymentViewModelClassName {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AddPaymentViewModel";
}
