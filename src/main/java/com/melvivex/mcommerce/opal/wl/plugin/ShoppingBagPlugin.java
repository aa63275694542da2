/*
 * Bridges a Cordova web page to the local shopping bag table, running each of four bag actions on
 * Cordova's thread pool and answering through the base plugin's success and error senders.
 * performAction maps the action string to the Action enum and queues the matching worker; save,
 * update and delete then refresh the host activity's action bar and drop the stored "requestID"
 * preference, while fetching does neither. Database access goes through a lazily created
 * DBShoppingBagHelper, except deleteBagItems, which makes its own. Saving also stores the cart id
 * and the order price totals in the app preferences.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.controller.listener.ActionBarUpdateListener;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingBagPlugin extends BasePlugin {


    /**
     * Created on first use by getHelper; read it through getHelper rather than directly.
     */
    private DBShoppingBagHelper helper;


    /**
     * Reassigned from the current Cordova activity on every performAction call, so that activity
     * must implement ActionBarUpdateListener or the cast throws ClassCastException.
     */
    private ActionBarUpdateListener updateActionBarListener;

    /**
     * Each constant's string equals its own constant name, and that string is what the worker
     * methods pass on as their callback id.
     */
    private enum Action {

        DELETE_BAG_ITEMS("DELETE_BAG_ITEMS"),
        UPDATE_BAG_ITEMS("UPDATE_BAG_ITEMS"),
        GET_BAG_ITEMS("GET_BAG_ITEMS"),
        SAVE_BAG("SAVE_BAG");

        private String name;

        Action(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Runs on the pool thread after a save, update or delete has sent its result, whether that
     * result was success or error.
     */
    private void commonOperationsForUpdateDelete() {
        updateActionBarListener.updateActionBarData();
        MelvivexPhoneApplication.getInstance().getMelvivexPref().deletePref("requestID");
    }

    @Override
    public boolean performAction(String action, final JSONArray args) {

        updateActionBarListener = (ActionBarUpdateListener) cordova.getActivity();
        // valueOf throws IllegalArgumentException for a string that is not exactly one of the four
        // constant names, before the switch is reached.
        Action bagAction = Action.valueOf(action);

        ExecutorService executorService= cordova.getThreadPool();
        boolean isValidAction = true;

        switch (bagAction) {

            case SAVE_BAG:
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        addNewBagItems(args, Action.SAVE_BAG.getName());
                        commonOperationsForUpdateDelete();
                    }
                });

                break;
            case DELETE_BAG_ITEMS:
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        deleteBagItems(args, Action.DELETE_BAG_ITEMS.getName());
                        commonOperationsForUpdateDelete();
                    }
                });

                break;
            case UPDATE_BAG_ITEMS:
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {

                        updateBagItems(args, Action.UPDATE_BAG_ITEMS.getName());
                        commonOperationsForUpdateDelete();
                    }
                });
                break;
            case GET_BAG_ITEMS:
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        getBagData(Action.GET_BAG_ITEMS.getName());
                    }
                });
                break;
            default:
                isValidAction = false;
                break;
        }
        // True only means the work was queued; the real outcome reaches the page later through
        // sendSuccess or sendError.
        return isValidAction;
    }

    /**
     * Retrieves data from shopping bag DB.
     * @param callbackId javascript callback id.
     */
    private void getBagData(String callbackId) {
        // A null list from the helper is reported as an error, while an empty list is sent as
        // success with the JSON form of that empty list.
        List<Object> list = null;
        try {
            list = getHelper().getAllSyc("ShoppingBag");
            if (list != null) {
                String data = UtilityMethods.toJson((Object) list);
                AppLogger.logDebug(TAG, "getBagData, data obtained from dao: " + data);
                sendSuccess(data, callbackId);
            } else {
                AppLogger.logDebug(TAG, "getBagData, data is not obtained from dao");
                sendError(callbackId);
            }

        } catch (Exception e) {
            AppLogger.logError(TAG, e.getMessage());
            sendError(callbackId);
        }
    }

    /**
     * Updates the gift flag of a bag item.
     * @param args bag item id and gift flag.
     * @param callbackId javascript callback id.
     */
    private void updateBagItems(JSONArray args, String callbackId) {
        AppLogger.logDebug(TAG, "updateBagItems, args: " + args.toString());
        if (args != null && args.length() != 0) {
            try {
                ShoppingBagVO vObj = new ShoppingBagVO();
                // Expects args shaped like ["item7", true]; a missing or mistyped second element
                // throws JSONException and is reported as an error.
                vObj.setbagItemId(args.getString(0));
                vObj.setIsGift(args.getBoolean(1));
                long result = getHelper().updateGift(vObj.getIsGift(), vObj.getbagItemId());
                // The helper returns -1 on failure; any other count is sent back as text, so one
                // updated row is reported as "1".
                if (result == -1) {
                    sendError(callbackId);
                }else {
                    sendSuccess(String.valueOf(result), callbackId);
                }

            } catch (Exception e) {
                AppLogger.logError(TAG, e.getMessage());
                sendError(callbackId);
            }
        } else {
            sendError(callbackId);
        }
    }

    /**
     * Deletes the given item, or all the items when no item id is passed, from the cart.
     * @param args optional bag item id.
     * @param callbackId javascript callback id.
     */
    private void deleteBagItems(JSONArray args, String callbackId) {
        AppLogger.logDebug(TAG, "deleteBagItems, args: " + args.toString());
        DBShoppingBagHelper helper = new DBShoppingBagHelper();
        // With args ["abc"] only item "abc" is removed; with an empty array every row is removed
        // and the saved cart id is cleared.
        if (args != null && args.length() != 0) {
            try {
                helper.deleteItemSync(args.getString(0));
                sendSuccess(callbackId);
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getMessage());
                sendError(callbackId);
            }

        } else {
            try {

                helper.deleteAllSync();
                MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCartID(null);
                sendSuccess(callbackId);
            } catch (Exception e) {
                AppLogger.logError(TAG, e.getMessage());
                sendError(callbackId);
            }
        }
    }

    /**
     * Adds new items or updates to shoppingBag table.
     *
     * @param args cart data, order payload and cart id.
     * @param callbackId javascript callback id.
     */
    protected void addNewBagItems(JSONArray args, String callbackId) {

        List<ShoppingBagVO> shoppingBagList = new ArrayList<>();
        JSONObject orderPayload = null;
        JSONArray shoppingCartArray = null;
        boolean hasParseError = false;

        // A failure anywhere in this block is only printed, so any value read before it is kept,
        // and when cartData is never read the save below still runs with an empty list.
        try {
            JSONObject jsonObject = args.getJSONObject(0);
            if (jsonObject != null) {
                orderPayload = jsonObject.getJSONObject("orderPayload");
                shoppingCartArray = jsonObject.getJSONArray("cartData");
                String cartId = jsonObject.getString("cartID");
                // The cart id is cleared when it is empty or the literal text "null", as sent for
                // a JSON null, and stored otherwise.
                if(TextUtils.isEmpty(cartId) || cartId.equalsIgnoreCase("null")){
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCartID(null);
                } else {
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCartID(cartId);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }



        if (shoppingCartArray != null && shoppingCartArray.length()>0) {
            for (int i = 0; i < shoppingCartArray.length(); i++) {
                try {
                    ShoppingBagVO shoppingBagVO = UtilityMethods.fromJson(shoppingCartArray.getJSONObject(i).toString(), ShoppingBagVO.class);
                    // An item is marked synced only when authentication utilities exist, the user
                    // is logged in and the network is available; every other case stores "false".
                    if(MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null) {
                        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn() && UtilityMethods.isNetworkAvailable()) {
                            shoppingBagVO.setSynced("true");
                        } else {
                            shoppingBagVO.setSynced("false");
                        }
                    } else {
                        shoppingBagVO.setSynced("false");
                    }

                    shoppingBagList.add(shoppingBagVO);
                } catch (JSONException je) {
                    je.printStackTrace();
                    // An element that fails to parse is left out, and the loop continues with the
                    // next one. The failure is reported once the save has run.
                    hasParseError = true;
                }
            }
        }

        // Runs even when every element failed to parse or no cart data was read, passing whatever
        // list and payload were collected.
        getHelper().updateAll(shoppingBagList, orderPayload);

        if (orderPayload != null) {
            try {
                // optJSONObject returns null instead of throwing, so an order payload without
                // totals clears the stored prices rather than leaving old ones.
                JSONObject appBarParamObject = orderPayload.optJSONObject("totals");
                if (appBarParamObject != null) {
                    // All five totals are read before the call, so one missing key throws before
                    // anything is saved and the previously stored prices stay unchanged.
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().updatePriceParameter(appBarParamObject.getString("discountsTotal"), appBarParamObject.getString("shipTotal"), appBarParamObject.getString("taxTotal"), appBarParamObject.getString("orderTotal"), appBarParamObject.getString("subTotal"));
                } else {
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().clearPriceParameter();
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        // A parse failure in any cart element turns the whole reply into an error, even though the
        // elements that did parse were already saved.
        if (hasParseError) {
            sendError(callbackId);
        } else {
            sendSuccess(callbackId);
        }
    }

    /**
     * Not synchronized, although the workers that call it run on pool threads.
     */
    protected DBShoppingBagHelper getHelper() {
        if (helper == null) {
            helper = new DBShoppingBagHelper();
        }
        return helper;
    }
}
