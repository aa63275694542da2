/*
 * Holds the same go-to-cart view model class name under a separate field.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

public abstract class GoToCartViewModelLookup {
    public static String goToCartViewModelLookupName = "com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartViewModel";
}
