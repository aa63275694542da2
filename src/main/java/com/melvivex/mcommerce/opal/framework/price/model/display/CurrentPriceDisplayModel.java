/*
 * Holds display-ready price values on top of the inherited CurrentPriceDetails as a plain mutable
 * bean: each setter stores its argument unchanged and each getter returns it, with no validation,
 * formatting or cross-field checks. Fields are independent, so callers may set them in any order,
 * and null strings are kept as null.
 */
package com.melvivex.mcommerce.opal.framework.price.model.display;

import app.model.CurrentPriceDetails;

public class CurrentPriceDisplayModel extends CurrentPriceDetails {
	private String mSalePrice;
	private String mRegularPrice;
	/**
	 * Stored as a raw int with no range check; it reads 0 until setSalePriceTextColor is called.
	 */
	private int mSalePriceTextColor;
	/**
	 * Both display flags default to false until set, and neither flag changes any price string.
	 */
	private boolean shouldDisplaySaleClearancePrice;
	private boolean shouldDisplayRegularOriginalPrice;
	private String mPromotion;
	/**
	 * Setting this text leaves the sale, regular and promotion strings untouched, so callers must
	 * decide which ones to show.
	 */
	private String suppressPriceText;
	
	public String getSuppressPriceText() {
		return suppressPriceText;
	}
	public void setSuppressPriceText(String suppressPriceText) {
		this.suppressPriceText = suppressPriceText;
	}
	public String getSalePrice() {
		return mSalePrice;
	}
	public void setSalePrice(String salePrice) {
		this.mSalePrice = salePrice;
	}
	public String getRegularPrice() {
		return mRegularPrice;
	}
	public void setRegularPrice(String regularPrice) {
		this.mRegularPrice = regularPrice;
	}
	public int getSalePriceTextColor() {
		return mSalePriceTextColor;
	}
	public void setSalePriceTextColor(int salePriceTextColor) {
		this.mSalePriceTextColor = salePriceTextColor;
	}
	public String getPromotion() {
		return mPromotion;
	}
	public void setPromotion(String promotion) {
		this.mPromotion = promotion;
	}
	public boolean isShouldDisplaySaleClearancePrice() {
		return shouldDisplaySaleClearancePrice;
	}
	public void setShouldDisplaySaleClearancePrice(boolean shouldDisplaySaleClearancePrice) {
		this.shouldDisplaySaleClearancePrice = shouldDisplaySaleClearancePrice;
	}
	public boolean isShouldDisplayRegularOriginalPrice() {
		return shouldDisplayRegularOriginalPrice;
	}
	public void setShouldDisplayRegularOriginalPrice(boolean shouldDisplayRegularOriginalPrice) {
		this.shouldDisplayRegularOriginalPrice = shouldDisplayRegularOriginalPrice;
	}
}
