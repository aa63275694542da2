/*
 * Holds the extra per-item view values on top of the LNR display data: overlay text, styled
 * quantity and colour text, an icon image, a promo code and a wanted quantity. Every member is a
 * plain getter or setter with no logic.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import android.text.SpannableString;

public class MyListProductDisplayData extends LNRProductDisplayData {
	private String mPurchasedOverlay;
	/**
	 * SpannableString lets the text carry Android styling spans, such as colour or size, over
	 * parts of the string.
	 */
	private  SpannableString mProductDesiredQty;
	private SpannableString mProductColorText;
	private String mValIconImg;
	private String mPromoCodeTxt;
	/**
	 * This is a boxed Integer, so it stays null until set. Unboxing a null value into an int
	 * throws NullPointerException.
	 */
	private Integer mWantedQty;;


	public String getPurchasedOverlay() {
		return mPurchasedOverlay;
	}

	public void setPurchasedOverlay(String purchasedOverlay) {
		mPurchasedOverlay = purchasedOverlay;
	}

	/**
	 * The getter is spelled getproductDesiredQty, unlike its setter, so callers must use this
	 * exact name.
	 */
	public SpannableString getproductDesiredQty() {
		return mProductDesiredQty;
	}

	public void setProductDesiredQty(SpannableString productDesiredQty) {
		mProductDesiredQty = productDesiredQty;
	}

	public SpannableString getProductColorText() {
		return mProductColorText;
	}

	public void setProductColorText(SpannableString productColorText) {
		mProductColorText = productColorText;
	}

	public String getValIconImg() {
		return mValIconImg;
	}

	public void setValIconImg(String valIconImg) {
		mValIconImg = valIconImg;
	}

	public String getPromoCodeTxt() {
		return mPromoCodeTxt;
	}

	public void setPromoCodeTxt(String promoCodeTxt) {
		mPromoCodeTxt = promoCodeTxt;
	}

   public Integer getWantedQty() {
        return mWantedQty;
    }

    public void setWantedQty(Integer wantedQty) {
        mWantedQty = wantedQty;
    }

}
