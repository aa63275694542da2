/*
 * Maps a recommendations response, read with Gson through the @SerializedName keys, into a tree of
 * static nested classes. The tree runs from the payload to a list of recommendation groups, each
 * with a list of products, and each product carries an image, a list of prices and text
 * attributes. No class here has setters or constructors, so the values come only from
 * deserialization, and the getters hand back the fields as they are. Any level can be null when
 * its key is absent, so readers walk payload, recommendations and products with a null check at
 * each step. Every class here implements Serializable and is static, so an instance carries no
 * hidden reference to an enclosing object.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Recommendations response. Its product entries are also the product type of an EDE experience
 * payload (EDERecommendationsVO), read by the recommendation carousels, price helpers and the PDP
 * similar-products use case.
 */
public class RecommendationsVO implements IValueObject, Serializable {
    @SerializedName("payload")
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    /**
     * Static nested, like every class below, so Gson can build it on its own and a product type
     * can be named as RecommendationsVO.Payload.Recommendations.Products without an outer
     * instance.
     */
    public static class Payload implements Serializable {
        @SerializedName("recommendations")
        private List<Recommendations> recommendations;

        public List<Recommendations> getRecommendations() {
            return recommendations;
        }

        /**
         * One recommendation group; its products list keeps the response order and is null, not
         * empty, when the key is missing.
         */
        public static class Recommendations implements Serializable {
            @SerializedName("products")
            private List<Products> products;

            public List<Products> getProducts() {
                return products;
            }

            public static class Products implements Serializable {
                @SerializedName("id")
                private String id;
                @SerializedName("productTitle")
                private String productTitle;
                @SerializedName("seoUrl")
                private String seoUrl;
                @SerializedName("image")
                private Image image;
                /**
                 * A product may carry several Price entries, each marked by its own isCurrentPrice
                 * flag; nothing in this class picks one, so readers must choose the entry
                 * themselves.
                 */
                @SerializedName("prices")
                private List<Price> prices;
                // Text values, e.g. "4.5" and "120"; callers parse them.
                @SerializedName("avgRating")
                private String avgRating;
                @SerializedName("ratingCount")
                private String ratingCount;
                /**
                 * Null when the key is absent; each entry is a plain key/value pair with no
                 * parsing done here.
                 */
                @SerializedName("comparativeAttributes")
                private List<ComparativeAttribute> comparativeAttributes;

                public String getId() {
                    return id;
                }

                public String getProductTitle() {
                    return productTitle;
                }

                public String getSeoUrl() {
                    return seoUrl;
                }

                public Image getImage() {
                    return image;
                }

                public List<Price> getPrices() {
                    return prices;
                }

                public String getAvgRating() {
                    return avgRating;
                }

                public String getRatingCount() {
                    return ratingCount;
                }

                public List<ComparativeAttribute> getComparativeAttributes() {
                    return comparativeAttributes;
                }

                public static class Image implements Serializable {
                    @SerializedName("url")
                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    /**
                     * Returns just the URL, so concatenating or logging an Image prints the
                     * address, or "null" when url is missing.
                     */
                    @Override
                    public String toString() {
                        return url;
                    }
                }

                /**
                 * A named attribute used to compare products, e.g. key "ingredients" with a
                 * ";"- or ","-separated value.
                 */
                public static class ComparativeAttribute implements Serializable {
                    @SerializedName("key")
                    private String key;
                    @SerializedName("value")
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public String getValue() {
                        return value;
                    }
                }

                public static class Price implements Serializable {
                    /**
                     * Primitive, so a price without the isCurrentPrice key reads as false rather
                     * than null.
                     */
                    @SerializedName("isCurrentPrice")
                    private boolean isCurrentPrice;
                    @SerializedName("statusCode")
                    private String statusCode;
                    @SerializedName("promotion")
                    private String promotion;
                    @SerializedName("regularPriceType")
                    private String regularPriceType;
                    /**
                     * Sale and regular prices are separate ranges; either may be null when the
                     * response leaves it out.
                     */
                    @SerializedName("salePrice")
                    private PriceRange salePrice;
                    @SerializedName("regularPrice")
                    private PriceRange regularPrice;
                    /**
                     * Typed as YourPrice, so Gson reads the inherited minPrice and maxPrice along
                     * with the applicableOffers list.
                     */
                    @SerializedName("yourPrice")
                    private YourPrice yourPrice;

                    public boolean isCurrentPrice() {
                        return isCurrentPrice;
                    }

                    public String getStatusCode() {
                        return statusCode;
                    }

                    public String getPromotion() {
                        return promotion;
                    }

                    public String getRegularPriceType() {
                        return regularPriceType;
                    }

                    public PriceRange getSalePrice() {
                        return salePrice;
                    }

                    public PriceRange getRegularPrice() {
                        return regularPrice;
                    }

                    public YourPrice getYourPrice() {
                        return yourPrice;
                    }

                    /**
                     * A price range; a single price has min equal to max. Either bound may be
                     * missing.
                     */
                    public static class PriceRange implements Serializable {
                        /**
                         * A boxed Float rather than a float, so a missing bound stays null;
                         * unboxing it into a float or doing arithmetic on it throws
                         * NullPointerException.
                         */
                        @SerializedName("minPrice")
                        private Float minPrice;
                        @SerializedName("maxPrice")
                        private Float maxPrice;

                        public Float getMinPrice() {
                            return minPrice;
                        }

                        public Float getMaxPrice() {
                            return maxPrice;
                        }

                        @Override
                        public String toString() {
                            // Joins both bounds with a dash: min 19.99 and max 29.99 give
                            // "19.99-29.99", and a missing max gives "19.99-null", since
                            // concatenation prints null as text.
                            return minPrice + "-" + maxPrice;
                        }
                    }

                    /**
                     * Adds the offers behind this price to the two bounds it inherits, so a
                     * YourPrice can be passed wherever a PriceRange is expected.
                     */
                    public static class YourPrice extends PriceRange {
                        @SerializedName("applicableOffers")
                        private List<ApplicableOffer> applicableOffers;

                        public List<ApplicableOffer> getApplicableOffers() {
                            return applicableOffers;
                        }
                    }

                    /**
                     * An offer behind the your-price value; percentOff and dollarOff are texts
                     * such as "20" or "5.0", "0" meaning none.
                     */
                    public static class ApplicableOffer implements Serializable {
                        /**
                         * All three fields are text and null when absent; nothing here converts
                         * the discount values to numbers.
                         */
                        @SerializedName("offerCode")
                        private String offerCode;
                        @SerializedName("percentOff")
                        private String percentOff;
                        @SerializedName("dollarOff")
                        private String dollarOff;

                        public String getOfferCode() {
                            return offerCode;
                        }

                        public String getPercentOff() {
                            return percentOff;
                        }

                        public String getDollarOff() {
                            return dollarOff;
                        }
                    }
                }
            }
        }
    }
}
