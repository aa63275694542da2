/*
 * Holds the fully qualified name of the go-to-cart view model class as a string.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

public abstract class GoToCartViewModelClassName {
    public static String goToCartViewModelClassName = "com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartViewModel";
}
