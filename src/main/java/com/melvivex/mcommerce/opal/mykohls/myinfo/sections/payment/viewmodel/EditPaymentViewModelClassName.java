/*
 * Holds the edit payment view model's fully qualified class name in a non-final static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel;

public abstract class EditPaymentViewModelClassName {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.EditPaymentViewModel";
}
