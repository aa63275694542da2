/*
 * Turns each list item in the inherited item list into a MyListProductDisplayData for the view,
 * and rebuilds the result list on every call. For each item the superclass first fills the shared
 * LnR fields. This class then adds a colour line and a desired-quantity line whose value part is
 * drawn black, the wanted quantity, a purchased overlay and a value-icon URL. Items keep their
 * list order, and the built list is also stored in the inherited display-data field.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.model.MyListProductDisplayData;
import com.melvivex.mcommerce.opal.modules.lnr.common.util.LnRUtility;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * It contains the LnR list specific helper methods to display the list item fields to the view
 *
 */
public class MyListProductDisplayDataHelper extends LNRProductDisplayDataHelper {

	/**
	 * Parameterized constructor
	 * 
	 * @param listItems
	 * @param context
	 */
	public MyListProductDisplayDataHelper(ArrayList<ListItem> listItems, Context context) {
		super(listItems, context);

	}

	/*
	 * Creates the product display data for the list items
	 * 
	 * @see
	 * com.melvivex.mcommerce.opal.framework.view.helper.LNRProductDisplayDataHelper
	 * #createProductDisplayData(boolean)
	 */
	@Override
	public ArrayList<MyListProductDisplayData> createProductDisplayData(boolean isFromInStore) {
		// A fresh list is made on each call, so calling again discards earlier display data
		// instead of appending to it.
		mDisplayDataList = new ArrayList<MyListProductDisplayData>();
		MyListProductDisplayData myListDisplayData;
		ListItem listProduct;
		Iterator<ListItem> listIterator = mListItems.listIterator();
		while (listIterator.hasNext()) {
			listProduct = listIterator.next();
			myListDisplayData = new MyListProductDisplayData();
			// The common LnR fields are set before the list-specific ones below.
			super.setLnRDisplayData(myListDisplayData, listProduct);
			String colorHeader = mContext.getString(R.string.lnr_ldp_prod_color) + " ";
			String colorData = null;
			// A null or empty colour falls back to the none text, so the line always shows a
			// value.
			if (listProduct.getProperties().getColor() != null && !TextUtils.isEmpty(listProduct.getProperties().getColor()))
				colorData = listProduct.getProperties().getColor();
			else
				colorData = mContext.getString(R.string.rdp_color_none);

			SpannableString spanColorStr = new SpannableString(colorHeader + colorData);
			if (colorData != null) {
				// The span starts after the header and ends at the end of the text, so only the
				// value is black; with a header of "Color: " and a value of "Red" it covers
				// indices 7 to 10.
				int colorDataLength = colorHeader.length() + colorData.length();
				spanColorStr.setSpan(new ForegroundColorSpan(Color.BLACK), colorHeader.length(), colorDataLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			myListDisplayData.setProductColorText(spanColorStr);
			
			String desiredlabel = mContext.getString(R.string.lnr_ldp_desired) + " ";
			// Concatenating with an empty string turns the wanted quantity into text, so 3 becomes
			// "3", and it is spanned black the same way as the colour.
			String desiredData = "" + listProduct.getWantedQty();
			SpannableString spanStr = new SpannableString(desiredlabel + desiredData);
			if (desiredData != null) {
				int length = desiredlabel.length() + desiredData.length();
				spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), desiredlabel.length(), length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			myListDisplayData.setProductDesiredQty(spanStr);
			myListDisplayData.setWantedQty(listProduct.getWantedQty());
			myListDisplayData.setPromoCodeTxt(null);		
			if (listProduct.getPurchased()){
				// Purchased items get the status text as an overlay; other items get null, so no
				// overlay is set for them.
				myListDisplayData.setPurchasedOverlay(mContext.getString(R.string.lnr_ldp_status_purchased));
			}
			else{
				myListDisplayData.setPurchasedOverlay(null);
			}
			
			String valIconImgAddedtoCart = listProduct.getProperties().getValicon();
			String valIconUrlFromProperties = LnRUtility.getValIconUrl(valIconImgAddedtoCart);
			myListDisplayData.setValIconImg(valIconUrlFromProperties);
			mDisplayDataList.add(myListDisplayData);
		}

		return mDisplayDataList;
	}

}
