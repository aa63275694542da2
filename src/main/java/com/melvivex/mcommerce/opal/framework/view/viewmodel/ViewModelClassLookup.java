/*
 * Holds the same class name string as HomeViewModelNames, in a separate, reassignable static
 * field.
 */
package com.melvivex.mcommerce.opal.framework.view.viewmodel;

public abstract class ViewModelClassLookup {

    public static String homeViewModelClassName = "com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel";

}
