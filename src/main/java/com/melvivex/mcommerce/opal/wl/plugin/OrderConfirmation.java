/*
 * Holds one order confirmation record as JSON-mapped strings, filled and read through Gson, which
 * matches each JSON key to a field by its @SerializedName annotation rather than by the Java field
 * name. Every value, including prices, totals, quantities and dates, is kept as raw text, so
 * nothing here parses, validates or computes one value from another. The getters and setters only
 * read and write the matching field; Gson itself reads and writes the fields directly by
 * reflection, so the accessors serve other code.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import com.google.gson.annotations.SerializedName;

/**
 * The implicit no-argument constructor lets Gson create instances, and any JSON key absent from
 * the input leaves its field null, so every getter can return null.
 */
class OrderConfirmation {

    /**
     * Money is kept as text, for example "19.99" stays the string "19.99"; callers that do
     * arithmetic must parse it themselves and handle null when the key was absent.
     */
    @SerializedName("product_final_price")
    private String productFinalPrice;
    @SerializedName("promo_code")
    private String promoCode;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("product_sku")
    private String productSKU;
    @SerializedName("order_date")
    private String orderDate;
    /**
     * orderTotal and orderNetValue come from separate JSON keys; neither is derived from the other
     * in this class.
     */
    @SerializedName("order_total")
    private String orderTotal;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("offer_type")
    private String offerType;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("offer_value")
    private String offerValue;
    @SerializedName("zip_code")
    private String zipCode;
    /**
     * Quantities are strings too, so "2" and a non-numeric value are both accepted when parsing;
     * only the reader of skuQuantity or skuQuantityBopus finds out whether the text is a number.
     */
    @SerializedName("sku_qty")
    private String skuQuantity;
    @SerializedName("sku_qty_bopus")
    private String skuQuantityBopus;
    @SerializedName("gift_value")
    private String giftValue;
    @SerializedName("reward_point_value")
    private String rewardPointValue;
    @SerializedName("order_net_value")
    private String orderNetValue;
    @SerializedName("melvivex_cash_amount")
    private String melvivexCashAmount;
    @SerializedName("gift_card")
    private String giftCard;
    private String discount;
    /**
     * The field name differs from the JSON key "melvivex_cash_id". The annotation decides the
     * mapping, not the field name.
     */
    @SerializedName("melvivex_cash_id")
    private String kohlCashId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderNetValue() {
        return orderNetValue;
    }

    public void setOrderNetValue(String orderNetValue) {
        this.orderNetValue = orderNetValue;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getProductFinalPrice() {
        return productFinalPrice;
    }

    public void setProductFinalPrice(String productFinalPrice) {
        this.productFinalPrice = productFinalPrice;
    }

    /**
     * @return The kohlCashId
     */
    public String getKohlCashId() {
        return kohlCashId;
    }

    /**
     * @param kohlCashId The kohlCashId
     */
    public void setKohlCashId(String kohlCashId) {
        this.kohlCashId = kohlCashId;
    }

    public String getRewardPointValue() {
        return rewardPointValue;
    }

    public void setRewardPointValue(String rewardPointValue) {
        this.rewardPointValue = rewardPointValue;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPromoCode() {
        return promoCode;

    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getGiftCard() {
        return giftCard;
    }
    public void setGiftCard(String giftCard) {
        this.giftCard = giftCard;
    }

    public String getMelvivexCashAmount() {
        return melvivexCashAmount;
    }

    public void setMelvivexCashAmount(String melvivexCashAmount) {
        this.melvivexCashAmount = melvivexCashAmount;
    }

    public String getOfferValue() {
        return offerValue;
    }
    public void setOfferValue(String offerValue) {
        this.offerValue = offerValue;
    }

    public String getGiftValue() {
        return giftValue;
    }
    public void setGiftValue(String giftValue) {
        this.giftValue = giftValue;
    }

    public String getSkuQuantityBopus() {
        return skuQuantityBopus;
    }

    public void setSkuQuantityBopus(String skuQuantityBopus) {
        this.skuQuantityBopus = skuQuantityBopus;
    }
    public String getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(String skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

}
