/*
 * Holds the saved-lists view model class name as a static string; the field is not final, so any
 * code can reassign it.
 */
package com.melvivex.mcommerce.opal.mylists.viewmodel;

public abstract class MySavedListsViewModelNames {
   public static String viewModelClassName = "com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel";
}
