/*
 * Holds the same saved-lists view model class name as MySavedListsViewModelNames, under a second
 * field name.
 */
package com.melvivex.mcommerce.opal.mylists.viewmodel;

public abstract class MySavedListsViewModelTags {
   public static String viewModelClassNameAlt = "com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel";
}
