/*
 * Holds a fully qualified view model class name in a public static field that any code may
 * reassign.
 */
package com.melvivex.mcommerce.opal.framework.view.viewmodel;

public abstract class HomeViewModelNames {

    public static String homeViewModelClassName = "com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel";

}
