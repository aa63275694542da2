/*
 * Holds price data for display: a current price, a future price and a list of current prices, each
 * set and read through plain accessors with no checks. CurrentPriceModel carries ready-formatted
 * strings, labels and a suppression flag. FuturePrice carries a sale range, a display window and a
 * price code, and SalePrice holds a numeric min and max. The recommendation helper fills only the
 * current price, so the other fields stay null unless other code sets them.
 */
package com.melvivex.mcommerce.opal.framework.price.model;

import java.util.List;

public class CommonPriceModel {
	private CurrentPriceModel mCurrentPriceModel;
	private FuturePrice mFuturePrice;
	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show
	 * through this getter.
	 */
	private List<CurrentPriceModel> currentPriceListModel;

	public List<CurrentPriceModel> getCurrentPriceListModel() {
		return currentPriceListModel;
	}

	public void setCurrentPriceListModel(List<CurrentPriceModel> currentPriceListModel) {
		this.currentPriceListModel = currentPriceListModel;
	}

	public void setCurrentPrice(CurrentPriceModel vo) {
		mCurrentPriceModel = vo;
	}

	public CurrentPriceModel getCurrentPrice() {
		return mCurrentPriceModel;
	}

	public void setFuturePrice(FuturePrice vo) {
		mFuturePrice = vo;
	}

	public FuturePrice getFuturePrice() {
		return mFuturePrice;
	}

	/**
	 * publicly accessible for use in view
	 */
	public static class CurrentPriceModel {
		/**
		 * Set by the recommendation helper only when non-empty, so it stays null otherwise.
		 */
		private String promotion;
		/**
		 * These price fields hold display strings, such as a dollar-prefixed range, not numbers;
		 * nothing here formats or validates them.
		 */
		private String saleClearancePrice;
		private String regularOriginalPrice;

		private String saleClearancePriceLabel;
		private String regularOriginalPriceLabel;
		/**
		 * Defaults to false; the recommendation helper sets it together with suppressPriceText,
		 * and then leaves the sale label and sale price unset.
		 */
		private boolean mIsSuppressed;
		private String suppressPriceText;

		public String getSaleClearancePrice() {
			return saleClearancePrice;
		}

		public String getSuppressPriceText() {
			return suppressPriceText;
		}

		public void setSuppressPriceText(String suppressPriceText) {
			this.suppressPriceText = suppressPriceText;
		}

		public void setSaleClearancePrice(String saleClearancePrice) {
			this.saleClearancePrice = saleClearancePrice;
		}

		public String getSaleClearancePriceLabel() {
			return saleClearancePriceLabel;
		}

		public void setSaleClearancePriceLabel(String saleClearancePriceLabel) {
			this.saleClearancePriceLabel = saleClearancePriceLabel;
		}

		public String getRegularOriginalPrice() {
			return regularOriginalPrice;
		}

		public void setRegularOriginalPrice(String regularOriginalPrice) {
			this.regularOriginalPrice = regularOriginalPrice;
		}

		public String getRegularOriginalPriceLabel() {
			return regularOriginalPriceLabel;
		}

		public void setRegularOriginalPriceLabel(String regularOriginalPriceLabel) {
			this.regularOriginalPriceLabel = regularOriginalPriceLabel;
		}

		public String getPromotion() {
			return promotion;
		}

		public void setPromotion(String promotion) {
			this.promotion = promotion;
		}

		public boolean isSuppressed() {
			return mIsSuppressed;
		}

		public void setIsSuppressed(boolean isSuppressed) {
			mIsSuppressed = isSuppressed;
		}
	}

	/**
	 * Static, so it can be created without a CommonPriceModel instance, unlike SalePrice.
	 */
	public static class FuturePrice {
		private boolean isCurrentPrice;
		private boolean mIsSuppressed;
		private SalePrice salePrice;
		/**
		 * The display window is kept as raw strings; nothing here parses or compares them.
		 */
		private String displayBegDateTime;
		private String displayEndDateTime;
		private String priceCode;
		private String promotion;

		public String getPromotion() {
			return promotion;
		}

		public void setPromotion(String promotion) {
			this.promotion = promotion;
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

		public boolean isCurrentPrice() {
			return isCurrentPrice;
		}

		public void setCurrentPrice(boolean isCurrentPrice) {
			this.isCurrentPrice = isCurrentPrice;
		}

		public SalePrice getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(SalePrice salePrice) {
			this.salePrice = salePrice;
		}

		public boolean isSuppressed() {
			return mIsSuppressed;
		}

		public void setIsSuppressed(boolean isSuppressed) {
			mIsSuppressed = isSuppressed;
		}
	}

	/**
	 * Not static, so creating one needs an enclosing CommonPriceModel instance (outer.new
	 * SalePrice()); both bounds default to 0.0 until set.
	 */
	public class SalePrice {
		private double minPrice;
		private double maxPrice;

		public double getMinPrice() {
			return minPrice;
		}

		public void setMinPrice(double minPrice) {
			this.minPrice = minPrice;
		}

		public double getMaxPrice() {
			return maxPrice;
		}

		public void setMaxPrice(double maxPrice) {
			this.maxPrice = maxPrice;
		}

	}

}
