package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Swatch image of one colour of a product, from the product and price responses.
 */
public class SwatchImage implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("color")
    private String color;
    @SerializedName("URL")
    private String URL;
    @SerializedName("swatchOrder")
    private int swatchOrder;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /** Position of this colour among the product's swatches; the colour rows sort by it. */
    public int getSwatchOrder() {
        return swatchOrder;
    }

    public void setSwatchOrder(int swatchOrder) {
        this.swatchOrder = swatchOrder;
    }

}
