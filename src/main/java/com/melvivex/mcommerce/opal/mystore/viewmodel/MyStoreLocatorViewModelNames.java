/*
 * Holds the store-locator view model class name in a non-final static string.
 */
package com.melvivex.mcommerce.opal.mystore.viewmodel;

public abstract class MyStoreLocatorViewModelNames {
   public static String viewModelClassName = "com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel";
}
