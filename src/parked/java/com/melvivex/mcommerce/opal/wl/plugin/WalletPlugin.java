/*
 * Serves wallet requests from the hybrid layer, and every reply goes to the action name through
 * sendSuccess or sendError. "getWalletData" loads the signed-in user's wallet, fills in missing
 * PINs and returns it as JSON. "GET_WALLET_ATTR" refreshes the auth token and answers through the
 * RefreshTokenCallback methods with the wallet ID and token. "offerLookUp" fetches one offer by
 * ID, and "addOffer" looks an offer up, then adds it to the wallet in a second request. Loader
 * callbacks rather than performAction send most replies, so they arrive asynchronously.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.core.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.core.controller.callback.RefreshTokenCallback;
import com.melvivex.mcommerce.opal.walletcore.loader.WalletDataLoader;
import com.melvivex.mcommerce.opal.walletcore.listener.WalletCallback;
import com.melvivex.mcommerce.opal.walletcore.listener.LogTags;
import com.melvivex.mcommerce.opal.wallet.util.WalletNetworkUtil;
import com.melvivex.mcommerce.opal.wallet.util.WalletSettings;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plugin implementation to support the Wallet functionality.
 */
public class WalletPlugin extends BasePlugin implements RefreshTokenCallback {

    private static final String LOG_TAG = WalletPlugin.class.getSimpleName();

    private static final String WALLET_PLUGIN_ACTION = "getWalletData";

    private static final String WALLET_PLUGIN_GET_ATTR_ACTION = "GET_WALLET_ATTR";

    private static final String WALLET_PLUGIN_OFFER_LOOK_UP = "offerLookUp";

    private static final String JSON_WALLET_ID = "walletId";

    private static final String JSON_WALLET_TOKEN = "walletToken";

    private static final String WALLET_PLUGIN_ADD_OFFER = "addOffer";


    /**
     * Method will load Wallet data asynchronously and will return updated data to UI.
     * @param action - for method to execute
     */
    public void loadtWalletDataTask(final String action) {

        // A null AuthenticationUtils or a signed-out user skips loading and gets a success with no
        // payload.
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null
                && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {

            LogTags logTags = new LogTags(null);

            WalletCallback walletCallback = new WalletCallback(){

                @Override
                public void onSuccess(WalletResponse response) {

                    AppLogger.logDebug(LOG_TAG, "IWalletTokenAndDataListener : onSuccess() START");
                    // This path expects the loader to deliver a WalletResponseUpdate; any other
                    // subtype makes the cast throw.
                    WalletResponseUpdate walletResponseMelvivex = (WalletResponseUpdate) response;

                    processWalletResponseFromServer(walletResponseMelvivex, action);

                    AppLogger.logDebug(LOG_TAG, "IWalletTokenAndDataListener : onSuccess() END");
                }

                @Override
                public void onFailure(Object object) {

                    AppLogger.logDebug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() START");
                    AppLogger.logDebug(LOG_TAG, "IWalletTokenAndDataListener : onFailure() END");

                    sendError(action);
                }
            };
            
            // Results come back through walletCallback: a success is processed and sent as JSON,
            // and a failure becomes an error for the same action.
            WalletDataLoader loader = new WalletDataLoader(logTags, walletCallback, true);
            loader.load(0);
        } else {
            processResult(null, action);
        }
    }



    private void processWalletResponseFromServer(final WalletResponseUpdate walletResponseNew, String action) {

        // Only items of type "kohlscash" or "loyalty" with an empty PIN and a non-empty ID get a
        // PIN, derived from the ID by WalletNetworkUtil; all other items are left as they are.
        if (walletResponseNew != null && walletResponseNew.getCurrentItems() != null) {

            List<WalletItem> updatedItemsList = walletResponseNew.getCurrentItems();
            walletResponseNew.setCurrentItems(updatedItemsList);
            
            for (int i = 0; i < updatedItemsList.size(); i++) {
                
            	WalletItem walletItem = (WalletItem) updatedItemsList.get(i);
                if (walletItem.getTypeCode() != null && !walletItem.getTypeCode().isEmpty()) {
                    if (walletItem.getTypeCode().equals("kohlscash") || walletItem.getTypeCode().equals("loyalty")) {
                    	
                        if (TextUtils.isEmpty(walletItem.getPin())) {
                        	
                        	if( !TextUtils.isEmpty(walletItem.getId())) {
                            	walletItem.setPin(WalletNetworkUtil.generatePin(walletItem.getId()));
                            }
                        }
                    }
                }
            }
        }

        // The plain flag is set only when WalletSettings reports encryption off, and it is set
        // before the toJson call below.
        if(!WalletSettings.isEncryptionEnabled()){
            walletResponseNew.setisPlain(true);
        }
        processResult(UtilityMethods.toJson(walletResponseNew), action);
    }


    private void processResult(final String walletJson, String action) {

        AppLogger.logDebug(LOG_TAG ,"***** getWalletData***** : " + walletJson);

        // A null JSON, as in the signed-out case, becomes a success with no payload rather than an
        // error.
        if (walletJson != null) {
            sendSuccess(walletJson, action);
        } else {
            sendSuccess(action);
        }
    }

    @Override
    public boolean performAction(String action, JSONArray optionsArray) throws JSONException {
        boolean isSuccess = false;

        if (action.equals(WALLET_PLUGIN_ACTION)) {
            this.loadtWalletDataTask(action);
            // True only records that the action was accepted; its result is sent separately.
            isSuccess = true;
        } else if (action.equals(WALLET_PLUGIN_GET_ATTR_ACTION)) {
            // The reply for this action is sent later by onRefreshTokenSuccess,
            // onRefreshTokenFailure or onWalletError, each keyed to GET_WALLET_ATTR.
            ControllerFactory.getAuthenticationController().refreshToken(this);
            isSuccess = true;
        } else if (action.equals(WALLET_PLUGIN_OFFER_LOOK_UP)) {
            // A missing or JSON-null first argument sends an error and returns false; only the
            // first element is used as the offer ID.
            if (optionsArray != null && !optionsArray.isNull(0)) {
                String offerId = optionsArray.getString(0);
                loadOfferLookupTask(new String[]{offerId}, action);
                isSuccess = true;
            } else {
                sendError(action);
            }
        } else if (action.equals(WALLET_PLUGIN_ADD_OFFER)) {
            if (optionsArray != null && !optionsArray.isNull(0)) {
                String offerId = optionsArray.getString(0);
                performWalletLookUp(new String[]{offerId}, action);
                isSuccess = true;
            } else {
                sendError(action);
            }
        }
        return isSuccess;
    }


    /**
     * Method will look up the offer and add it to the wallet items list.
     *
     * @param items offer ids to look up.
     */
    private void performWalletLookUp(final String[] items, final String action) {

        WalletCallback callback = new WalletCallback() {

            @Override
            public void onSuccess(WalletResponse walletResponse) {

                // A 200 response with errors reports the first error's code and message. With
                // items, only the first item is checked, and it goes on to addItemToWallet only
                // when its type code is exactly "offer". With neither, a plain error is sent. Any
                // other status sends the status code as text along with the HTTP message.
                if(walletResponse != null){

                    if(walletResponse.getHttpResponseCode()==200){

                        // This cast assumes WalletResponseUpdate, whereas loadOfferLookupTask
                        // checks with instanceof first.
                        WalletResponseUpdate response = (WalletResponseUpdate)walletResponse;
                        if(response != null && response.getErrors() != null && !response.getErrors().isEmpty()){
                            com.melvivex.wallet.model.response.Error walletError = (com.melvivex.wallet.model.response.Error) response.getErrors().get(0);
                            if(walletError != null) {
                                sendError(walletError.getErrorCode(), walletError.getMessage(), action);
                            }
                        }else if(response != null && response.getCurrentWalletItems()!=null && !response.getCurrentWalletItems().isEmpty()) {
                            WalletItem walletItem = (WalletItem) response.getCurrentWalletItems().get(0);
                            if(walletItem != null && !TextUtils.isEmpty(walletItem.getTypeCode()) && walletItem.getTypeCode().equals("offer")) {
                                List itemsToAdd = new ArrayList();
                                itemsToAdd.add(walletItem);
                                addItemToWallet(itemsToAdd, action);
                            }
                        }else{
                            sendError(action);
                        }
                    }else{
                        sendError(String.valueOf(walletResponse.getHttpResponseCode()), walletResponse.getHttpResponseMessage(), action);
                    }

                }else{
                    sendError(action);
                }

            }


            @Override
            public void onFailure(Object data) {
                sendError(action);
            }
        };

        // The host activity must be a FragmentActivity for this cast; the loader holds it only
        // through a weak reference.
        WalletDataLoader dataUpdateLoader = new WalletDataLoader(new WeakReference<FragmentActivity>((FragmentActivity) cordova.getActivity()), callback, items, true);
        dataUpdateLoader.load(1);

    }

    /**
     * Method will add responseitem to the wallet items list.
     *
     * @param items <code>List<WalletItem></code> wallet items list.
     */
    private void addItemToWallet(final List<WalletItem> items, final String action) {

        WalletCallback callback = new WalletCallback() {

            @Override
            public void onSuccess(WalletResponse walletResponse) {

                // A successful response is sent whole as JSON; otherwise the first listed error is
                // reported with its code and message.
                if(walletResponse != null && walletResponse.isSuccess()){

                    String response =  UtilityMethods.toJson(walletResponse);
                    processResult(response, action);

                }else if(walletResponse != null && walletResponse.getErrors() != null && !walletResponse.getErrors().isEmpty()){
                    com.melvivex.wallet.model.response.Error walletError = (com.melvivex.wallet.model.response.Error) walletResponse.getErrors().get(0);
                    if(walletError != null) {
                        sendError(walletError.getErrorCode(), walletError.getMessage(), action);
                    }
                }
            }


            @Override
            public void onFailure(Object data) {
                sendError(action);
            }
        };

        // Here the callback goes to addItems together with the items rather than to the
        // constructor.
        WalletDataLoader dataUpdateLoader = new WalletDataLoader(new WeakReference<FragmentActivity>((FragmentActivity) cordova.getActivity()), true);
        dataUpdateLoader.addItems(callback, items, null);
    }

    /**
     * Method will load offerlookup data.
     *
     */
    private void loadOfferLookupTask(final String[] items, final String action) {
        // The loader is built and started in one expression, and its callback alone sends the
        // reply.
        new WalletDataLoader(new WeakReference<FragmentActivity>((FragmentActivity) cordova.getActivity()), new WalletCallback() {


            @Override
            public void onSuccess(WalletResponse walletResponse) {

                if(walletResponse != null){

                    if(walletResponse.getHttpResponseCode()==200){

                        // A 200 body is read only as WalletResponseUpdate: the first error is
                        // reported if there is one, otherwise the whole response is serialized
                        // when it holds at least one item, and a plain error is sent otherwise.
                        if (walletResponse instanceof WalletResponseUpdate) {
                            WalletResponseUpdate response = (WalletResponseUpdate) walletResponse;

                            if(response != null && response.getErrors() != null && !response.getErrors().isEmpty()){
                                com.melvivex.wallet.model.response.Error walletError = (com.melvivex.wallet.model.response.Error) response.getErrors().get(0);
                                if(walletError != null) {
                                    sendError(walletError.getErrorCode(), walletError.getMessage(), action);
                                }
                            }else if(response != null && response.getCurrentWalletItems()!=null && !response.getCurrentWalletItems().isEmpty()){
                                String walletResult =  UtilityMethods.toJson(response);
                                processResult(walletResult, action);
                            }else{
                                sendError(action);
                            }
                        }
                    }else{
                        sendError(String.valueOf(walletResponse.getHttpResponseCode()), walletResponse.getHttpResponseMessage(), action);
                    }

                }else{
                    sendError(action);
                }

            }


            @Override
            public void onFailure(Object data) {
                sendError(action);
            }
        }, items, true).load(1);
    }

    /**
     * Sends a failure response when the wallet reports an error.
     */
    @Override
    public void onWalletError(String data) {
        // Any wallet error is treated as a failure of the GET_WALLET_ATTR request, whatever the
        // data string holds.
        sendError(WALLET_PLUGIN_GET_ATTR_ACTION);
    }

    /**
     * When refresh token fails, sends a failure response.
     */
    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        sendError(WALLET_PLUGIN_GET_ATTR_ACTION);
    }


    /**
     * When refresh token is success, then send the wallet id and token.
     */
    @Override
    public void onRefreshTokenSuccess() {

        // These are read after the refresh completes, so they reflect what AuthenticationUtils
        // holds once the token is renewed.
        String walletId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId();
        String walletToken = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletToken();
        String userToken = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getMasterToken();

        JsonObject successResultJson = new JsonObject();
        successResultJson.addProperty(JSON_WALLET_ID, walletId);
        successResultJson.addProperty(JSON_WALLET_TOKEN, walletToken);

        // The master_token key is added only for a non-empty master token, while the walletId and
        // walletToken keys are always added.
        if(!TextUtils.isEmpty(userToken)){
            successResultJson.addProperty("master_token", userToken);
        }

        sendSuccess(successResultJson.toString(), WALLET_PLUGIN_GET_ATTR_ACTION);
    }
}
