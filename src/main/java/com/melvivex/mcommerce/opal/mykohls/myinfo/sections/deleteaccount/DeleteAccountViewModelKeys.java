/*
 * Holds the fully qualified class name of DeleteAccountViewModel as a public static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount;

public abstract class DeleteAccountViewModelKeys {

	    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountViewModel";

	}
