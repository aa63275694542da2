/*
 * Maps the offers answer to nested classes, from Payload to Product to ProductOffer, with plain
 * fields, getters and setters and nothing checked or derived. ProductOffer is also the element
 * type of PersistentGetCartVO's cart item offers, so a field added, removed or renamed here
 * changes how both answers are held. Numbers come in two kinds: boxed Double, Float and Integer
 * fields stay null when unset, while OfferPrice's primitive min and max read 0.0. Every getter
 * returns the stored object or list itself, so a caller that edits a returned list changes this
 * answer.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the product offers call: per product, its offers (groups, offer products with prices and images, conditional messages).
 */
public class OffersVO implements IValueObject {

    /**
     * Response-level errors; null when none were set, independent of whether a payload is present.
     */
    private List<ErrorVO> errors;
    /**
     * The data part; null when the answer carries none, so callers check it before reading
     * products.
     */
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Wraps the product list; reading it through either getter gives the same list.
     */
    public static class Payload {

        private List<Product> products;

        /**
         * Returns the stored list, not a copy, so sorting or filtering it changes what every later
         * reader sees.
         */
        public List<Product> getProducts() {
            return products;
        }

        /** Same list as getProducts. */
        public List<Product> getproducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        /**
         * Offers for one product, tied to it by the product id string.
         */
        public static class Product {

            /**
             * Product id as text, compared as a string by any caller that matches offers to
             * products.
             */
            private String id;
            /**
             * Null or empty when the product has no offers; the list keeps the order it was given
             * in.
             */
            private List<ProductOffer> productOffers;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ProductOffer> getProductOffers() {
                return productOffers;
            }

            public void setProductOffers(List<ProductOffer> productOffers) {
                this.productOffers = productOffers;
            }

            /**
             * One offer. Because PersistentGetCartVO holds cart item offers as this same type, a
             * change here also changes those cart items.
             */
            public static class ProductOffer {

                /**
                 * Offer id kept as text; nothing here checks it is unique within the list.
                 */
                private String offerId;
                /**
                 * Item type as a plain string; OfferGroup has its own itemType, and the two are
                 * separate values.
                 */
                private String itemType;
                /**
                 * Boxed, so an offer without a percent stays null instead of 0.0; unboxing a null
                 * Double into a double throws NullPointerException.
                 */
                private Double percentOff;
                /**
                 * Boxed like percentOff, so null means no price point was given and must be
                 * checked before arithmetic.
                 */
                private Double pricePointAmount;
                /**
                 * A Float, unlike the Double fields beside it, so it keeps fewer digits: 50 is
                 * exactly 50.0, but 0.1 held as a float is only close to 0.1. Comparing it with a
                 * Double needs that in mind.
                 */
                private Float thresholdAmt;
                /**
                 * Boxed Integer: null when absent, and unboxing null into an int throws
                 * NullPointerException.
                 */
                private Integer thresholdQty;
                /**
                 * Groups the offer applies to; null or empty when none are given.
                 */
                private List<OfferGroup> offerGroups;
                /**
                 * Products offered with this offer, each with its own price and images.
                 */
                private List<OfferProduct> offerProducts;
                /**
                 * Key/value message pairs, kept in list order.
                 */
                private List<ConditionalMessage> conditionalMessages;

                public String getOfferId() {
                    return offerId;
                }

                public void setOfferId(String offerId) {
                    this.offerId = offerId;
                }

                public String getItemType() {
                    return itemType;
                }

                public void setItemType(String itemType) {
                    this.itemType = itemType;
                }

                public Double getPercentOff() {
                    return percentOff;
                }

                public void setPercentOff(Double percentOff) {
                    this.percentOff = percentOff;
                }

                public Double getPricePointAmount() {
                    return pricePointAmount;
                }

                public void setPricePointAmount(Double pricePointAmount) {
                    this.pricePointAmount = pricePointAmount;
                }

                public Float getThresholdAmt() {
                    return thresholdAmt;
                }

                public void setThresholdAmt(Float thresholdAmt) {
                    this.thresholdAmt = thresholdAmt;
                }

                public Integer getThresholdQty() {
                    return thresholdQty;
                }

                public void setThresholdQty(Integer thresholdQty) {
                    this.thresholdQty = thresholdQty;
                }

                public List<OfferGroup> getOfferGroups() {
                    return offerGroups;
                }

                public void setOfferGroups(List<OfferGroup> offerGroups) {
                    this.offerGroups = offerGroups;
                }

                public List<OfferProduct> getOfferProducts() {
                    return offerProducts;
                }

                public void setOfferProducts(List<OfferProduct> offerProducts) {
                    this.offerProducts = offerProducts;
                }

                public List<ConditionalMessage> getConditionalMessages() {
                    return conditionalMessages;
                }

                public void setConditionalMessages(List<ConditionalMessage> conditionalMessages) {
                    this.conditionalMessages = conditionalMessages;
                }

                /**
                 * One group of an offer, held as three strings: id, type and item type.
                 */
                public static class OfferGroup {

                    private String groupId;
                    private String groupType;
                    private String itemType;

                    public String getGroupId() {
                        return groupId;
                    }

                    public void setGroupId(String groupId) {
                        this.groupId = groupId;
                    }

                    public String getGroupType() {
                        return groupType;
                    }

                    public void setGroupType(String groupType) {
                        this.groupType = groupType;
                    }

                    public String getItemType() {
                        return itemType;
                    }

                    public void setItemType(String itemType) {
                        this.itemType = itemType;
                    }
                }

                /**
                 * A key/value pair of message text. Since it sits in a list, the same key can
                 * appear more than once, and a lookup must decide which entry to take.
                 */
                public static class ConditionalMessage {

                    private String key;
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                /**
                 * One product shown with an offer: id, title, price and images.
                 */
                public static class OfferProduct {

                    private String id;
                    private String productTitle;
                    private Price price;
                    /**
                     * Image list in given order; null when no images were sent.
                     */
                    private List<Image> images;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getProductTitle() {
                        return productTitle;
                    }

                    public void setProductTitle(String productTitle) {
                        this.productTitle = productTitle;
                    }

                    public Price getPrice() {
                        return price;
                    }

                    public void setPrice(Price price) {
                        this.price = price;
                    }

                    public List<Image> getImages() {
                        return images;
                    }

                    public void setImages(List<Image> images) {
                        this.images = images;
                    }

                    /**
                     * regularPrice and salePrice are strings as sent, while offerPrice holds
                     * numbers, so comparing them first needs the strings parsed.
                     */
                    public static class Price {

                        private String regularPrice;
                        private String salePrice;
                        private OfferPrice offerPrice;

                        public String getRegularPrice() {
                            return regularPrice;
                        }

                        public void setRegularPrice(String regularPrice) {
                            this.regularPrice = regularPrice;
                        }

                        public String getSalePrice() {
                            return salePrice;
                        }

                        public void setSalePrice(String salePrice) {
                            this.salePrice = salePrice;
                        }

                        public OfferPrice getOfferPrice() {
                            return offerPrice;
                        }

                        public void setOfferPrice(OfferPrice offerPrice) {
                            this.offerPrice = offerPrice;
                        }

                        /**
                         * A numeric price range. Example: an offer from 4.99 to 9.99 has min 4.99
                         * and max 9.99.
                         */
                        public static class OfferPrice {

                            /**
                             * Primitive doubles, so a missing min or max reads 0.0 and cannot be
                             * told apart from a real zero.
                             */
                            private double min;
                            private double max;

                            public double getMin() {
                                return min;
                            }

                            public void setMin(double min) {
                                this.min = min;
                            }

                            public double getMax() {
                                return max;
                            }

                            public void setMax(double max) {
                                this.max = max;
                            }
                        }
                    }

                    /**
                     * Holds one image address.
                     */
                    public static class Image {

                        /**
                         * Field named URL in capitals with no key annotation, unlike
                         * ProductDetailVO.Image, which maps a lower-case key onto its URL field.
                         */
                        private String URL;

                        public String getURL() {
                            return URL;
                        }

                        public void setURL(String URL) {
                            this.URL = URL;
                        }
                    }
                }
            }
        }
    }
}
