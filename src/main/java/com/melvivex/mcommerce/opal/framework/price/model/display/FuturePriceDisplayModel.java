/*
 * Carries the text and colors for a future-price strip, plus one flag fixed at construction that
 * tells whether the strip is shown. All other fields start as null or 0 and are filled through
 * setters. Nothing here checks or combines them, so callers must set each value the strip needs.
 */
package com.melvivex.mcommerce.opal.framework.price.model.display;

import app.model.SelectionOption;

public class FuturePriceDisplayModel extends SelectionOption {
	
	private String mStripDisplayName;

	private String mStripDisplayPrice;
	
	/**
	 * The color ints default to 0 until set; the model supplies no fallback color.
	 */
	private int mStripDisplayBackgroundColor;
	
	private int mStripPriceColor;
	
	private int mStripDisplayNameColor;
	
	private String mStripSaleStartTxt; 
	
	private int mStripSaleStartTxtColor;
	
	/**
	 * Assigned only in the constructor and has no setter, so it cannot change after the object is
	 * built; callers choose it through the constructor argument.
	 */
	private boolean mShowFutureStrip;
	
	public FuturePriceDisplayModel(boolean showFuturePriceStrip) {
		mShowFutureStrip = showFuturePriceStrip;
	}
	
	
	public String getStripSaleStartTxt() {
		return mStripSaleStartTxt;
	}

	public void setStripSaleStartTxt(String stripSaleStartTxt) {
		mStripSaleStartTxt = stripSaleStartTxt;
	}

	public int getStripSaleStartTxtColor() {
		return mStripSaleStartTxtColor;
	}

	public void setStripSaleStartTxtColor(int stripSaleStartTxtColor) {
		mStripSaleStartTxtColor = stripSaleStartTxtColor;
	}

	public String getStripDisplayName() {
		return mStripDisplayName;
	}

	public int getStripDisplayBackgroundColor() {
		return mStripDisplayBackgroundColor;
	}

	public void setStripDisplayBackgroundColor(int mStripDisplayBackgroundColor) {
		this.mStripDisplayBackgroundColor = mStripDisplayBackgroundColor;
	}

	public int getStripPriceColor() {
		return mStripPriceColor;
	}

	public void setStripPriceColor(int mStripPriceColor) {
		this.mStripPriceColor = mStripPriceColor;
	}

	public int getStripDisplayNameColor() {
		return mStripDisplayNameColor;
	}

	public void setStripDisplayNameColor(int mStripDisplayNameColor) {
		this.mStripDisplayNameColor = mStripDisplayNameColor;
	}

	public void setStripDisplayName(String mStripDisplayName) {
		this.mStripDisplayName = mStripDisplayName;
	}

	public String getStripDisplayPrice() {
		return mStripDisplayPrice;
	}

	public void setStripDisplayPrice(String mStripDisplayPrice) {
		this.mStripDisplayPrice = mStripDisplayPrice;
	}
	public boolean isShowFuturePriceStrip() {
		return mShowFutureStrip;
	}
}
