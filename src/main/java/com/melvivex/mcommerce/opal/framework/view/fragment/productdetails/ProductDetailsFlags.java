/*
 * Product details switch whose check always returns true.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

public abstract class ProductDetailsFlags {

    public static boolean isEnabled() {
        return true;
    }
}
