/*
 * Holds recommendation settings that Gson reads from JSON. A root payload object carries an
 * addToCart section and a pdp section, each with display flags and a list of placements, and each
 * placement gives a product limit and a type string. The @SerializedName strings fix the JSON
 * keys, so a Java field can be renamed without breaking the mapping, but changing an annotation
 * string breaks it. The classes only get and set values and apply no defaults or checks, so any
 * key absent from the JSON leaves its field null.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

import java.io.Serializable;
import java.util.List;

public class EDEConfigVO implements IValueObject,Serializable {

    /**
     * Root of the document. It is null when the JSON has no payload key, so callers must check it
     * before reaching addToCart or pdp.
     */
    @SerializedName("payload")
    @Expose
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Settings for the add-to-cart recommendation section. It has the same keys as Pdp but is a
     * separate type, so a change to one JSON shape has to be copied into the other by hand.
     */
    public class AddToCart implements Serializable {

        @SerializedName("isEnabled")
        @Expose
        private Boolean isEnabled;
        @SerializedName("showPrice")
        @Expose
        private Boolean showPrice;
        @SerializedName("showProductDescription")
        @Expose
        private Boolean showProductDescription;
        @SerializedName("showRatings")
        @Expose
        private Boolean showRatings;
        @SerializedName("placements")
        @Expose
        private List<Placement> placements = null;

        public Boolean getIsEnabled() {
            return isEnabled;
        }

        public List<Placement> getPlacements() {
            return placements;
        }

        public Boolean getShowPrice() {
            return showPrice;
        }

        public Boolean getShowProductDescription() {
            return showProductDescription;
        }

        public Boolean getShowRatings() {
            return showRatings;
        }

        public void setIsEnabled(Boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public void setPlacements(List<Placement> placements) {
            this.placements = placements;
        }

        public void setShowPrice(Boolean showPrice) {
            this.showPrice = showPrice;
        }

        public void setShowProductDescription(Boolean showProductDescription) {
            this.showProductDescription = showProductDescription;
        }

        public void setShowRatings(Boolean showRatings) {
            this.showRatings = showRatings;
        }

    }

    public class Pdp implements Serializable {

        @SerializedName("isEnabled")
        @Expose
        private Boolean isEnabled;
        @SerializedName("showPrice")
        @Expose
        private Boolean showPrice;
        @SerializedName("showProductDescription")
        @Expose
        private Boolean showProductDescription;
        @SerializedName("showRatings")
        @Expose
        private Boolean showRatings;
        @SerializedName("placements")
        @Expose
        private List<Placement> placements = null;

        public Boolean getIsEnabled() {
            return isEnabled;
        }

        public List<Placement> getPlacements() {
            return placements;
        }

        public Boolean getShowPrice() {
            return showPrice;
        }

        public Boolean getShowProductDescription() {
            return showProductDescription;
        }

        public Boolean getShowRatings() {
            return showRatings;
        }

        public void setIsEnabled(Boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public void setPlacements(List<Placement> placements) {
            this.placements = placements;
        }

        public void setShowPrice(Boolean showPrice) {
            this.showPrice = showPrice;
        }

        public void setShowProductDescription(Boolean showProductDescription) {
            this.showProductDescription = showProductDescription;
        }

        public void setShowRatings(Boolean showRatings) {
            this.showRatings = showRatings;
        }

    }

    /**
     * Groups the two sections under payload. Either one is null if its key is missing.
     */
    public class Payload implements Serializable {

        @SerializedName("addToCart")
        @Expose
        private AddToCart addToCart;
        @SerializedName("pdp")
        @Expose
        private Pdp pdp;

        public AddToCart getAddToCart() {
            return addToCart;
        }

        public Pdp getPdp() {
            return pdp;
        }

        public void setAddToCart(AddToCart addToCart) {
            this.addToCart = addToCart;
        }

        public void setPdp(Pdp pdp) {
            this.pdp = pdp;
        }

    }

    public class Placement implements Serializable {

        @SerializedName("productLimit")
        @Expose
        private Integer productLimit;
        @SerializedName("type")
        @Expose
        private String type;

        public Integer getProductLimit() {
            return productLimit;
        }

        public String getType() {
            return type;
        }

        public void setProductLimit(Integer productLimit) {
            this.productLimit = productLimit;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
