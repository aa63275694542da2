package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;

/**
 * One color swatch of the product page's color selector and whether that color can be bought
 * with the current selection. Swatches sort by the server's swatch order.
 */
public class ColorSwatchModel implements Comparable<ColorSwatchModel> {

    private final SwatchImage swatch;
    private final boolean available;

    public ColorSwatchModel(SwatchImage swatch, boolean available) {
        this.swatch = swatch;
        this.available = available;
    }

    public SwatchImage getSwatch() {
        return swatch;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public int compareTo(ColorSwatchModel other) {
        int mine = swatch != null ? swatch.getSwatchOrder() : Integer.MAX_VALUE;
        int theirs = other.swatch != null ? other.swatch.getSwatchOrder() : Integer.MAX_VALUE;
        return Integer.compare(mine, theirs);
    }
}
