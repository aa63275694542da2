/*
 * Holds a store pricing answer nested as Payload, Product, Store and Price, where only Price and
 * its SalePrice hold data and the outer three levels declare no fields. Price keeps the promotion
 * untyped, two boolean flags, a display window as raw strings, a price code and a sale range with
 * nullable bounds.
 */
package com.melvivex.mcommerce.opal.framework.vo;

/**
 * Store-level pricing of a product; the price helpers read one price entry (current or future price, promotion, sale range).
 */
public class PricingVO implements IValueObject {

    /**
     * Null when no payload was set.
     */
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {



        public static class Product {



            public static class Store {



                /**
                 * One price entry with its flags, display window, code and sale range.
                 */
                public static class Price {

                    /**
                     * Typed Object, so whatever value it receives is kept as is; a reader must
                     * check its runtime type before casting.
                     */
                    private Object promotion;
                    /**
                     * Primitive flags, so unset they read false; their getters keep the field's
                     * "is", as getIsCurrentPrice and getIsSuppressed.
                     */
                    private boolean isCurrentPrice;
                    private boolean isSuppressed;
                    /**
                     * The display window is held as raw strings; no parsing or begin-before-end
                     * check happens here.
                     */
                    private String displayBegDateTime;
                    private String displayEndDateTime;
                    private String priceCode;
                    /**
                     * Null when no sale range was given.
                     */
                    private SalePrice salePrice;

                    public Object getPromotion() {
                        return promotion;
                    }

                    public void setPromotion(Object promotion) {
                        this.promotion = promotion;
                    }

                    public boolean getIsCurrentPrice() {
                        return isCurrentPrice;
                    }

                    public void setIsCurrentPrice(boolean isCurrentPrice) {
                        this.isCurrentPrice = isCurrentPrice;
                    }

                    public boolean getIsSuppressed() {
                        return isSuppressed;
                    }

                    public void setIsSuppressed(boolean isSuppressed) {
                        this.isSuppressed = isSuppressed;
                    }

                    public String getDisplayBegDateTime() {
                        return displayBegDateTime;
                    }

                    public void setDisplayBegDateTime(String displayBegDateTime) {
                        this.displayBegDateTime = displayBegDateTime;
                    }

                    public String getDisplayEndDateTime() {
                        return displayEndDateTime;
                    }

                    public void setDisplayEndDateTime(String displayEndDateTime) {
                        this.displayEndDateTime = displayEndDateTime;
                    }

                    public String getPriceCode() {
                        return priceCode;
                    }

                    public void setPriceCode(String priceCode) {
                        this.priceCode = priceCode;
                    }

                    public SalePrice getSalePrice() {
                        return salePrice;
                    }

                    public void setSalePrice(SalePrice salePrice) {
                        this.salePrice = salePrice;
                    }

                    public static class SalePrice {

                        /**
                         * Boxed, so a missing bound stays null. Example: minPrice 9.99 and
                         * maxPrice 19.99 describe a range, and unboxing a null bound into a double
                         * throws NullPointerException.
                         */
                        private Double minPrice;
                        private Double maxPrice;

                        public Double getMinPrice() {
                            return minPrice;
                        }

                        public void setMinPrice(Double minPrice) {
                            this.minPrice = minPrice;
                        }

                        public Double getMaxPrice() {
                            return maxPrice;
                        }

                        public void setMaxPrice(Double maxPrice) {
                            this.maxPrice = maxPrice;
                        }
                    }
                }
            }
        }
    }
}
