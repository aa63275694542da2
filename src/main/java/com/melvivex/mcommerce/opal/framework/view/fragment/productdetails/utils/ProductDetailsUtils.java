/*
 * Helpers for the product details screen. They bind the size-chart link, size the color-swatch
 * grid, read the selected SKU and entry source from fragment arguments, build ProductDetailsData,
 * and start inventory or store lookups. Each of the three request methods starts a new Thread.
 * When its inputs pass the checks, that thread fills a request object and passes it to
 * AdapterHelper.performTask along with the caller's IAdapterListener. When the checks fail, the
 * thread ends with no request and no callback. No state is kept between calls.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.StoreInventoryPO;
import com.melvivex.mcommerce.opal.common.po.StoreLocatorPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.ProductDetailsData;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;

import java.util.ArrayList;

public final class ProductDetailsUtils {

	public static final String PDP_IN_STOCK = "In Stock";
	public static final String PDP_LOW_STOCK = "Low Stock";
	public static final String PDP_OUT_OF_STOCK = "Out Of Stock";
	public static final String PDP_ONLINE = "online";



	/**
	 * The Style guide details are two items namely SizeCahrt Text and URL
	 * SizeChart Text holds the text for the link while SizeChartURL holds the
	 * URL of the text. When on clicking the link it should open a web view with
	 * the SizeCHart URL passed
	 * 
	 */
	public static void setStyleGuide(LinearLayout sizeGuideLayout, final ProductDetailVO.Payload.Product product,
			final Context context, boolean isFromCollections) {

		// Uses the first of three known size-guide TextView ids found in the layout, so one method
		// serves the collections, gwp configuration and product details layouts. If none is found
		// the view stays null and the layout is hidden below.
		TextView mSizeGuideText = null;
		if (sizeGuideLayout.findViewById(R.id.id_collections_sizeGuide) != null) {
			mSizeGuideText = (TextView) sizeGuideLayout.findViewById(R.id.id_collections_sizeGuide);
		} else if (sizeGuideLayout.findViewById(R.id.id_gwp_configuration_sizeGuide) != null) {
			mSizeGuideText = (TextView) sizeGuideLayout.findViewById(R.id.id_gwp_configuration_sizeGuide);
		} else if (sizeGuideLayout.findViewById(R.id.id_productDetails_sizeGuide) != null) {
			mSizeGuideText = (TextView) sizeGuideLayout.findViewById(R.id.id_productDetails_sizeGuide);
		}
		// The link is shown only when the chart text, the chart URL and the TextView all exist; if
		// any of them is missing, the whole sizeGuideLayout is hidden instead.
		if (product.getStyleGuide() != null && product.getStyleGuide().getSizeChartText() != null
				&& product.getStyleGuide().getSizeChartURL() != null && mSizeGuideText != null) {
			// The text gets a leading space and the underline starts at index 1, so that space is
			// not underlined.
			SpannableString content = new SpannableString(" " + Html.fromHtml(product.getStyleGuide().getSizeChartText()));
			content.setSpan(new UnderlineSpan(), 1, content.length(), 0);
			mSizeGuideText.setText(content);
			mSizeGuideText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context is cast to Activity at click time, so callers must pass an
					// Activity. The URL is read again from the product when the link is tapped.
					UtilityMethods.openUrl((Activity) context, product.getStyleGuide().getSizeChartURL(), "");
				}
			});
		} else {
			sizeGuideLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * Description: returns the number of rows required to display the colors
	 * 
	 */
	public static int getNumberOfRows(ArrayList<Object> colorListFromPrice) {
		final int numberOfThumbnailsInEachRow = 5;
		// Ceiling division by five thumbnails per row. 12 colors give 12/5 = 2 full rows with a
		// remainder of 2, so 3 rows; 10 colors give exactly 2; an empty list gives 0.
		int rowCount = colorListFromPrice.size() / numberOfThumbnailsInEachRow;
		if (colorListFromPrice.size() % numberOfThumbnailsInEachRow != 0) rowCount++;
		return rowCount;
	}



	/**
	 * Description: to call InventoryByLocation web service through thread
	 * 
	 * @param sku
	 *            current selected sku which is used ot update the product
	 *            details
	 */
	public static void sendProductAvailabilityByLocationReq(final Location location, final String sku, final IAdapterListener adapterListener, final Context context) {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Without a location or a SKU no request is made and the listener is never called.
				if (null != location && null != sku) {
					final StoreInventoryPO mStoreInventoryPOLocation = new StoreInventoryPO();
					mStoreInventoryPOLocation.setLatitude(String.valueOf(location.getLatitude()));
					mStoreInventoryPOLocation.setLongitude(String.valueOf(location.getLongitude()));
					mStoreInventoryPOLocation.setSku(sku);
					// The search radius comes from the app configuration, and the coordinates are
					// sent as strings.
					mStoreInventoryPOLocation.setRadius(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getStoreRadius());
					mStoreInventoryPOLocation.setchannel(context.getResources().getString(R.string.inventory_channel_value));
					// Location queries use the same INVENTORY_BY_STORESEARCH procedure as
					// sendProductAvailabilityByStoreReq. The two differ only in whether
					// coordinates and radius or a store number are set on the StoreInventoryPO.
					new AdapterHelper(AdapterProcedure.INVENTORY_BY_STORESEARCH, mStoreInventoryPOLocation, adapterListener).performTask();
				}
			}
		});
		mThread.start();
	}


	/**
	 * Description: to call InventoryByStoreNumber web service through thread
	 * 
	 * @param storeNum
	 *            current selected store number
	 */
	public static void sendProductAvailabilityByStoreReq(final String storeNum, final String sku, final IAdapterListener adapterListener, final Context context) {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// TextUtils.isEmpty rejects both null and empty strings, so a missing store number
				// or SKU skips the request.
				if (!TextUtils.isEmpty(storeNum) && !TextUtils.isEmpty(sku)) {
					final StoreInventoryPO storeInventoryPOStorNum = new StoreInventoryPO();
					storeInventoryPOStorNum.setchannel(context.getResources().getString(R.string.inventory_channel_value));
					storeInventoryPOStorNum.setstoreNum(storeNum);
					storeInventoryPOStorNum.setSku(sku);
					new AdapterHelper(AdapterProcedure.INVENTORY_BY_STORESEARCH, storeInventoryPOStorNum, adapterListener).performTask();
				}
			}
		});
		mThread.start();
	}

	public static void sendStoreNameByStoreNumReq(final String storeNum, final IAdapterListener adapterListener, final Context context) {
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(storeNum)) {
					// Only the store number is set before the STORE_BY_OPENSEARCH lookup.
					StoreLocatorPO storeLocatorPO = new StoreLocatorPO();
					storeLocatorPO.setstoreNum(storeNum);
					AdapterHelper mAdapterHelper = new AdapterHelper(AdapterProcedure.STORE_BY_OPENSEARCH, storeLocatorPO, adapterListener);
					mAdapterHelper.performTask();
				}
			}
		});
		mThread.start();
	}


	/**
	 * Description: to load the details of the product
	 * 
	 * @param product
	 *            the product vo
	 * @param isInStorePickup
	 *            the boolean is from in store 
	 */
	public static ProductDetailsData loadProductDetailsData(final ProductDetailVO.Payload.Product product, boolean isInStorePickup) {
		ProductDetailsData mProductDetailsData = new ProductDetailsData();
		// All field building is delegated to ProductDetailsData.buildProductsData, including the
		// in-store variant.
		mProductDetailsData.buildProductsData(product, isInStorePickup);
		return mProductDetailsData;
	}
	
	public  static  String getSkuCodeForPDP (Bundle mBundle){
		
		String mSkuCode;
	
		// Precedence is the explicitly selected SKU first, then the SKU passed from a list or
		// registry, then the plain SKU code. The result is null if none of the three keys holds a
		// value.
		if(mBundle.getString("key_sel_sku") != null)
			mSkuCode = mBundle.getString("key_sel_sku");
	 	else if(mBundle.getString("key_sku_from_list_or_registry") != null)
			mSkuCode =	mBundle.getString("key_sku_from_list_or_registry");
	 	else
	 		mSkuCode	= mBundle.getString("key_sku_code");
	 	
		return mSkuCode;
		
	}
	
	
public static boolean isFromInStore(Bundle mBundle) { 
	boolean isComingFromInStore; 
	// True only when the from argument equals ProductDetailInStoreActivity, ignoring case; a
	// missing key yields false.
	if ((mBundle.getString("from") != null) && (mBundle.getString("from").equalsIgnoreCase("ProductDetailInStoreActivity") ) )
		isComingFromInStore = true; 
	else 
		isComingFromInStore = false; 
		
	return isComingFromInStore;
	
	
}

}
