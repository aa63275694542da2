/*
 * Holds the same store-locator class name as MyStoreLocatorViewModelNames, under a second field
 * name.
 */
package com.melvivex.mcommerce.opal.mystore.viewmodel;

public abstract class MyStoreLocatorViewModelTags {
   public static String viewModelClassNameAlt = "com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel";
}
