/*
 * Opens native GWP and PWP configuration screens from Cordova actions and computes offer messages.
 * performAction queues each action on the Cordova thread pool, and the launch actions first record
 * the action name in currentActionInProgress. Screen launches look up shopping-bag rows through a
 * lazily created DBShoppingBagHelper to fill Intent extras, register this plugin for the activity
 * result and start the screen with request code 5. onActivityResult then reports success for the
 * recorded action when the bag's item count changed or the screen returned RESULT_OK or 13.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.EditItemActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.GWPConfigurationActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GWPUtils;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper;
import com.melvivex.mcommerce.opal.helper.error.AppException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is responsible for PWP, GWP related operations on offers
 * 
 */
public class OffersPlugin extends BasePlugin {

	private static final String LAUNCH_EDIT_GWP_CONFIGURATION_SCREEN = "LAUNCH_EDIT_GWP_CONFIGURATION_SCREEN";
	private static final String LAUNCH_PWP_SCREEN = "LAUNCH_PWP_SCREEN";
	private static final String LAUNCH_GWP_CONFIGURATION_SCREEN = "LAUNCH_GWP_CONFIGURATION_SCREEN";
	private static final String ACTION_GET_OFFER_MESSAGE = "GET_OFFER_MESSAGE";

	/** variable to track activity in progress */
	private String currentActionInProgress;

	/** Database helper instance. */
	private DBShoppingBagHelper helper;
	/**
	 * Holds the bag item count taken just before the PWP screen opens; only showPWPScreen sets it.
	 */
	private int count = 0;

	public OffersPlugin() {
		// Sets the TAG inherited from BasePlugin, which is used in AppLogger calls.
		TAG = OffersPlugin.class.getSimpleName();
	}

	private HashMap<String, String[]> getShoppingBagSkuWebIdMap(String actionName) {

		List<Object> shoppingBagObjectList = null;
		HashMap<String, String[]> skuWebIdMap = null;
		// On a database error the message is sent to JavaScript and null is returned.
		try {
			shoppingBagObjectList = getHelper().getAllSyc("ShoppingBag");
		} catch (AppException e) {
			e.printStackTrace();
			sendError(e.getMessage(), actionName);
			return skuWebIdMap;
		}

		skuWebIdMap = new HashMap<String, String[]>();

		// Maps each bag row's SKU code to {webId, quantity}. For example, a row with SKU "A1", web
		// id "W9" and quantity 2 gives "A1" → ["W9","2"]. A repeated SKU keeps the last row.
		for (ShoppingBagVO shoppingBagVO : (List<ShoppingBagVO>) (List) shoppingBagObjectList) {

			skuWebIdMap.put(shoppingBagVO.getSkuCode(),
					new String[] { shoppingBagVO.getWebId(),
							String.valueOf(shoppingBagVO.getQuantity()) });

		}
		return skuWebIdMap;
	}

	private HashMap<String, String> getSkuWebIdfromItemId(String itemId) {

		HashMap<String, String> skuWebIdMap = new HashMap<String, String>();
		try {
			ShoppingBagVO shoppingBagVO = getHelper().getItem(itemId,
					ShoppingBagVO.class);
			// Returns null when no row has this id. On an exception, the map is returned as filled
			// so far.
			if (shoppingBagVO != null) {
				skuWebIdMap.put("sku", shoppingBagVO.getSkuCode());
				skuWebIdMap.put("webId", shoppingBagVO.getWebId());
				skuWebIdMap.put("qty",
						String.valueOf(shoppingBagVO.getQuantity()));
			} else {
				skuWebIdMap = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return skuWebIdMap;
	}

	// calling gwp configuration screen
	private void openGWPConfigurationScreen(JSONArray inputArgs,
			String actionName) {

		HashMap<String, String[]> skuWebIdMap = getShoppingBagSkuWebIdMap(actionName);

		Intent gwpProdIntent = new Intent();
		gwpProdIntent.setClass(cordova.getActivity(),
				GWPConfigurationActivity.class);
		try {
			// args[0] is the SKU: it selects the bag entry whose web id becomes the category id,
			// and it is also passed as the SKU code.
			gwpProdIntent.putExtra("key_category_id",
					skuWebIdMap.get(inputArgs.getString(0))[0]);
			gwpProdIntent.putExtra("key_sku_code",
					inputArgs.getString(0));
			gwpProdIntent.putExtra("key_is_sku_sel_default", true);
			gwpProdIntent.putExtra("key_show_add_to_cart", false);
			gwpProdIntent.putExtra("key_is_edit_shopping_bag", true);

			// Registering this plugin first routes the result of request code 5 to
			// onActivityResult.
			cordova.setActivityResultCallback(this);
			cordova.getActivity().startActivityForResult(gwpProdIntent,
					5);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// Launching Edit GWP Configuration Screen
	private void showEditGWPScreen(JSONArray inputArgs, String actionName) {

		HashMap<String, String[]> skuWebIdMap = getShoppingBagSkuWebIdMap(actionName);

		Intent intent = new Intent();
		intent.setClass(cordova.getActivity(), GWPConfigurationActivity.class);
		try {
			// Here args[1] selects the bag entry for the category id, while args[0] is passed as
			// both the SKU code and the cart item id.
			intent.putExtra("key_category_id",
					skuWebIdMap.get(inputArgs.getString(1))[0]);
			intent.putExtra("key_sku_code", inputArgs.getString(0));
			intent.putExtra("key_is_sku_sel_default", true);
			intent.putExtra("key_cart_item_id",
					inputArgs.getString(0));
			intent.putExtra("key_show_add_to_cart", false);
			intent.putExtra("is_from_shopping_bag_for_pwp", true);
			cordova.setActivityResultCallback(this);
			cordova.getActivity().startActivityForResult(intent,
					5);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Launching PWP Screen
	 * 
	 * @param sku
	 */
	private void showPWPScreen(String sku) {

		// Saved so onActivityResult can tell whether the screen added or removed bag items.
		count = getHelper().getItemsCountFromShoppingBag();

		// The argument is an item id, looked up as a bag row to get its web id, quantity and SKU.
		HashMap<String, String> skuWebIdMap = getSkuWebIdfromItemId(sku);
		Intent intent = new Intent(cordova.getActivity(), EditItemActivity.class);

		intent.putExtra("key_category_id", skuWebIdMap.get("webId"));
		intent.putExtra("key_edit_shopping_bag_qyt",
				skuWebIdMap.get("qty"));
		intent.putExtra("key_sel_sku", skuWebIdMap.get("sku"));
		intent.putExtra("key_is_sku_sel_default", true);
		intent.putExtra("is_from_shopping_bag_for_pwp", true);

		cordova.setActivityResultCallback(this);
		cordova.startActivityForResult(this, intent,
				5);

		// slide-in animation
		cordova.getActivity().overridePendingTransition(R.animator.right_in,
				R.animator.left_out);

	}

	protected DBShoppingBagHelper getHelper() {
		if (helper == null) {
			helper = new DBShoppingBagHelper();
		}
		return helper;
	}

	/**
	 * Get offer message from GWPUtils
	 * 
	 * @param inputArgs
	 * @param actionName
	 */
	public void getOfferMessage(JSONArray inputArgs, String actionName) {

		try {
			// args[0] is one offer's JSON. Wrapping it in a payload with one product yields an
			// OffersVO whose offer and product info are then read at index 0.
			OffersVO offersVO = UtilityMethods.parseJson("{\"payload\":{\"products\":[{\"productOffers\":["
					+ inputArgs.getString(0)
					+ "]}]}}", OffersVO.class);

			// The remaining arguments are args[1] as an int, args[2] as a float and args[3] as a
			// boolean; the other numbers are fixed at zero. The message map is returned to
			// JavaScript as Gson-built JSON text.
			HashMap<String, String> gwpOfferMessage = GWPUtils.getOfferMessage(
					offersVO.getPayload().getProducts().get(0).getProductOffers().get(0),
					GWPUtils.getProductInfo(offersVO.getPayload().getProducts().get(0)),
					0, inputArgs.getInt(1), 0.0f,
					(float) inputArgs.getDouble(2), inputArgs.getBoolean(3));

			sendSuccess(new Gson().toJson(gwpOfferMessage), actionName);

		} catch (JSONException e) {

			sendError(actionName);
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled screen sends nothing, so the action gets no reply.
		if (resultCode != Activity.RESULT_CANCELED) {
			// A changed item count and a RESULT_OK or 13 result each send success for the action
			// recorded in performAction.
			if (count != getHelper().getItemsCountFromShoppingBag()) {
				sendSuccess(currentActionInProgress);
			}
			switch (resultCode) {
			case Activity.RESULT_OK:
			case 13: // result code returned after selected items are deleted
				sendSuccess(currentActionInProgress);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public boolean performAction(String actionName, final JSONArray args) {

		// All work runs off the calling thread. Each branch returns true once its task is queued,
		// before any reply is sent.
		ExecutorService executor = cordova.getThreadPool();

		if (ACTION_GET_OFFER_MESSAGE.equals(actionName)) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					getOfferMessage(args, ACTION_GET_OFFER_MESSAGE);
				}
			});

			return true;
		} else if (LAUNCH_GWP_CONFIGURATION_SCREEN.equals(actionName)) {
			// Recorded before queuing so that onActivityResult knows which action to answer.
			currentActionInProgress = LAUNCH_GWP_CONFIGURATION_SCREEN;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					openGWPConfigurationScreen(args,
							LAUNCH_GWP_CONFIGURATION_SCREEN);
				}
			});

			return true;
		} else if (LAUNCH_PWP_SCREEN.equals(actionName)) {
			currentActionInProgress = LAUNCH_PWP_SCREEN;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						showPWPScreen(args.get(0).toString());
					} catch (JSONException e) {
						AppLogger.logError(
								TAG, e.getMessage());
					}
				}
			});
			return true;
		} else if (LAUNCH_EDIT_GWP_CONFIGURATION_SCREEN.equals(actionName)) {
			currentActionInProgress = LAUNCH_EDIT_GWP_CONFIGURATION_SCREEN;
			executor.execute(new Runnable() {
				@Override
				public void run() {
					showEditGWPScreen(args,
							LAUNCH_EDIT_GWP_CONFIGURATION_SCREEN);
				}
			});
			return true;
		}
		return false;
	}

}
