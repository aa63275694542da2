package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

/**
 * A product's colour at a price: the key under which its sizes are listed. Two keys are equal
 * when colour and price are (callers put "" for a missing one).
 */
public class PriceColor {

    public String color;
    public String price;

    public void setColor(String color) {
        this.color = color;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PriceColor)) {
            return false;
        }
        PriceColor other = (PriceColor) object;
        return equal(color, other.color) && equal(price, other.price);
    }

    @Override
    public int hashCode() {
        return 31 * (color != null ? color.hashCode() : 0) + (price != null ? price.hashCode() : 0);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
