/*
 * Holds the display fields shared by product tiles: title, web id, grid and list image URLs,
 * current and future price models, styled swatch-count text, value-added icon URLs, a sale start
 * date string, offer title and price, and an item position. It extends DisplayModel, so every
 * instance also carries the inherited request id. LNRProductDisplayData and RegistryDisplayModel
 * build on it. RegistryDisplayModel overrides the item-position accessors with its own field, so
 * for registry objects the position stored here is never reached through them. All accessors
 * simply store or return the value they are given.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import android.text.SpannableString;

import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;

public class ProductDisplayData extends DisplayModel {
	private String mTitle;
    private String mWebId;
	private String mGridLayoutImageUrl;
	private String mListLayoutImageUrl;
	/**
	 * Both price models stay null until their setters run, so renderers must allow for a missing
	 * current or future price.
	 */
	private CurrentPriceDisplayModel mCurrentPriceDisplayModel;
	private FuturePriceDisplayModel mFuturePriceDisplayModel;
	/**
	 * The swatch count is stored as styled text rather than a number, so any formatting is already
	 * applied when it is set.
	 */
	private SpannableString mSwatchImagesCount;
	/**
	 * The setter keeps the caller's array itself rather than a copy. Later writes to that array
	 * therefore show through getImageValueAddedIconsUrl, and a null array stays null.
	 */
	private String[] mImageValueAddedIconsUrl;
    /**
     * The date is kept as a raw String and is never parsed or checked here.
     */
    private String mBlackFridaySaleStartDate;
    private String mProductSpecificOfferTitle;
    private String mProductSpecificOfferPrice;
	/**
	 * This defaults to 0 until set. Subclasses that override getItemPosition and setItemPosition
	 * leave this field unused.
	 */
	private int mItemPosition;

    public String getWebId() {
        return mWebId;
    }

    public void setWebId(String mWebId) {
        this.mWebId = mWebId;
    }

    public FuturePriceDisplayModel getFuturePriceDisplayModel() {
        return mFuturePriceDisplayModel;
    }

    public void setFuturePriceDisplayModel(FuturePriceDisplayModel displayModel) {
	    this.mFuturePriceDisplayModel = displayModel;
    }

    public int getItemPosition() {
		return mItemPosition;
	}

	public void setItemPosition(int itemPosition) {
		this.mItemPosition = itemPosition;
	}

	public CurrentPriceDisplayModel getCurrentPriceDisplayModel() {
		return mCurrentPriceDisplayModel;
	}

	public void setCurrentPriceDisplayModel(CurrentPriceDisplayModel priceModel) {
		this.mCurrentPriceDisplayModel = priceModel;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getGridLayoutImageUrl() {
		return mGridLayoutImageUrl;
	}

	public void setGridLayoutImageUrl(String gridImageUrl) {
		mGridLayoutImageUrl = gridImageUrl;
	}

	public SpannableString getSwatchImagesCount() {
		return mSwatchImagesCount;
	}

	public void setSwatchImagesCount(SpannableString swatchImagesCount) {
		this.mSwatchImagesCount = swatchImagesCount;
	}

	public String[] getImageValueAddedIconsUrl() {
		return mImageValueAddedIconsUrl;
	}

	public void setImageValueAddedIconsUrl(String[] mImageValueAddedIconsUrl) {
		this.mImageValueAddedIconsUrl = mImageValueAddedIconsUrl;
	}

	public String getListLayoutImageUrl() {
		return mListLayoutImageUrl;
	}

	public void setListLayoutImageUrl(String listLayoutImageUrl) {
		mListLayoutImageUrl = listLayoutImageUrl;
	}

    public String getBlackFridaySaleStartDate() {
        return mBlackFridaySaleStartDate;
    }

    public void setBlackFridaySaleStartDate(String mBlackFridaySaleStartDate) {
        this.mBlackFridaySaleStartDate = mBlackFridaySaleStartDate;
    }

    public String getProductSpecificOfferPrice() {
        return mProductSpecificOfferPrice;
    }

    public void setProductSpecificOfferPrice(String mProductSpecificOfferPrice) {
        this.mProductSpecificOfferPrice = mProductSpecificOfferPrice;
    }

    public String getProductSpecificOfferTitle() {
        return mProductSpecificOfferTitle;
    }

    public void setProductSpecificOfferTitle(String mProductSpecificOfferTitle) {
        this.mProductSpecificOfferTitle = mProductSpecificOfferTitle;
    }
}
