/*
 * Serializable holder for the figures a view shows: price, subtotal, discount, tax, shipping,
 * savings, loyalty points and cash earned, plus a card string and wallet items. Every amount is a
 * String that is stored and returned as given, with no parsing, rounding or checks between fields,
 * so formatting rests with whoever sets them.
 */
package com.melvivex.mcommerce.opal.instantbuy.model;

import com.melvivex.mcommerce.opal.framework.vo.MelvivexCashEarnings;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.io.Serializable;

public class IBViewModel implements Serializable {
    private String discount;
    private String estimatedTax;
    private String instantPrice;
    private String kccCard;
    private String melvivexCashEarned;
    /**
     * melvivexCashEarned and melvivexCashEarnings are set separately, and nothing here keeps them
     * consistent.
     */
    private MelvivexCashEarnings melvivexCashEarnings;
    private String potentialLoyaltyPts;
    private String shippingCharges;
    private String subtotal;
    /**
     * Serializing the model writes this WalletItems object and melvivexCashEarnings too, so both
     * types must be serializable or writing throws NotSerializableException.
     */
    private WalletItems walletItemList;
    private String yourSavings;


    /**
     * Like every getter here, this returns null if its setter was never called.
     */
    public String getDiscount() {
        return discount;
    }


    public String getEstimatedTax() {
        return estimatedTax;
    }


    public String getInstantPrice() {
        return instantPrice;
    }


    public String getKccCard() {
        return kccCard;
    }


    public String getMelvivexCashEarned() {
        return melvivexCashEarned;
    }


    public MelvivexCashEarnings getMelvivexCashEarnings() {
        return melvivexCashEarnings;
    }


    public String getPotentialLoyaltyPts() {
        return potentialLoyaltyPts;
    }


    public String getShippingCharges() {
        return shippingCharges;
    }


    public String getSubtotal() {
        return subtotal;
    }


    public WalletItems getWalletItemList() {
        return walletItemList;
    }


    public String getYourSavings() {
        return yourSavings;
    }


    /**
     * Setters overwrite the field outright, null included.
     */
    public void setDiscount(String str) {
        discount = str;
    }


    public void setEstimatedTax(String str) {
        estimatedTax = str;
    }


    public void setInstantPrice(String str) {
        instantPrice = str;
    }


    public void setKccCard(String str) {
        kccCard = str;
    }


    public void setMelvivexCashEarned(String str) {
        this.melvivexCashEarned = str;
    }


    public void setMelvivexCashEarnings(MelvivexCashEarnings melvivexCashEarnings) {
        this.melvivexCashEarnings = melvivexCashEarnings;
    }

    public void setPotentialLoyaltyPts(String str) {
        potentialLoyaltyPts = str;
    }


    public void setShippingCharges(String str) {
        shippingCharges = str;
    }


    public void setSubtotal(String str) {
        subtotal = str;
    }


    public void setWalletItemList(WalletItems walletItems) {
        this.walletItemList = walletItems;
    }


    public void setYourSavings(String str) {
        yourSavings = str;
    }
}
