package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface;

/**
 * A row (product or store) that keeps the quantity the shopper picked, so the quantity
 * survives when the row's views are re-bound.
 */
public interface QuantityViewState {

    int getProductQty();

    void setProductQty(int quantity);
}
