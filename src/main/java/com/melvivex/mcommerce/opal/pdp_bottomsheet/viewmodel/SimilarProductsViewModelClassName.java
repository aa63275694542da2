/*
 * Public static, non-final string naming the similar-products ViewModel class in full.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel;

public abstract class SimilarProductsViewModelClassName {
    public static String className = "com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.SimilarProductsViewModel";
}
