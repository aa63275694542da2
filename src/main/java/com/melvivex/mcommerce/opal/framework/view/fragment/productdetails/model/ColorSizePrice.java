package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

/**
 * One SKU's choice of colour, size and price: the key of its SKU code. Two keys are equal when
 * all three are (callers put "" for a missing one).
 */
public class ColorSizePrice {

    public String color;
    public String size;
    public String price;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ColorSizePrice)) {
            return false;
        }
        ColorSizePrice other = (ColorSizePrice) object;
        return equal(color, other.color) && equal(size, other.size) && equal(price, other.price);
    }

    @Override
    public int hashCode() {
        int hash = color != null ? color.hashCode() : 0;
        hash = 31 * hash + (size != null ? size.hashCode() : 0);
        return 31 * hash + (price != null ? price.hashCode() : 0);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
