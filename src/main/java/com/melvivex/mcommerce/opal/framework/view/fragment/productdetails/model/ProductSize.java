package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

/**
 * One size of the product page's size selector and whether it can be bought with the current
 * selection (out-of-stock sizes are listed but disabled).
 */
public class ProductSize {

    private final String size;
    private final boolean available;

    public ProductSize(String size, boolean available) {
        this.size = size;
        this.available = available;
    }

    public String getSize() {
        return size;
    }

    public boolean isAvailable() {
        return available;
    }
}
