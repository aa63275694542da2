/*
 * Holds the account payment view model's fully qualified class name in a non-final static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel;

public abstract class AccountPaymentViewModelClassName {
    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel";
}
