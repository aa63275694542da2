/*
 * Bridges a "LAUNCH_FIND_IN_STORE" call from the web layer to a native flow for one shopping bag
 * item read from the local bag database. When the BOSS feature is on, it opens ChooseStoreActivity
 * for a result, and onActivityResult turns the chosen store into a JSON success reply. Otherwise a
 * background task fetches product details: it sends a REST request whose replies reach
 * onSuccess/onFailure, and it runs ProductDetailController with a ControllerCallback whose
 * main-looper DataHandler hands messages to performPostMerge. That method opens the product detail
 * screen or reports an error. The steps share mSkuCode, mQuantity, mStoreNumber, mProductPriceUtil
 * and mError, so each is written before a later step reads it.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.ProductDetailPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.feature.controller.callback.ControllerCallback;
import com.melvivex.mcommerce.opal.framework.controller.impl.ProductDetailController;
import com.melvivex.mcommerce.opal.framework.view.activity.ChooseStoreActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.launcher.ProductDetailLauncher;
import com.melvivex.mcommerce.opal.framework.vo.FISPluginVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindInStorePlugin extends BasePlugin implements IAdapterListener {

	public static final String TAG = FindInStorePlugin.class.getSimpleName();
	/**
	 * Only this action is handled, and every reply is sent under it.
	 */
	private static final String ACTION_LAUNCH_FIND_IN_STORE = "LAUNCH_FIND_IN_STORE";
	private DBShoppingBagHelper helper;
	/**
	 * mSkuCode and mQuantity are filled from the bag item and later read by the intent extras and
	 * the product detail launch.
	 */
	private String mSkuCode;
	private int mQuantity;
	/**
	 * Created anew on each product detail request; it stays null until the first one, which is why
	 * onFailure checks it.
	 */
	private ControllerCallback mProductPriceUtil;
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_CHOOSE_STORE = 33;
	private String mStoreNumber;
	/**
	 * Recorded by onFailure so that performPostMerge can report its message.
	 */
	private com.melvivex.mcommerce.opal.helper.error.Error mError;
	/**
	 * The last parsed argument, read later by the background runnable.
	 */
	private FISPluginVO bagItem;

	/**
	 * Any exception in these steps is reported with its message through sendError under the given
	 * action.
	 */
	private void getProductDetails(String cartItemIdToBeUpdate, String action){		
		try {
			ShoppingBagVO itemToBeUpdated = getHelper().getItem(cartItemIdToBeUpdate, ShoppingBagVO.class);
			mSkuCode = itemToBeUpdated.getSkuCode();
			mQuantity = itemToBeUpdated.getQuantity();

			ProductDetailPO requestVO = new ProductDetailPO();
			requestVO.setSkuCode(mSkuCode);
			requestVO.setSkuDetail(true);

			// The inventory filter is requested only when a config exists and its die feature is
			// disabled.
			if(MelvivexPhoneApplication.getConfig()!=null && !MelvivexPhoneApplication.getConfig().isFeatureDieEnabled()){
				requestVO.setInvFilter(true);
			}

			mProductPriceUtil = new ControllerCallback();
			ProductDetailController controller = new ProductDetailController(mProductPriceUtil);
			// The handler runs on the main looper, so results are handled on the UI thread; it
			// carries the action for the reply.
			DataHandler bagHandler = new DataHandler(Looper.getMainLooper(), this, action);
			mProductPriceUtil.setHandler(bagHandler);

			// Dialog 4002 is dismissed later by onSuccess, onFailure or performPostMerge,
			// depending on the outcome.
			UtilityMethods.showLoading(4002, null, cordova.getActivity().getString(R.string.please_wait),null, false, false, false, 0,(FragmentActivity) cordova.getActivity()); 
			// Passing this as listener routes the REST reply to onSuccess or onFailure below.
			RestAdapterProxy.getAdapterHelper(AdapterProcedure.PRODUCT_DETAIL, requestVO, this).perform();

			controller.load(null, mSkuCode,null,null,false,false);
		} catch (Exception e) {			
			sendError(e.getMessage(), action);
		}
	}

	/**
	 * Also stores the item's store number. It returns null if any step throws, which performAction
	 * treats as a failed lookup.
	 */
	private String getSkuCodeAndStoreNum(String cartItemIdToBeUpdate){
		try {
			ShoppingBagVO itemToBeUpdated = getHelper().getItem(String.valueOf(cartItemIdToBeUpdate), ShoppingBagVO.class);
			mSkuCode = itemToBeUpdated.getSkuCode();
			mStoreNumber = itemToBeUpdated.getStoreNum();
			return mSkuCode;	
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The weak reference keeps a pending handler from holding the plugin; once the plugin is
	 * collected, messages are dropped.
	 */
	private static class DataHandler extends Handler {
		@NonNull
		private final WeakReference<FindInStorePlugin> mStorePlugin;

		private final String action;
		DataHandler(Looper looper, FindInStorePlugin product, String action) {
			super(looper);
			mStorePlugin = new WeakReference<FindInStorePlugin>(product);
			this.action = action;
		}

		@Override
		public void handleMessage(Message msg) {
			if (mStorePlugin != null && mStorePlugin.get() != null) {
				mStorePlugin.get().performPostMerge(msg, action);
			}
		}
	}
	@Override
	public boolean performAction(String action, JSONArray args) throws JSONException {
		// Returning false tells the caller that the action was not handled. An empty args array
		// makes get(0) throw JSONException.
		if (ACTION_LAUNCH_FIND_IN_STORE.equals(action) && args!=null)  {
			bagItem = new Gson().fromJson(args.get(0).toString(),FISPluginVO.class);

			if(MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()){
				// An empty zip passes this check, but a null one does not; the lookup also fills
				// mSkuCode and mStoreNumber for the extras below.
				if(bagItem.getZipCode()!=null &&getSkuCodeAndStoreNum(bagItem.getCurrentBagItemId())!=null){
					Intent intent = new Intent(cordova.getActivity(), ChooseStoreActivity.class);						
					// For example, zip "" searches by city and state, while zip "66210" sends only
					// zip_code.
					if (TextUtils.isEmpty(bagItem.getZipCode())) {
						intent.putExtra("city", bagItem.getCity());
						intent.putExtra("state", bagItem.getState());
					} else {
						intent.putExtra("zip_code", bagItem.getZipCode());
					}
					intent.putExtra("product_sku", mSkuCode);
					intent.putExtra("storeNum", mStoreNumber);
					// Boolean.valueOf(String) is true only for "true" in any case; these extras
					// are added only when the string is present.
					if (bagItem.getIncludeBossAvailability() != null) {
						intent.putExtra("product_sku_boss_eligible",
								Boolean.valueOf(bagItem.getIncludeBossAvailability()));
					}
					if (bagItem.getIsSKUBopusEligible() != null) {
						intent.putExtra("product_sku_bopus_eligible",
								Boolean.valueOf(bagItem.getIsSKUBopusEligible()));
					}                   
					// Always added; a null string yields false.
					intent.putExtra("includeAvailStoresOnly", Boolean.valueOf(bagItem.getIncludeAvailStoresOnly()));
					intent.putExtra("isFromPlugin", true);
					// Registering this plugin lets onActivityResult receive the
					// REQUEST_CHOOSE_STORE result.
					cordova.setActivityResultCallback(this);
					cordova.startActivityForResult(this, intent,REQUEST_CHOOSE_STORE);
				}else{
					sendError(MelvivexPhoneApplication.getContext().getString(R.string.error), ACTION_LAUNCH_FIND_IN_STORE);
				}
			}else{
				// The database lookup and request start off the UI thread; an empty or failed sku
				// lookup sends no reply.
				cordova.getThreadPool().execute(new Runnable() {					
					@Override
					public void run() {
						try {
							if(!TextUtils.isEmpty(getSkuCodeAndStoreNum(bagItem.getCurrentBagItemId()))){
								getProductDetails(bagItem.getCurrentBagItemId(), ACTION_LAUNCH_FIND_IN_STORE);
							}
						} catch (Exception e) {
							AppLogger.logError(TAG, e.getMessage());
							sendError(e.getMessage(), ACTION_LAUNCH_FIND_IN_STORE);
						}
					}
				});	
			}
			return true;
		}
		else{
			return false;
		}

	}

	/**
	 * Created lazily on first use and reused afterwards.
	 */
	protected DBShoppingBagHelper getHelper()
	{
		if(helper == null)
		{
			helper = new DBShoppingBagHelper();
		}

		return this.helper;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 sends no reply and skips super.
		if(resultCode!=0){
			// Code 14 replies with two strings joined by a single space.
			if(resultCode==14) {
				sendSuccess(MelvivexPhoneApplication.getContext().getString(R.string.thanks_review)+" "+MelvivexPhoneApplication.getContext().getString(R.string.review_being_moderated), 
						ACTION_LAUNCH_FIND_IN_STORE);
			}else if (resultCode == 110) {
				// Code 110 takes the store from SELECTED_STORE and fixes itemType to BOPUS, e.g.
				// {"storeNum":"123","itemType":"BOPUS"}.
				JSONObject responseMap=null;
				try {
					responseMap = new JSONObject();
					responseMap.put("storeNum", data.getStringExtra("SELECTED_STORE"));
					responseMap.put("itemType","BOPUS");
				} catch (Exception e) {
					AppLogger.logError(TAG, e.getMessage());
				}
				if(responseMap!=null)
					sendSuccess(responseMap.toString(), ACTION_LAUNCH_FIND_IN_STORE);
					
				else 
					sendError(MelvivexPhoneApplication.getContext().getString(R.string.error), ACTION_LAUNCH_FIND_IN_STORE);
			
			} else if(requestCode == REQUEST_CHOOSE_STORE && data!=null) {
				// A choose-store result needs non-null data with a storeNum extra; otherwise it is
				// an error.
				if(data.getStringExtra("storeNum")==null){
					sendError(MelvivexPhoneApplication.getContext().getString(R.string.error), ACTION_LAUNCH_FIND_IN_STORE);
				}else{
					JSONObject responseMap=null;
					try {
						responseMap = new JSONObject();
						responseMap.put("storeNum", data.getStringExtra("storeNum"));
						responseMap.put("itemType",data.getStringExtra("itemType"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(responseMap!=null)
						sendSuccess(responseMap.toString(), ACTION_LAUNCH_FIND_IN_STORE);
						
					else 
						sendError(MelvivexPhoneApplication.getContext().getString(R.string.error), ACTION_LAUNCH_FIND_IN_STORE);
				}
			}else {
				// Any other non-zero code that is not a choose-store result with data is reported
				// as an error.
				sendError(MelvivexPhoneApplication.getContext().getString(R.string.error), ACTION_LAUNCH_FIND_IN_STORE);
			}
			super.onActivityResult(requestCode, resultCode, data); 
		}
	}
	
	@Override
	public void onFailure(final com.melvivex.mcommerce.opal.helper.error.Error error) {
		// The failure is passed on and reported only while a product request exists and an
		// activity is attached.
		mError = error;
		if (mProductPriceUtil != null) {
			mProductPriceUtil.setResult(null, false);
			if (cordova.getActivity() != null) {
				cordova.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						UtilityMethods.dismissDialog(4002);
						sendError((error ==  null ? "" : error.getMessage()), ACTION_LAUNCH_FIND_IN_STORE);
					}
				});
			}
		}
	}

	@Override
	public void onSuccess(final IValueObject valueObject) {
		// A reply counts as success only if its first product has a non-null WebID. An error list
		// reports its first message. A reply with neither sends nothing beyond closing the dialog.
		if (cordova.getActivity() != null) {
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProductDetailVO productBrowseVO = (ProductDetailVO) valueObject;
					AppLogger.logDebug("Success for Product Details", productBrowseVO.toString());
					if (productBrowseVO.getPayload() != null && productBrowseVO.getPayload().getproducts() != null
							&& productBrowseVO.getPayload().getproducts().size() > 0 && 
							productBrowseVO.getPayload().getproducts().get(0).getWebID() != null) {
						mProductPriceUtil.setResult(productBrowseVO, true);
					} else {
						UtilityMethods.dismissDialog(4002);
						if (productBrowseVO.getErrors() != null && productBrowseVO.getErrors().size() > 0) {
							mProductPriceUtil.setResult(null, false);
							sendError((productBrowseVO.getErrors().get(0) == null ? "" : productBrowseVO.getErrors().get(0).getMessage()), ACTION_LAUNCH_FIND_IN_STORE);
						}
					}
				}
			});
		}
	}

	@Override
	public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject valueObject) {
		// No payload error is ever extracted here.
		return null;
	}

	/** Handles the product detail result posted by DataHandler: opens the product details or reports an error. */
	private void performPostMerge(@Nullable Message msg, final String action) {
		// Messages whose obj is not a ProductDetailVO are ignored.
		if(msg!=null && msg.obj instanceof ProductDetailVO) {
			ProductDetailVO productDetailOBJ = (ProductDetailVO) msg.obj;
			if (cordova.getActivity() != null ) {
				// A what of 1 means success; any other value takes the error path using mError.
				boolean isSuccess = (msg.what == 1 ? true : false);
				if (isSuccess) {
					ProductDetailVO productBrowseVO = productDetailOBJ;
					// The payload is checked the same way as in onSuccess before the screen is
					// launched.
					if (productBrowseVO.getPayload() != null && productBrowseVO.getPayload().getproducts() != null
							&& productBrowseVO.getPayload().getproducts().size() > 0 && 
							productBrowseVO.getPayload().getproducts().get(0).getWebID() != null) {
						UtilityMethods.dismissDialog(4002);
						// Launches with the first product, the stored sku and quantity, and the
						// first image URL, or null when there are no images.
						ProductDetailLauncher.launch(cordova.getActivity(), productBrowseVO.getPayload().getproducts().get(0), mSkuCode,
								(productBrowseVO.getPayload().getproducts().get(0).getImages() != null && productBrowseVO.getPayload().getproducts().get(0).getImages().size() > 0
										? productBrowseVO.getPayload().getproducts().get(0).getImages().get(0).getURL() : null), true, cordova, FindInStorePlugin.this, mQuantity, null,null);

					} else {
						UtilityMethods.dismissDialog(4002);
						if (productBrowseVO.getErrors() != null && productBrowseVO.getErrors().size() > 0) {
							mProductPriceUtil.setResult(null, false);
							sendError((productBrowseVO.getErrors().get(0) == null ? "" : productBrowseVO.getErrors().get(0).getMessage()), action);
						}
					}
				} else {
					// Closes the dialog and sends mError's message, or "" when no error was
					// recorded.
					cordova.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							UtilityMethods.dismissDialog(4002);
							sendError((mError ==  null ? "" : mError.getMessage()), action);
						}
					});
				}
			} else {
				// Without an activity the dialog is closed and the error is sent directly.
				UtilityMethods.dismissDialog(4002);
				sendError((mError ==  null ? "" : mError.getMessage()), action);
			}
		}
	}
}
