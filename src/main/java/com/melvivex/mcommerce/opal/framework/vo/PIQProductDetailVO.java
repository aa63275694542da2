/*
 * Holds a product-detail response as a tree of plain serializable objects. The outer object wraps
 * one Payload, which holds a list of Product entries, and each Product carries an image, a price
 * list, a title, a URL, a rating, sponsored data and an ID. Gson fills or writes the tree through
 * its fields, and callers read it back through the getters. The getters return the stored
 * references as they are, so a JSON key that is missing leaves the matching field null. No method
 * checks or computes anything.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PIQProductDetailVO implements IValueObject, Serializable {
    /**
     * Version stamp that Java serialization checks; changing it makes instances serialized under
     * the old value fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 9l;

    @Expose
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Each nested class implements Serializable because serializing the outer object walks every
     * reachable field, and a non-serializable object anywhere in the tree would raise
     * NotSerializableException.
     */
    public static class Payload implements Serializable {
        @Expose
        @SerializedName("monetizationProducts")
        private List<Product> monetizationProducts;

        public List<Product> getMonetizationProducts() {
            return monetizationProducts;
        }

        public void setMonetizationProducts(List<Product> monetizationProducts) {
            this.monetizationProducts = monetizationProducts;
        }

        public static class Product implements Serializable {
            private Image image;
            private List<Price> prices;
            private String productTitle;
            private String productUrl;
            private Rating rating;
            @Expose
            @SerializedName("sponsoredData")
            private SponsoredData sponsoredData;
            private String webID;

            public Image getImage() {
                return image;
            }

            public List<Price> getPrices() {
                return prices;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public Rating getRating() {
                return rating;
            }

            public SponsoredData getSponsoredData() {
                return sponsoredData;
            }

            public String getWebID() {
                return webID;
            }

            public void setImage(Image image) {
                this.image = image;
            }

            public void setPrices(List<Price> prices) {
                this.prices = prices;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public void setProductUrl(String productUrl) {
                this.productUrl = productUrl;
            }

            public void setRating(Rating rating) {
                this.rating = rating;
            }

            public void setSponsoredData(SponsoredData sponsoredData) {
                this.sponsoredData = sponsoredData;
            }

            public void setWebID(String webID) {
                this.webID = webID;
            }

            public static class Rating implements Serializable {
                /**
                 * Both values stay as text exactly as received, so callers must parse them before
                 * doing any arithmetic, and a non-numeric or null string is theirs to handle.
                 */
                private String avgRating;
                private String count;

                public String getAvgRating() {
                    return avgRating;
                }

                public String getCount() {
                    return count;
                }
                public void setAvgRating(String avgRating) {
                    this.avgRating = avgRating;
                }

                public void setCount(String count) {
                    this.count = count;
                }
            }

            public static class Image implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public static class Price implements Serializable {
                /**
                 * The regular and sale price types come from ProductPriceVO, so serializing a
                 * Price also depends on those types being serializable.
                 */
                private ProductPriceVO.RegularPrice regularPrice;
                private String regularPriceType;
                private ProductPriceVO.SalePrice salePrice;

                public ProductPriceVO.RegularPrice getRegularPrice() {
                    return regularPrice;
                }

                public String getRegularPriceType() {
                    return regularPriceType;
                }

                public ProductPriceVO.SalePrice getSalePrice() {
                    return salePrice;
                }

                public void setRegularPrice(ProductPriceVO.RegularPrice regularPrice) {
                    this.regularPrice = regularPrice;
                }

                public void setRegularPriceType(String regularPriceType) {
                    this.regularPriceType = regularPriceType;
                }

                public void setSalePrice(ProductPriceVO.SalePrice salePrice) {
                    this.salePrice = salePrice;
                }
            }
        }
    }
}
