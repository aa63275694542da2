/*
 * Wraps a list of credit card account details that starts empty, not null.
 */
package com.melvivex.mcommerce.opal.framework.vo

class KCCMSummaryV0 : IValueObject{
   var accounts: ArrayList<KCCMCreditCardAccountDetail> = arrayListOf()
 }
