/*
 * View-ready form of one offer for the display layer. It holds the promo text split into prefix
 * and suffix, a styled expiry date beside the raw expiry string, a restriction message, the
 * dollar/percentage text with its colour, the promo code and the source offer. The source can be
 * an OfferItem or a ProductPriceVO.DisplayOffer, stored in separate fields.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import android.text.SpannableString;

public class OfferViewItem
{

	/**
	 * All fields are package-private, so other code in this package can read or write them without
	 * going through the accessors. The rest are declared at the end of the class.
	 */
	String prefixPromo, suffixPromo;
	/**
	 * SpannableString is Android styled text, already formatted for display. modelExpiryDate keeps
	 * the plain string.
	 */
	SpannableString expiryDate;
	String restrictionMessage;
	boolean isSUPC;

	public SpannableString getExpiryDate()
	{
		return expiryDate;
	}

	public String getModelExpiryDate()
	{
		return modelExpiryDate;
	}

	public OfferItem getOfferItem()
	{
		return offerItem;
	}

	public ProductPriceVO.DisplayOffer getOfferItemByDisplay()
	{
		return offerItemByDisplay;
	}

	public String getPrefixPromo()
	{
		return prefixPromo;
	}

	public String getRestrictionMessage()
	{
		return restrictionMessage;
	}

	public String getSuffixPromo()
	{
		return suffixPromo;
	}

	public int getTxtDollarPercentageColor()
	{
		return txtDollarPercentageColor;
	}

	public String getTxtDollarPercentageValue()
	{
		return txtDollarPercentageValue;
	}

	public String getTxtPromoCode()
	{
		return txtPromoCode;
	}

	public boolean isSUPC()
	{
		return isSUPC;
	}

	public void setExpiryDate(SpannableString expiryDate)
	{
		this.expiryDate = expiryDate;
	}

	public void setModelExpiryDate(String modelExpiryDate)
	{
		this.modelExpiryDate = modelExpiryDate;
	}

	public void setOfferItem(OfferItem offerItem)
	{
		this.offerItem = offerItem;
	}

	public void setOfferItemByDisplay(ProductPriceVO.DisplayOffer offerItemByDisplay)
	{
		this.offerItemByDisplay = offerItemByDisplay;
	}

	public void setPrefixPromo(String prefixPromo)
	{
		this.prefixPromo = prefixPromo;
	}

	public void setRestrictionMessage(String restrictionMessage)
	{
		this.restrictionMessage = restrictionMessage;
	}

	public void setSUPC(boolean isSUPC)
	{
		this.isSUPC = isSUPC;
	}

	public void setSuffixPromo(String suffixPromo)
	{
		this.suffixPromo = suffixPromo;
	}

	public void setTxtDollarPercentageColor(int txtDollarPercentageColor)
	{
		this.txtDollarPercentageColor = txtDollarPercentageColor;
	}

	public void setTxtDollarPercentageValue(String txtDollarPercentageValue)
	{
		this.txtDollarPercentageValue = txtDollarPercentageValue;
	}

	public void setTxtPromoCode(String txtPromoCode)
	{
		this.txtPromoCode = txtPromoCode;
	}

	/**
	 * The colour is held as a plain int next to its text, so it is set and read separately from
	 * the value.
	 */
	String txtDollarPercentageValue;
	int txtDollarPercentageColor;
	String txtPromoCode;
	String modelExpiryDate;
	/**
	 * offerItem and offerItemByDisplay are independent fields; setting one does not clear the
	 * other.
	 */
	OfferItem offerItem;
	ProductPriceVO.DisplayOffer offerItemByDisplay;

}
