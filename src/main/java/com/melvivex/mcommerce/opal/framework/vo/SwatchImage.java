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

}
