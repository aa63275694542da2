/*
 * Holds the same DeleteAccountViewModel class name as DeleteAccountViewModelKeys, in a public
 * static string.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount;

public abstract class DeleteAccountViewModelRef {

	    public static String viewModelClassName = "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount.DeleteAccountViewModel";

	}
