/*
 * Drives the add-to-bag area of a product details screen, switching between a ship tab and a
 * pick-up-in-store tab and setting the availability text, icons and add-to-bag button state. The
 * constructor reads eligibility flags from the product and the app configuration, wires the click
 * listeners and starts on the ship tab. Choosing pick-up calls checkStoreInventryBySku, which asks
 * the controller for inventory at a store or, with no saved store and location on, near the
 * device. The controller's replies come back through updateStoreAvailability, which records the
 * availability string and store number and then calls resetBopusViews to redraw on the UI thread.
 * The hosting screen pushes SKU and size changes through setProductConfigState,
 * setProductAvailablityState and getSKUBopusEligible, and calls setAddToBagValidationView plus
 * getmStoreNum before adding to bag.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IBopusStoreController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreInventoryVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.io.IOException;

/**
 * Every view used here is looked up under the container passed to the constructor, so that layout
 * must hold all the ids read in initializeViews before any other method runs.
 */
public class PDPBopusSingleViewsHelper {
	
	
	private Context mContext;
	private LinearLayout mAddToBagContainerLayout;
	private TextView mTextProductSizeError;
	private TextView mTextProductCheckStore;
	private TextView mTextProductCheckStoreError;
	private TextView mTextProductOutOfStock;
	private TextView mTextProductNotAvailability;
	private ImageView mImageProductAvailabilityIcon;
	private TextView mTextProductAvailability;
	private Button mButtonAddToBag;
	private Button mButtonShip;
	private Button mButtonPickUpStore;
	/**
	 * Current SKU: seeded from the shopping-bag SKU, falls back to the product's first SKU, and is
	 * set to "" by setProductConfigState when a bag edit has no selection.
	 */
	String mSkuCode;
	/**
	 * Store number where the last inventory reply found stock; it is cleared to "" on out-of-stock
	 * replies and failed validation, and callers read it through getmStoreNum.
	 */
	private String mStoreNum;
	/**
	 * Filled by reverse geocoding in mGeoLocationListener; it only shows in text when a draw
	 * method is called with its location-mode flag set.
	 */
	private String mZipCode;
	/**
	 * Availability text from the last inventory reply, compared case-insensitively with the
	 * in_stock, low_stock and out_of_stock resources; null or empty means no usable reply yet.
	 */
	private String mStoreAvailibleBySku;
	/**
	 * Error for the resolver's top error screen; updateTabViews and setProductConfigState pass a
	 * non-empty value to onAddTobagErrorPageResolve and then null it, so each message is resolved
	 * once.
	 */
	private String mTopErrorMsg;
	private String mInLineErrorMsg;
	/**
	 * Name from the last store-name lookup; when the reply lists several stores the last non-null
	 * one wins.
	 */
	private String mStoreNameByStoreNum;
	private View mViewDividerPickup;
	private View mViewDividerShip;
	/**
	 * True while an inventory request is pending; setProductConfigState skips its redraw then, and
	 * updateStoreAvailability clears it when a reply arrives.
	 */
	private boolean mIsProgressEnable;
	private boolean mIsProductConfigured;
	private boolean mIsProductAvailable;
	private boolean mIsShipTabSelected;
	private boolean mIsPickUpstoreTabSelected;
	private boolean mIsSkuBopusEligible;
	/**
	 * Set only by displayTabView in ship-only mode and never cleared here; it adds the line
	 * explaining why pick-up is not offered.
	 */
	private boolean mIsShipTabOnly;
	private boolean mIsBopusServiceEnabled;
	private boolean mIsBopusEligible;
	ProductDetailsViewsCommandsResolver mProductDetailsViewsCommandsResolver;
	private ProductDetailVO.Payload.Product mProduct;
	private IBopusStoreController mController;
	private GeoLocationHelper mGeoLocationHelper;
	/**
	 * The shopping-bag fields describe an item being edited from the bag; they let
	 * setAddToBagMuteView disable the button while nothing has changed.
	 */
	private boolean mIsFromShoppingBag;
	private String mStoreNumFromShoppingBag;
	private String mSkuFromShoppingBag;
	/**
	 * Store chosen through setStore; in bag mode it is queried ahead of the bag's own store
	 * number.
	 */
	private String mStoreNumSelectedFromFIS;
	private String mQuantityFromShoppingBag;
	
	/**
	 * True only after a store reports in_stock or low_stock and a name or zip text could be drawn;
	 * setAddToBagValidationView lets a pick-up add through only when it is set.
	 */
	boolean mIsStoreConfig=false;
	
	/**
	 * flag to check whether location alert dialog is showing or not
	 */
	private boolean isLocationDialogShowing=false;
	/**
	 * The order of calls matters: initializeAttributes needs mSkuCode seeded from the bag, and
	 * initializeViews must find the views before displayTabView and resetBopusViews touch them.
	 */
	public PDPBopusSingleViewsHelper(Context context,ProductDetailsViewsCommandsResolver productDetailsViewsCommandsResolver,
			ProductDetailVO.Payload.Product product, LinearLayout addToBagContainerLayout, TextView txtProductSizeError,
			IBopusStoreController controller, boolean isFromShoppingBag, String storeNumFromShoppingBag,
			String skuFromShoppingBag, String qtyFromShoppingBag) {
		mContext=context;
		mProductDetailsViewsCommandsResolver = productDetailsViewsCommandsResolver;
		mProduct = product;
		mAddToBagContainerLayout = addToBagContainerLayout;
		mTextProductSizeError=txtProductSizeError;
		mIsFromShoppingBag = isFromShoppingBag;
		mStoreNumFromShoppingBag = storeNumFromShoppingBag;
		mSkuFromShoppingBag = skuFromShoppingBag;
		mSkuCode = mSkuFromShoppingBag;
		mQuantityFromShoppingBag = qtyFromShoppingBag;
		
		mController = controller;
		initializeAttributes();
		initializeViews();
		// Always start on the ship tab; a bag item tied to a store is moved to pick-up below.
		displayTabView(false, true, false);
		resetBopusViews();
		// For a bag item that had a pick-up store, with the feature flag on, a simulated tap runs
		// the same listener path as a user choosing pick-up, including the inventory query.
		if(!(TextUtils.isEmpty(mStoreNumFromShoppingBag))) {
			if (Boolean.valueOf(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().isFeatureBOPUSEnabled())) {
				mButtonPickUpStore.performClick();
			}
		}
	}
	/**
	 * The service flag comes from app configuration; if its text form is empty the service counts
	 * as disabled.
	 */
	private void initializeAttributes(){
		mIsBopusEligible = mProduct.getIsBopusEligible();
		String bopusFlag = String.valueOf(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().isFeatureBOPUSEnabled());
		if(!TextUtils.isEmpty(bopusFlag)){
			mIsBopusServiceEnabled=Boolean.valueOf(MelvivexPhoneApplication.getInstance().
					getConfigurationUtils().getConfig().isFeatureBOPUSEnabled());
		}else{
			mIsBopusServiceEnabled=false;
		}
			
		// The product starts as configured with the ship tab selected; pick-up is only chosen
		// through its button.
		mIsProductConfigured=true;
		mIsShipTabSelected=true;
		mIsPickUpstoreTabSelected=false;
		// Falls back to the first SKU only when the bag supplied none; with no SKUs at all
		// mSkuCode stays null.
		if (mSkuCode == null)
			if (mProduct.getSKUS() != null && mProduct.getSKUS().size() > 0)
				mSkuCode = mProduct.getSKUS().get(0).getSkuCode();
		mIsSkuBopusEligible = ProductSkuUtils.getSKUBopusEligibility(mProduct, mSkuCode);
		// The product counts as available when it has at least one SKU; resetBopusViews later
		// clears this if the product status reads out_of_stock.
		if(mProduct.getSKUS()!=null && mProduct.getSKUS().size()!=0) {
			
			mIsProductAvailable=true;
		}else{	mIsProductAvailable=false;}
	}
	private void initializeViews(){
		mButtonShip = (Button)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_shipBtn);
		mButtonShip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on the already selected tab are ignored, so repeated taps do not redraw
					// or re-query.
					if(!mIsShipTabSelected){
						mIsShipTabSelected = true;
						mIsPickUpstoreTabSelected=false;
						// Leaving pick-up turns off the resolver's eligibility-filtered color and
						// size map.
						mProductDetailsViewsCommandsResolver.setBopusEligibleColorSizeMap(false);
						displayTabView(false, true, false);
						resetBopusViews();
					}
				}
			});
			
		mButtonPickUpStore = (Button)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_pickUpStoreBtn);
		mButtonPickUpStore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flags are set before checkStoreInventryBySku because that method returns
					// early unless mIsPickUpstoreTabSelected is true.
					if(!mIsPickUpstoreTabSelected){
						displayTabView(false, false, true);
						mIsShipTabSelected = false;
						mIsPickUpstoreTabSelected=true;
						mProductDetailsViewsCommandsResolver.setBopusEligibleColorSizeMap(true);
						// The cast requires the constructor's context to be an Activity.
						checkStoreInventryBySku((Activity) mContext);
					}
				}
			});
			
		mViewDividerShip = (View)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_viewDividerShip);
		mViewDividerPickup = (View)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_viewDividerPickup);
		mImageProductAvailabilityIcon = (ImageView)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_availibityIcon);
		mTextProductAvailability = (TextView)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_availabilityTxt);
		mTextProductNotAvailability = (TextView)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_notAvailabilityTxt);
		mTextProductCheckStore = (TextView)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_checkStoreTxt);
		mTextProductCheckStoreError = (TextView)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_checkStoreErrorTxt);
		mTextProductOutOfStock = (TextView)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_outOfStockTxt);
		mButtonAddToBag = (Button)mAddToBagContainerLayout.findViewById(R.id.id_productDetails_addToBagBtn);
		
		// The check-store link opens the store finder and redraws the tab at once.
		mTextProductCheckStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProductDetailsViewsCommandsResolver.launchFindStore();
				resetBopusViews();
			}
		});
		// Availability texts carry no click action.
		mTextProductAvailability.setOnClickListener(null);
		mTextProductNotAvailability.setOnClickListener(null);
	}

	/**
	 * Posts the redraw through the Activity's UI thread so controller and location callbacks can
	 * call it from any thread; the context must be an Activity.
	 */
	public void resetBopusViews() {
		
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				// A product whose status equals the out_of_stock resource is treated as configured
				// but unavailable, so later draws show the not-available rows instead of size
				// prompts.
				if (mProduct != null && mProduct.getProductStatus() != null) {
					if (mProduct.getProductStatus().equalsIgnoreCase(mContext.getResources().getString(R.string.out_of_stock))) {
						mIsProductConfigured=true;
						mIsProductAvailable=false;	
					}
				}	
				// Re-enables the link that setAvailabilityProgress disabled during a request.
				mTextProductCheckStore.setClickable(true);
				// With the service on but the product not eligible, or with the service off, the
				// view drops to ship-only mode and hides the pick-up button.
				if(mIsBopusServiceEnabled && !(mIsBopusEligible)){
					displayTabView(true, false, false);
				}else if(!mIsBopusServiceEnabled){
					displayTabView(true, false, false);
				}
				updateTabViews();
			}
		});
		
	}
	/**
	 * Decides whether add to bag is enabled and which drawable it shows; the muted drawable keeps
	 * the button enabled but styled differently when isColorSizeSeleted is true.
	 */
	private void setAddToBagMuteView(boolean isColorSizeSeleted) {
		// Bag edit with the same SKU and the same quantity: the button is disabled unless the
		// fulfilment choice changed; the quantity string is parsed with Integer.valueOf.
		if(mIsFromShoppingBag && mSkuCode.equalsIgnoreCase(mSkuFromShoppingBag) && mProductDetailsViewsCommandsResolver.getSelectedQuantity() == Integer.valueOf(mQuantityFromShoppingBag)) {
			if(TextUtils.isEmpty(mStoreNumFromShoppingBag) && mIsShipTabSelected) {
				mButtonAddToBag.setEnabled(false);
				mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_disabled);
			} else if(!TextUtils.isEmpty(mStoreNumFromShoppingBag) && mIsPickUpstoreTabSelected && (TextUtils.isEmpty(mStoreNumSelectedFromFIS) || mStoreNumSelectedFromFIS.equalsIgnoreCase(mStoreNumFromShoppingBag))) {
				mButtonAddToBag.setEnabled(false);
				mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_disabled);
			} else {
				mButtonAddToBag.setEnabled(true);
				if (isColorSizeSeleted) {
					mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_muted);
				}else{
					mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_enabled);
		
				}
			}
		} else {
			// Outside a bag edit, a selected quantity of 0 disables the button; any other quantity
			// enables it.
			if(mProductDetailsViewsCommandsResolver.getSelectedQuantity() == 0) {
				mButtonAddToBag.setEnabled(false);
				mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_disabled);
			}
			else {
				mButtonAddToBag.setEnabled(true);
				if (isColorSizeSeleted) {
					mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_muted);
				}else{
					mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_enabled);
				}
			}
		}
	}
	/**
	 * Draws the selected tab; when neither tab flag is set only the pending error flush and
	 * size-error hide happen.
	 */
	private void updateTabViews() {
		
			if(!TextUtils.isEmpty(mTopErrorMsg)){
				mProductDetailsViewsCommandsResolver.onAddTobagErrorPageResolve(mTopErrorMsg);
				mTopErrorMsg=null;
			}
			mTextProductSizeError.setVisibility(View.GONE);
			// Ship tab shows the shipping rows and lets setProductConfigBopusEnableView fill in
			// the text, icon and button state.
			if(mIsShipTabSelected){	
				mTextProductCheckStore.setVisibility(View.GONE);
				mTextProductCheckStoreError.setVisibility(View.GONE);
				mTextProductNotAvailability.setVisibility(View.GONE);
				mTextProductOutOfStock.setVisibility(View.VISIBLE);
				mImageProductAvailabilityIcon.setVisibility(View.VISIBLE);
				mTextProductAvailability.setVisibility(View.VISIBLE);
				mButtonAddToBag.setVisibility(View.VISIBLE);
											
				setProductConfigBopusEnableView();
				
			}
			else if(mIsPickUpstoreTabSelected){
			
				mButtonShip.setSelected(false);
				mButtonPickUpStore.setSelected(true);
				mViewDividerShip.setBackgroundColor(mContext.getResources().getColor(R.color.black));
				mViewDividerPickup.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				// Eligible SKU on pick-up: all rows are shown, the button is first set unmuted and
				// then store-specific drawing may mute it again.
				if(mIsSkuBopusEligible){
					mTextProductCheckStore.setVisibility(View.VISIBLE);
					mTextProductCheckStoreError.setVisibility(View.VISIBLE);
					mTextProductOutOfStock.setVisibility(View.VISIBLE);
					mTextProductNotAvailability.setVisibility(View.VISIBLE);
					mImageProductAvailabilityIcon.setVisibility(View.VISIBLE);
					mTextProductAvailability.setVisibility(View.VISIBLE);
					mButtonAddToBag.setVisibility(View.VISIBLE);
					setAddToBagMuteView(false);
					setProductConfigBopusEnableView();
					 
				}
				else  if(mIsProductConfigured){
					mTextProductCheckStore.setVisibility(View.GONE);
					mTextProductCheckStoreError.setVisibility(View.GONE);
					mTextProductNotAvailability.setVisibility(View.GONE);
					mImageProductAvailabilityIcon.setVisibility(View.VISIBLE);
					mTextProductAvailability.setVisibility(View.VISIBLE);
					mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_redcross_tabscenerio);
					mTextProductAvailability.setText(mContext.getResources().getString(R.string.not_available_in_stores));
					if(mProduct.getProductStatus() == null || !mProduct.getProductStatus().equalsIgnoreCase(mContext.getResources().getString(R.string.out_of_stock))){
						mTextProductOutOfStock.setVisibility(View.GONE);
						mButtonAddToBag.setVisibility(View.VISIBLE);
						setAddToBagMuteView(true);
					}else {
						mTextProductOutOfStock.setVisibility(View.VISIBLE);
						mButtonAddToBag.setVisibility(View.GONE);
					}	
				}else  {
					setProductUnConfigureView();
				}
			}
			
		
		
	}
	/**
	 * Hides every availability row but leaves the add-to-bag button visible in its muted state.
	 */
	public void setProductUnConfigureView() {
		mTextProductCheckStore.setVisibility(View.GONE);
		mTextProductCheckStoreError.setVisibility(View.GONE);
		mTextProductOutOfStock.setVisibility(View.GONE);
		mTextProductNotAvailability.setVisibility(View.GONE);
		mImageProductAvailabilityIcon.setVisibility(View.GONE);
		mTextProductAvailability.setVisibility(View.GONE);
		setAddToBagMuteView(true);
	}
	/**
	 * Routes first on the selected tab, then on whether a size or configuration is chosen.
	 */
	private void setProductConfigBopusEnableView() {
		
		if (mIsShipTabSelected) {
			if(mIsProductConfigured){
				setProductAvailabilityBopusEnableShipView();
			}else{
				setProductUnConfigureView();
			}
		} else if (mIsPickUpstoreTabSelected) {
			if(mIsProductConfigured){
				setProductAvailabilityBopusEnablePickupView();
			}else {
				setProductUnConfigureView();
			}
		}
	}
	/**
	 * Available products get a check mark and an unmuted button; in ship-only mode an extra line
	 * says pick-up is not offered, worded by product eligibility.
	 */
	private void setProductAvailabilityBopusEnableShipView(){
		if(mIsProductAvailable){
			mTextProductOutOfStock.setVisibility(View.GONE);
			mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_checkmark_small);
			mTextProductAvailability.setText(mContext.getResources().getString(R.string.available_to_ship));
			setAddToBagMuteView(false);
			if(mIsShipTabOnly) {
				mTextProductNotAvailability.setVisibility(View.VISIBLE);
				if(mIsBopusEligible) {
					mTextProductNotAvailability.setText(mContext.getResources().getString(R.string.not_currently_available_for_pickup));
				}else {
					mTextProductNotAvailability.setText(mContext.getResources().getString(R.string.not_available_in_stores));
				}
			}
		}else{
			// Unavailable products hide the button and show a red cross with
			// not_available_to_ship.
			mTextProductNotAvailability.setVisibility(View.GONE);
			mButtonAddToBag.setVisibility(View.GONE);
			mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_redcross_tabscenerio);
			mTextProductAvailability.setText(mContext.getResources().getString(R.string.not_available_to_ship));
		}
	}
	
	/**
	 * Available products draw the store result and clear the error background that
	 * setAddToBagValidationView may have put on the check-store link.
	 */
	private void setProductAvailabilityBopusEnablePickupView(){
		
		if(mIsProductAvailable){
			setStoreBopusEligibleView();
			mTextProductCheckStore.setBackgroundResource(0);
			
			
		}
		else {
			mTextProductCheckStore.setVisibility(View.GONE);
			mTextProductCheckStoreError.setVisibility(View.GONE);
			mTextProductNotAvailability.setVisibility(View.GONE);
			mButtonAddToBag.setVisibility(View.GONE);
			mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_redcross_tabscenerio);
			mTextProductAvailability.setText(mContext.getResources().getString(R.string.not_available_in_stores));
		}
	}
	/**
	 * Picks which store name to show, first match winning: a resolved name for a bag SKU, nothing
	 * when there is no saved store and location is off, the saved store's name, or the resolved
	 * name in location mode. The saved store is re-read from preferences on each call.
	 */
	private void setStoreBopusEligibleView() {
		 
		 PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
		 StoreLocatorVO.Payload.Store selectedStore = preferenceHelper.getUserStore();
			  	if(!TextUtils.isEmpty(mSkuFromShoppingBag) && !TextUtils.isEmpty(mStoreNameByStoreNum)) {
			  		displayStorePickupView(mStoreAvailibleBySku,mStoreNameByStoreNum,false);
			  	}else if(selectedStore == null && !UtilityMethods.isLocationServiceEnabled()){
			  		displayStorePickupView(null,null,false);
			  	}else if(selectedStore!=null){
			  		displayStorePickupView(mStoreAvailibleBySku,selectedStore.getStoreName(),false);
			  	}else if(UtilityMethods.isLocationServiceEnabled()){
			  		displayStorePickupView(mStoreAvailibleBySku,mStoreNameByStoreNum,true);
			  	}else{
			  		setStoreUnavailabilityView(false);
			  	}
		 }
	
	
	
	/**
	 * Branches on the field mStoreAvailibleBySku and uses storeName and the location-mode flag to
	 * choose the text.
	 */
	private void displayStorePickupView(String storeAvailibleBySku,String storeName,boolean isLocationSeviceEnableZipSet) {
		
		if(!TextUtils.isEmpty(mStoreAvailibleBySku)){
			setStoreAvailabilityView();
			// Out of stock: location mode with a zip shows not_available_within plus the zip,
			// otherwise not_available_at plus the store name in bold; both set the top and inline
			// errors that validation shows later.
			if(mStoreAvailibleBySku.equalsIgnoreCase(mContext.getResources().getString(R.string.out_of_stock))){
				
				mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_redcross_tabscenerio);
				if((isLocationSeviceEnableZipSet) && !TextUtils.isEmpty(mZipCode)){
					mTextProductAvailability.setText(Html.fromHtml(mContext.getResources().getString(R.string.not_available_within)+
							" <b> " +mContext.getResources().getString(R.string.within_50_miles_of)+	" " + 
							mZipCode +" </b>"));
					mTopErrorMsg=mContext.getResources().getString(R.string.please_select_a_store_within_range);
					mInLineErrorMsg=mContext.getResources().getString(R.string.please_select_a_different_store);
					
				}else if(!TextUtils.isEmpty(storeName)){
					mTextProductAvailability.setText(Html.fromHtml(mContext.getResources().getString(R.string.not_available_at)+" <b> " +
							storeName  +" </b>"));
					mTopErrorMsg=mContext.getResources().getString(R.string.please_select_different_store);
					mInLineErrorMsg=mContext.getResources().getString(R.string.please_select_a_different_store);
				}
				else{
					setStoreUnavailabilityView(isLocationSeviceEnableZipSet);
					
				}
				// Any out-of-stock result leaves the store unconfigured and mutes the button.
				mIsStoreConfig=false;
				setAddToBagMuteView(true);
			}else	if(mStoreAvailibleBySku.equalsIgnoreCase(mContext.getResources().getString(R.string.in_stock)) 
					|| mStoreAvailibleBySku.equalsIgnoreCase(mContext.getResources().getString(R.string.low_stock))) {
				mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_checkmark_small);
				
				mIsStoreConfig=true;
				if((isLocationSeviceEnableZipSet) && !TextUtils.isEmpty(mZipCode)){
					mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_checkmark_small);
					// In location mode the bold part is the store name when known, otherwise the
					// within_50_miles_of text followed by the zip.
					mTextProductAvailability.setText(Html.fromHtml(mContext.getResources().getString(R.string.available_at)
							+" <b> " +	(TextUtils.isEmpty(storeName) ? mContext.getResources().getString(R.string.within_50_miles_of) + " " + mZipCode : storeName)  +" </b>"));
				}else if(!TextUtils.isEmpty(storeName)){
					mTextProductAvailability.setText(Html.fromHtml(mContext.getResources().getString(R.string.available_at)
							+" <b> " +	storeName  +" </b>"));
				}else{
					
					setStoreUnavailabilityView(isLocationSeviceEnableZipSet);
				}
			}	
		}else{
			// An availability string matching none of the three resources only runs
			// setStoreAvailabilityView and leaves mIsStoreConfig as it was.
			setStoreUnavailabilityView(isLocationSeviceEnableZipSet);
		}
	}
	/**
	 * Location mode with a zip shows the red-cross zip message and a check_other_store link;
	 * otherwise the icon and text are hidden and the link reads select_a_store.
	 * setAddToBagValidationView compares the link text later to choose its error.
	 */
	private void setStoreUnavailabilityView(boolean isLocationSeviceEnableZipSet){
		mTextProductCheckStoreError.setVisibility(View.GONE);
		mTextProductOutOfStock.setVisibility(View.GONE);
		mTextProductNotAvailability.setVisibility(View.GONE);
		
		if((isLocationSeviceEnableZipSet) && !TextUtils.isEmpty(mZipCode)){
			mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.icn_redcross_tabscenerio);
			mTextProductAvailability.setText(Html.fromHtml(mContext.getResources().getString(R.string.not_available_within)+
					" <b> " +mContext.getResources().getString(R.string.within_50_miles_of)+	" " + 
					mZipCode +" </b>"));
			mTopErrorMsg=mContext.getResources().getString(R.string.please_select_a_store_within_range);
			mInLineErrorMsg=mContext.getResources().getString(R.string.please_select_a_different_store);
			mTextProductCheckStore.setText(Html.fromHtml("<u>" + mContext.getResources().getString(R.string.check_other_store) + "</u>"));
		}else{
			mImageProductAvailabilityIcon.setVisibility(View.GONE);
			mTextProductAvailability.setVisibility(View.GONE);
			mTextProductCheckStore.setText(Html.fromHtml("<u>" + mContext.getResources().getString(R.string.select_a_store) + "</u>"));
		}
		// This path always leaves the store unconfigured with a muted button.
		mIsStoreConfig=false;
		setAddToBagMuteView(true);
		
		
	}
	/**
	 * Shared setup for a store reply: hides error rows and sets the link to check_other_store.
	 */
	private void setStoreAvailabilityView() {
		mTextProductCheckStoreError.setVisibility(View.GONE);
		mTextProductOutOfStock.setVisibility(View.GONE);
		mTextProductNotAvailability.setVisibility(View.GONE);
		mTextProductCheckStore.setText(Html.fromHtml("<u>" + mContext.getResources().getString(R.string.check_other_store) + "</u>"));
	}
	/**
	 * Returns true when add to bag may proceed; otherwise it shows inline and top errors and
	 * returns false.
	 */
	public boolean setAddToBagValidationView() {
		boolean flag=false;
		// Pick-up with a configured, eligible SKU passes only when a store with stock has been
		// drawn; any failure clears mStoreNum.
		if(mIsPickUpstoreTabSelected && mIsProductConfigured && mIsSkuBopusEligible){
			
			mTextProductSizeError.setVisibility(View.GONE);
			if(!mIsStoreConfig){
				mTextProductCheckStoreError.setVisibility(View.VISIBLE);
				mTextProductCheckStore.setBackgroundResource(R.drawable.product_detail_error_text_background);
				// Out of stock shows the stored messages, but only when both the inline and top
				// messages are set.
				if(mStoreAvailibleBySku !=null && mStoreAvailibleBySku.equalsIgnoreCase(mContext.getResources().getString(R.string.out_of_stock))){
					if(!TextUtils.isEmpty(mInLineErrorMsg) && !TextUtils.isEmpty(mTopErrorMsg)){
						mTextProductCheckStoreError.setText(mInLineErrorMsg);
						mProductDetailsViewsCommandsResolver.showErrorScreenAddToBag(mTopErrorMsg);
					}
					
				}else if(!(mTextProductCheckStore.getText().toString()).equalsIgnoreCase(mContext.getResources().getString(R.string.select_a_store))){
					mTextProductCheckStoreError.setText(mContext.getResources().getString(R.string.please_select_a_different_store));
					mTopErrorMsg=mContext.getResources().getString(R.string.please_select_a_store_within_range);
					mProductDetailsViewsCommandsResolver.showErrorScreenAddToBag(mTopErrorMsg);
						
				}
				else{
					mTextProductCheckStoreError.setText(mContext.getResources().getString(R.string.please_select_a_store));
				}
				mStoreNum="";
			}else{
				flag = true;
			}
			}else if(!mIsProductConfigured){
				mTopErrorMsg=mContext.getResources().getString(R.string.please_select_a_size_config);
				mInLineErrorMsg=mContext.getResources().getString(R.string.please_select_a_store); 
				mTextProductSizeError.setVisibility(View.VISIBLE);
				mProductDetailsViewsCommandsResolver.showErrorScreenAddToBag(mTopErrorMsg);
				mStoreNum="";
			}else if(mIsPickUpstoreTabSelected && !mIsSkuBopusEligible){
				mTopErrorMsg= mContext.getResources().getString(R.string.not_available_in_stores);
				mProductDetailsViewsCommandsResolver.showErrorScreenAddToBag(mTopErrorMsg);
			}else{
				// Shipping adds clear the store number so callers do not attach a pick-up store.
				if(mIsShipTabSelected)
					mStoreNum="";
				flag = true;
			}	
		return flag;
	}

	
	
	/**
	 * A non-null skuCode that differs case-insensitively from mSkuCode replaces it and recomputes
	 * eligibility.
	 */
	public void setProductConfigState(boolean isConfigProduct,String skuCode,int cursorPos) {
		if ((skuCode != null) && !(mSkuCode.equalsIgnoreCase(skuCode))) {
			mSkuCode = skuCode;
			mIsSkuBopusEligible = ProductSkuUtils.getSKUBopusEligibility(mProduct, skuCode);
		}
		// A completed configuration hides the size error and resolves any pending top error once.
		if(isConfigProduct){
			mTextProductSizeError.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(mTopErrorMsg)){
				mProductDetailsViewsCommandsResolver.onAddTobagErrorPageResolve(mTopErrorMsg);
				mTopErrorMsg=null;
			}
		}
		// In bag mode the configured flag comes from cursorPos: -1 means nothing is selected and
		// also clears the SKU; any other value counts as configured.
		if (mIsFromShoppingBag) {
			if (cursorPos == -1) {
				mIsProductConfigured = false;
				mSkuCode = "";
			} else {
				mIsProductConfigured = true;
			}
		} else {
			mIsProductConfigured = isConfigProduct;
		}
		// While a request is pending the redraw is skipped and pick-up keeps add to bag disabled,
		// so a stale result is not drawn before updateStoreAvailability runs.
		if (!mIsProgressEnable) {
			resetBopusViews();
		} else {
			if (mIsPickUpstoreTabSelected) {
				mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_disabled);
				mButtonAddToBag.setEnabled(false);
			}
		}
		
	}
		

	/**
	 * Records availability for the new SKU; on the pick-up tab it re-queries inventory, whose
	 * reply triggers the redraw, and on the ship tab nothing is redrawn here.
	 */
	public void setProductAvailablityState(boolean isProductAvailable,String skuCode) {
		if ((skuCode != null) && !(mSkuCode.equalsIgnoreCase(skuCode))) {
			mSkuCode = skuCode;
			mIsSkuBopusEligible = ProductSkuUtils.getSKUBopusEligibility(mProduct, skuCode);
		}
		mIsProductAvailable=isProductAvailable;
		if (mIsPickUpstoreTabSelected) {
			checkStoreInventryBySku((Activity) mContext);
		}
	}
	/**
	 * Updates the BOPUS eligibility for a newly selected SKU and refreshes the views.
	 */
	public void getSKUBopusEligible(String skuCode) {
		// A call with the same SKU, ignoring case, changes nothing and does not redraw.
		if ((skuCode != null) && !(mSkuCode.equalsIgnoreCase(skuCode))) {
			mSkuCode = skuCode;
			mIsSkuBopusEligible = ProductSkuUtils.getSKUBopusEligibility(mProduct, skuCode);
			if (mIsPickUpstoreTabSelected) {
				checkStoreInventryBySku((Activity) mContext);
			} else {
				resetBopusViews();
			}
		}
	}
	/**
	 * Handles the two controller replies: inventory replies set availability and store number, and
	 * store-name replies set mStoreNameByStoreNum; any other object only clears the progress flag.
	 */
	public void updateStoreAvailability(Object object) {

		if (object instanceof StoreInventoryVO) {
			StoreInventoryVO storeInVO = (StoreInventoryVO) object;
			mStoreAvailibleBySku = null;
			if ((storeInVO.getPayload() != null) && (storeInVO.getPayload().getSkuCode() != null) && ((storeInVO.getPayload().getSkuCode().getStores() != null))) {
				// Example: stores [A low_stock with stock "0", B in_stock with stock "3"] gives
				// out_of_stock for A, then in_stock and store B, and the loop stops at B.
				for (StoreInventoryVO.Payload.SKU.StoreInventoryInfo storeInfo : storeInVO.getPayload().getSkuCode().getStores()) {
					if (storeInfo != null) {
						// A store failing either eligibility flag resets the result to
						// out_of_stock, so a later ineligible store overwrites an earlier value
						// that did not break the loop.
						if (storeInfo.getIsBopusEligible() && storeInfo.getIsBopusEligibleStore()) {
							mStoreAvailibleBySku = storeInfo.getAvailability();
							if (((storeInfo.getAvailability()).equalsIgnoreCase(mContext.getResources().getString(R.string.in_stock)))
									|| ((storeInfo.getAvailability()).equalsIgnoreCase(mContext.getResources().getString(R.string.low_stock)))) {
								if (!storeInfo.getAvailableStock().equalsIgnoreCase("0")) {
									mStoreNum = storeInfo.getStoreNum();
									mStoreAvailibleBySku = storeInfo.getAvailability();
									break;
								} else {
									mStoreAvailibleBySku = mContext.getResources().getString(R.string.out_of_stock);
									mStoreNum = "";
								}
							}
						} else {
							mStoreAvailibleBySku = mContext.getResources().getString(R.string.out_of_stock);
							mStoreNum = "";
						}
					}
				}
			}
			else if(storeInVO.getErrors() !=null && !(storeInVO.getErrors().isEmpty()) && 
						storeInVO.getErrors().get(0) != null &&!TextUtils.isEmpty(storeInVO.getErrors().get(0).getMessage())){			
						// Without an inventory payload the first error message, when present, is
						// shown as a short toast.
						UtilityMethods.showToast(mContext,storeInVO.getErrors().get(0).getMessage(), Toast.LENGTH_SHORT);
			}
				PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
				StoreLocatorVO.Payload.Store selectedStore = preferenceHelper.getUserStore();
				if(!TextUtils.isEmpty(mStoreAvailibleBySku)) {
					// Redraw at once when a saved store already names the result outside bag mode,
					// when no store number was found, or when the text contains out_of_stock;
					// otherwise the store's name is looked up first and its reply returns to this
					// method.
					if((selectedStore != null && !mIsFromShoppingBag) || TextUtils.isEmpty(mStoreNum) || (mStoreAvailibleBySku).contains(mContext.getResources().getString(R.string.out_of_stock))) {
						resetBopusViews();
					} else {
						// Resolve the store name for the store that has the SKU in stock
						getStoreAvailabilityByAdapter(mStoreNum, null);
					}
				} else {
					resetBopusViews();
				}
		} else if (object instanceof StoreLocatorVO) {
			StoreLocatorVO storeInVO = (StoreLocatorVO) object;
			if ((storeInVO.getPayload() != null) && (storeInVO.getPayload().getStores() != null)) {
				// Only the last non-null store's name is kept.
				for (StoreLocatorVO.Payload.Store store : storeInVO.getPayload().getStores()) {
					if (store != null) {
						mStoreNameByStoreNum = store.getStoreName();
					}
				}

			} else {
				if(!storeInVO.getErrors().isEmpty()) {
					UtilityMethods.showToast(mContext,storeInVO.getErrors().get(0).getMessage(), Toast.LENGTH_SHORT);
				}
			}
			resetBopusViews();
		}
		// Cleared for every reply, even when only a name lookup or an error arrived.
		mIsProgressEnable=false;
	}
	
	/**
	 * Runs only on the pick-up tab with a configured product; it shows the loading state, marks
	 * the request pending and picks which store to query.
	 */
	public void checkStoreInventryBySku(Activity activity) {
		if (mIsPickUpstoreTabSelected && mIsProductConfigured) {
			setAvailabilityProgress();
			mIsProgressEnable = true;
			if (mProduct.getIsBopusEligible()) {
				if (mSkuCode == null)
					if (mProduct.getSKUS() != null && mProduct.getSKUS().size() > 0)
						mSkuCode = mProduct.getSKUS().get(0).getSkuCode();
				// Without any SKU there is nothing to query, so progress ends and the tab redraws.
				if (TextUtils.isEmpty(mSkuCode)) {
					mIsProgressEnable = false;
					resetBopusViews();
				}
				else if(mIsFromShoppingBag && (!TextUtils.isEmpty(mStoreNumSelectedFromFIS) || !TextUtils.isEmpty(mStoreNumFromShoppingBag))) {
					if (!TextUtils.isEmpty(mStoreNumSelectedFromFIS))			// Handle: Item in shopping bag with pick-up mode is associated to store
						getStoreAvailabilityByAdapter(mStoreNumSelectedFromFIS, mSkuCode);
					else if(!TextUtils.isEmpty(mStoreNumFromShoppingBag))
						getStoreAvailabilityByAdapter(mStoreNumFromShoppingBag, mSkuCode);
				} else {
					PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
					StoreLocatorVO.Payload.Store selectedStore = preferenceHelper.getUserStore();
					if (selectedStore != null && !TextUtils.isEmpty(selectedStore.getStoreNum())) {
						getStoreAvailabilityByAdapter(selectedStore.getStoreNum(), mSkuCode);
					} else if ((selectedStore != null && !TextUtils.isEmpty(selectedStore.getStoreNum())) || !UtilityMethods.isLocationServiceEnabled() || !UtilityMethods.isNetworkConnected(mContext)) {
						mIsProgressEnable = false;
						resetBopusViews();
						// The location settings prompt appears only when location is off and the
						// app preference has no saved store.
						if(!UtilityMethods.isLocationServiceEnabled() && MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore()==null &&
								mIsProductConfigured && (TextUtils.isEmpty(mStoreNumFromShoppingBag) || TextUtils.isEmpty(mStoreNumSelectedFromFIS))){
							dismissDialog();
							showLocationSettings();
						}
					} else {
						// A new GeoLocationHelper is created per query; its result arrives through
						// mGeoLocationListener.
						mGeoLocationHelper = new GeoLocationHelper(mGeoLocationListener, false, mContext);
						mGeoLocationHelper.start();
					}

				}
			}
		}else{
			mIsProgressEnable=false;
			resetBopusViews();
		}
	}
	/**
	 * Bridges location results to the controller: on connect it resolves the zip and queries by
	 * location, whose reply arrives at updateStoreAvailability; on failure it ends progress and
	 * redraws.
	 */
	private IGeoLocation mGeoLocationListener=new IGeoLocation() {

		@Override
		public void onConnected(Location location) {
			 try {
				 // A failed zip lookup is only logged, so mZipCode keeps its previous value and
				 // the query still runs.
				 mZipCode = mGeoLocationHelper.populateZipCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mController.getProductAvailabilityByLocation(location,mSkuCode);
			
				
		}
		
		@Override
		public void onConnectionFailed() {
			mIsProgressEnable = false;
			resetBopusViews();
			
			
		}
	};
	
	/**
	 * An empty SKU means a store-name lookup; otherwise it is an inventory lookup for that store
	 * and SKU.
	 */
	private void getStoreAvailabilityByAdapter(String storeNum,String sku) {
		if(TextUtils.isEmpty(sku))
			mController.getStoreNameByStoreNum(storeNum);
		else
			mController.getProductAvailabilityByStore(storeNum,sku);
	}
	/**
	 * Loading state for the pick-up tab only: spinner icon, disabled add to bag and an unclickable
	 * check-store link until resetBopusViews re-enables it.
	 */
	private void setAvailabilityProgress() {
		
		if(mIsPickUpstoreTabSelected)
		{
			mTextProductAvailability.setVisibility(View.VISIBLE);
			mImageProductAvailabilityIcon.setVisibility(View.VISIBLE);
			mTextProductAvailability.setText(mContext.getResources().getString(R.string.check_availability));
			mImageProductAvailabilityIcon.setBackgroundResource(R.drawable.progress_loading);
			mButtonAddToBag.setBackgroundResource(R.drawable.product_detail_addtobag_button_disabled);
			mButtonAddToBag.setEnabled(false);
			mTextProductCheckStore.setVisibility(View.VISIBLE);
			mTextProductCheckStore.setText(Html.fromHtml("<u>" + mContext.getResources().getString(R.string.check_other_store) + "</u>"));
			mTextProductCheckStore.setBackgroundResource(0);
			mTextProductCheckStore.setClickable(false);
			mTextProductNotAvailability.setVisibility(View.GONE);
			mTextProductOutOfStock.setVisibility(View.GONE);
			mTextProductCheckStoreError.setVisibility(View.GONE);
		}
	}
	public String getmStoreNum() {
		return mStoreNum;
	}
	
	public String getmStoreNumFromShoppingBag() {
		return mStoreNumFromShoppingBag;
	}
	/**
	 * The selected tab's divider is white and the other black; ship-only mode makes ship
	 * unclickable and hides pick-up with INVISIBLE, which keeps its space in the layout.
	 */
	private void displayTabView(boolean isShipTabOnly,boolean isShipTabSelected,boolean isPickUpTabSeleceted) {
		if(isShipTabOnly || isShipTabSelected ){
			mButtonShip.setSelected(true);
			mViewDividerShip.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mViewDividerPickup.setBackgroundColor(mContext.getResources().getColor(R.color.black));
		}
		if(isShipTabOnly){
			mIsShipTabOnly=true;
			mButtonShip.setClickable(false);
			mButtonPickUpStore.setVisibility(View.INVISIBLE);
			mTextProductCheckStore.setVisibility(View.GONE);
			mTextProductCheckStoreError.setVisibility(View.GONE);
			
			
			
		}else if(isShipTabSelected){
			mButtonPickUpStore.setSelected(false);
			mButtonShip.setClickable(true);
			mButtonShip.setSelected(true);
			mButtonPickUpStore.setVisibility(View.VISIBLE);
		}else if(isPickUpTabSeleceted){
			mButtonShip.setSelected(false);
			mButtonPickUpStore.setSelected(true);
			mViewDividerShip.setBackgroundColor(mContext.getResources().getColor(R.color.black));
			mViewDividerPickup.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mButtonShip.setClickable(true);
			mButtonPickUpStore.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isPickUpstoreTabSelected() {
		return mIsPickUpstoreTabSelected;
	}
	
	/**
	 * Records the store chosen in the finder and re-queries inventory; the value is used only in
	 * bag mode, where it outranks the bag's store.
	 */
	public void setStore(String storeNum) {
		mStoreNumSelectedFromFIS = storeNum;
		checkStoreInventryBySku((Activity) mContext);
	}
	
	/**
	 * Shows one location settings dialog at a time; isLocationDialogShowing blocks a second show
	 * until a button press or cancel resets it.
	 */
	private void showLocationSettings(){
		dismissDialog();
		final String mErrorMessage = mContext.getResources().getString(R.string.geoLocationAlertDialogMessage);
		AlertDialog.Builder dialog = UtilityMethods.getAlertDialog(mContext, mErrorMessage,
				mContext.getResources().getString(R.string.OPEN_LOCATION_SETTINGS),
				mContext.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button opens the system location settings screen.
						if(which == AlertDialog.BUTTON_POSITIVE) {
							Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							mContext.startActivity(myIntent);
							isLocationDialogShowing=false;
						}
						
						if(which==AlertDialog.BUTTON_NEGATIVE){
							isLocationDialogShowing=false;
						}
					}
				});
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				isLocationDialogShowing=false;
			}
		});
		if(!isLocationDialogShowing){
			dialog.show();
			isLocationDialogShowing=true;
		}
	}
	/**
	 * Dismisses two dialogs by id through UtilityMethods before a new dialog is shown.
	 */
	protected void dismissDialog()
	{
		UtilityMethods.dismissDialog(4001);
		UtilityMethods.dismissDialog(4002);
	}

	/**
	 * Shows the inline size error and sends the size-config top error to the resolver;
	 * updateTabViews or setProductConfigState resolves it later.
	 */
	public void showErrorScreenBlackFridayList(){
		mTextProductSizeError.setVisibility(View.VISIBLE);
		mTopErrorMsg=mContext.getResources().getString(R.string.please_select_a_size_config);

		mProductDetailsViewsCommandsResolver.showErrorScreenAddToBag(mTopErrorMsg);
	}
	
}
