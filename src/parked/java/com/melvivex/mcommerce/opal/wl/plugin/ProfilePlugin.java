/*
 * Runs each call from the Cordova web layer on the Cordova thread pool, where the action selects
 * JWT header building, user-detail updates, sign-in or id reporting, token replies or a customer
 * profile fetch. Actions that need a session first check the access token's age. When it is stale,
 * they register a refresh callback whose outcome leads to a profile request or a token reply.
 * Profile responses return through the adapter listener methods, where expiry and 401 codes
 * invalidate the session or start another refresh. Every reply keeps the JavaScript callback open,
 * so one call may receive several results.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AnalyticsLogger;
import com.melvivex.mcommerce.opal.common.value.SessionTiming;
import com.melvivex.mcommerce.opal.common.value.DeviceIdentity;
import com.melvivex.mcommerce.opal.common.value.NtpSync;
import com.melvivex.mcommerce.opal.feature.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.feature.controller.callback.RefreshTokenCallback;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for adapter results itself, so the profile request passes this plugin as its listener
 * and the onSuccess and onFailure methods here receive the response.
 */
public class ProfilePlugin extends CordovaPlugin implements AdapterValueListener{

    private static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";
    private static final String GEN_ERROR = "GEN_ERROR";
    private static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    private static final String ERROR_CODE_GENERIC = "GENERIC_FAILURE";
    public static final String ACTION_GET_USER_PROFILE = "getUserProfile";
    public static final String ACTION_GET_JSON_WEB_TOKEN = "getJSONWebToken";
    public static final String ACTION_GET_USER_IS_SIGNED_IN = "getUserIsSignedIn";
    public static final String ACTION_REFRESH_TOKEN = "refreshAccessToken";
    public static final String ACTION_UPDATE_USER_DETAILS = "updateUserDetails";
    public static final String ACTION_GET_USER_ACCESS_TOKEN = "getUserAccessToken";
    public static final String ACTION_GET_USER_IDS = "GET_USER_IDS";
    /**
     * Action of the most recent execute call; refresh callbacks read it later to choose between
     * fetching the profile and replying with tokens.
     */
    private String mPluginAction;
    /**
     * Callback context of the most recent execute call; every result is sent here, so a reply that
     * arrives after a newer call goes to the newer caller.
     */
    private CallbackContext mCallbackContext;
    private static final String ERROR_RETRIEVING_PROFILE = "Error Retrieving Profile, Please try again";
    private static final String TAG = ProfilePlugin.class.getSimpleName();
    /**
     * Counts 401 or access_token_expired responses from both listener paths since its last reset;
     * it is not cleared on a successful profile response.
     */
    private int counter401;
    private static final String ERRORCODE_401="401";
    private final String KEY_EMAIL_ID = "emailId";
    private final String KEY_PROFILE_ID = "profileId";
    /**
     * Dispatches the plugin action on a background thread.
     *
     * Note:The action is handled inside a background thread, any method invoked from there should not require an UI thread.
     *
     * @param action the plugin action
     * @param args the action arguments
     * @param callbackContext the context the results are sent to
     * @return always true
     */

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {

        /*
        *
        * Note:
        * This method is invoked from inside background thread, any method invoked from here should not require an UI thread.
        * */
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Both fields are set inside the background task, so each call overwrites them
                // before its action is handled.
                mCallbackContext = callbackContext;
                mPluginAction = action;
                AppLogger.logDebug(TAG, "Action === " + mPluginAction);

                // Token refresh is handled before the login check and without checking token age,
                // so this branch always registers a refresh callback.
                if (mPluginAction.equals(ACTION_REFRESH_TOKEN)) {
                    sendRefreshTokenRequest();
                }

                /*
                * This is getting executed for guest user too.
                * */
                else if(ACTION_GET_JSON_WEB_TOKEN.equalsIgnoreCase(mPluginAction)){
                    try {
                        // When the config enables NTP, time is synced before the JWT payload is
                        // built.
                        if(MelvivexPhoneApplication.getConfig().isFeatureNTPEnabled()){
                            NtpSync.sync();
                        }
                        // args[0] must be a JSON string holding headers.correlationId and payload;
                        // a missing key or bad JSON throws JSONException, which is reported as
                        // ERROR with its message.
                        JSONObject jwtRequest = new JSONObject(args.getString(0));
                        String correlationId = jwtRequest.getJSONObject("headers").getString("correlationId");
                        String jwt = UtilityMethods.buildJwtPayload(jwtRequest.getString("payload"),correlationId,false);
                        jwt = UtilityMethods.signPayload(jwt);
                        JSONObject jwtResponse = new JSONObject();
                        // The reply is a header map: the signed token prefixed with JWT, the
                        // device id, the same correlation id and a fixed android channel.
                        jwtResponse.put("Authorization","JWT "+jwt);
                        jwtResponse.put("x-device-id", DeviceIdentity.getDeviceId(MelvivexPhoneApplication.getContext()));
                        jwtResponse.put("x-correlation-id",correlationId);
                        jwtResponse.put("x-channel","android");
                        sendPluginResult(PluginResult.Status.OK,jwtResponse.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendPluginResult(PluginResult.Status.ERROR,e.getMessage());
                    }
                }
                /**
                 * updating user details
                 */
                else if (mPluginAction.equalsIgnoreCase(ACTION_UPDATE_USER_DETAILS)) {
                    try {
                        // The email is stored before the name is read, so if args[1] is missing
                        // the JSONException skips only the name update; this action never sends a
                        // plugin result.
                        setNewUserMailId(args.getString(0));
                        if(args.getString(1) != null) {
                            setNewUserName(args.getString(1));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null &&
                       !MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()){
                    // Reached only when the application and its authentication utilities exist and
                    // report no login; if either is null, the checks fall through to the later
                    // branches.
                    PluginResult.Status status =PluginResult.Status.ERROR;
                    ErrorVO error = new ErrorVO();
                    error.setCode(NOT_LOGGED_IN);
                    sendPluginResult(status, UtilityMethods.toErrorJson(error));
                }else if (action.equals(ACTION_GET_USER_IS_SIGNED_IN)) {
                    // OK with no data; being signed in is implied because the logged-out case was
                    // answered just above.
                    PluginResult.Status status =PluginResult.Status.OK;
                    sendPluginResult(status, null);
                }else if(ACTION_GET_USER_IDS.equals(action)){
                    // Needs a login but not a fresh token, since it sits before the token validity
                    // check.
                    sendUserIdsInPluginResult();
                } else{

                    // Every remaining action needs an access token that has not aged out; an
                    // unknown action with a valid token gets no reply.
                    boolean isValid = checkAccessTokenValidity();
                    if (!isValid) {
                        // With a stale token, either start a refresh whose callback answers
                        // according to the stored action, or, when no refresh is possible, mark
                        // the session invalid and answer TOKEN_EXPIRED.
                        if(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().canRefreshToken()) {
                            sendRefreshTokenRequest();
                        }else{
                            PluginResult.Status status =PluginResult.Status.ERROR;
                            ErrorVO error = new ErrorVO();
                            error.setCode(TOKEN_EXPIRED);
                            MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSessionValid(false);
                            sendPluginResult(status, UtilityMethods.toErrorJson(error));
                        }

                    } else if (ACTION_GET_USER_PROFILE.equals(action)) {
                        // Without a network the profile request is skipped and a GENERIC_FAILURE
                        // carrying the no-network text is sent.
                        boolean isNetwokAvailable = UtilityMethods.isNetworkAvailable(cordova.getActivity());
                        if (!isNetwokAvailable) {
                            PluginResult.Status status = PluginResult.Status.ERROR;
                            ErrorVO error = new ErrorVO();
                            error.setCode(ERROR_CODE_GENERIC);
                            error.setMessage(cordova.getActivity().getString(R.string.no_network_connection));
                            sendPluginResult(status, UtilityMethods.toJson(error));
                        } else {
                            // With a fresh token, the profile is fetched only once the registered
                            // refresh callback reports success; a refresh failure is answered
                            // through sendRefreshTokenFailureResponse.
                            ControllerFactory.getInstance().registerRefreshCallback(new RefreshTokenCallback() {
                                @Override
                                public void onRefreshTokenSuccess() {
                                    sendGetCustomerProfileReq();
                                }

                                @Override
                                public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
                                    sendRefreshTokenFailureResponse();
                                }

                                // This is not used from here.
                                @Override
                                public void onWalletError(String errorLog) {}
                            });
                        }
                    } else if (ACTION_GET_USER_ACCESS_TOKEN.equals(action)) {
                        // Same pattern for the access token: the tokens are sent from the success
                        // callback, and only while the user is logged in.
                        ControllerFactory.getInstance().registerRefreshCallback(new RefreshTokenCallback() {
                            @Override
                            public void onRefreshTokenSuccess() {
                                getAccessTokenAndUpdatePluginResult();
                            }

                            @Override
                            public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
                                sendRefreshTokenFailureResponse();
                            }

                            // This is not used from here.
                            @Override
                            public void onWalletError(String errorLog) {}
                        });
                    }
                }
            }
        });
        // Returns before the background task runs, so Cordova treats every action as recognized;
        // results arrive later through the stored callback context.
        return true;
    }

    /**
     * This method is to be used for setting the user's mail id
     * @param mail the new mail id
     */
    private void setNewUserMailId(final String mail){
    // The comparison ignores case, so a change of letter case alone keeps the session; any other
    // change invalidates it before the new address is saved.
    final String oldMail = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getCurrentEmail();
        if (!oldMail.equalsIgnoreCase(mail)) {
            AnalyticsLogger.logInfo(TAG, "", "from the method setNewUserMailId in action: " + mPluginAction);
            MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSessionValid(false);//invalidate the session
        }
    MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setEmail(mail);
    }


    /**
     * This method is used for setting the name
     * @param name the new user name
     */
    private void setNewUserName(final String name){
        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setUserName(name);
    }


    /**
     * Sends the current tokens if the user is logged in and the result was not cancelled.
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity through its setResult().
     * @param intent An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result skips both the token reply and the base handler; for other results,
        // tokens are sent only to a logged-in user.
        if(resultCode!=Activity.RESULT_CANCELED) {
            if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {
                sendPluginResult(PluginResult.Status.OK, getTokens());
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * This method is to be used for verifying the access token validity
     *
     * @return true while the access token has not expired
     */
    private boolean checkAccessTokenValidity() {
        PreferenceHelper melvivexPref =
                MelvivexPhoneApplication.getInstance().getMelvivexPref();
        long timeToExpire = melvivexPref.getAccessTokenExpireTime();
        /* expiryTimeFromMelvivex is in second*/
        long assumedSignInTime = melvivexPref.getSignInTime();
        long now = System.currentTimeMillis()/1000;
        long expiryTimeFromKhols = timeToExpire - SessionTiming.getInstance().getOffset();
        // Compares the seconds elapsed since sign-in with the stored expiry reduced by the session
        // timing offset. Example: sign-in 1000, now 1500, expiry 3600 and offset 60 give 500 <
        // 3540, so the token counts as valid; at now 4600 the elapsed 3600 is not below 3540, so
        // it is stale.
        long timeLeftToExpire = now - assumedSignInTime;
        AppLogger.logDebug(TAG+"...", "Time left to expire == "+timeLeftToExpire+" out of expiry =="+expiryTimeFromKhols);
        return timeLeftToExpire < expiryTimeFromKhols;
    }


    /**
     * This method is to be used for sending the error when refresh token is expired
     * or
     * When network is not available
     */
    private void sendRefreshTokenFailureResponse() {
        PluginResult.Status status = PluginResult.Status.ERROR;
        ErrorVO error = new ErrorVO();
        // TOKEN_EXPIRED when the user is logged out or the network is up; GEN_ERROR only for a
        // logged-in user without a network. The message text is the same in both cases.
        if(!(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) || UtilityMethods.isNetworkAvailable(cordova.getActivity())) {
            error.setCode(TOKEN_EXPIRED);
        }else{
            error.setCode(GEN_ERROR);
        }
        error.setMessage(cordova.getActivity().getString(R.string.network_operation_failed));
        sendPluginResult(status, UtilityMethods.toErrorJson(error));
    }

    /**
     * This method is to be used for sending the request for refreshing the access token
     */
    private void sendRefreshTokenRequest(){
        // Registers a new callback on each call. On success, a profile action fetches the profile
        // and any other action gets the tokens. Unlike the callbacks in execute, a wallet error is
        // also answered with the tokens.
        ControllerFactory.getInstance().registerRefreshCallback(new RefreshTokenCallback() {
            @Override
            public void onRefreshTokenSuccess() {
                if (mPluginAction.equalsIgnoreCase(ACTION_GET_USER_PROFILE)) {
                    sendGetCustomerProfileReq();
                } else {
                    getAccessTokenAndUpdatePluginResult();
                }
            }

            @Override
            public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
                sendRefreshTokenFailureResponse();
            }

            @Override
            public void onWalletError(String errorLog) {
                getAccessTokenAndUpdatePluginResult();
            }
        });
    }


    /**
     * Sends nothing once the user is no longer logged in, leaving the JavaScript call without a
     * reply from this path.
     */
    private void getAccessTokenAndUpdatePluginResult() {
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {
            sendPluginResult(PluginResult.Status.OK, getTokens());
        }
    }


    /**
     * Builds the token reply with Gson, adding master_token only when it is non-empty.
     */
    private String getTokens() {
        String accessToken = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken();
        String masterToken = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getMasterToken();
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", accessToken);
        if (!TextUtils.isEmpty(masterToken)) {
            tokens.addProperty("master_token", masterToken);
        }
        return tokens.toString();
    }


    /**
     * This methods send the result of plugin.
     *
     * @param status it must be PluginResult.Status
     * @param data it must be JSON string.
     */
    private void sendPluginResult(PluginResult.Status status, String data) {
        AppLogger.logDebug("SignInPlugin", "*****sendPlugInResult****: Status: "+status.name());
        PluginResult result = new PluginResult(status,data);
        // Keeping the callback lets the refresh and adapter paths send later results, and lets one
        // call receive several results, as the profile error loop can.
        result.setKeepCallback(true);
        mCallbackContext.sendPluginResult(result);
    }




//  reference
//    *  Every command on every plugin within your application shares the same thread.
// *  This means that if you call a plugin from JavaScript the rest of the application
//    *  will be waiting until the plugin returns.  This will block UI rendering in some cases.
// *  You can do this using the cordova.getThreadPool method.

    /**
     * This method is to be used for sending the customer profile request
     */
    private void sendGetCustomerProfileReq(){
        // Passes this plugin as the adapter listener, so the response returns through onSuccess or
        // onFailure below.
        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().requestCustomerProfile(this);
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        AppLogger.logDebug(TAG+"..", ""+valueObject);
        // Only GetCustomerProfileVO results are handled; any other or null value sends nothing.
        if (valueObject != null && valueObject instanceof GetCustomerProfileVO) {
            GetCustomerProfileVO result = (GetCustomerProfileVO) valueObject;
            if (result != null) {
                //FIXME : Here I checked for null first before calling isEmpty, need to check where else we check unwantedly or not properly.
                if (result.getErrors() != null && !result.getErrors().isEmpty()) {
                    // Set when an expiry or 401 code was handled, so the generic profile error
                    // below is not sent on top of it.
                    boolean isTokenExpiredCodeReceived = false;
                    PluginResult.Status status =PluginResult.Status.ERROR;
                    ErrorVO error = new ErrorVO();
                    // Only the first error code goes to analytics, while the loop checks every
                    // code.
                    AnalyticsLogger.logEvent(AdapterProcedure.GET_CUSTOMER_PROFILE.getProcedureName(),
                            UtilityMethods.getSessionId(),result.getErrors().get(0).getCode());
                    if (result.getErrors().size() > 0) {
                        for (int index = 0; index < result.getErrors().size(); index++) {
                            AppLogger.logDebug(TAG, "****getUserProfile***: codes " + result.getErrors().get(index).getCode());
                            // Each session-expired code sends its own NOT_LOGGED_IN result, so two
                            // such codes give two results on the kept callback.
                            if (UtilityMethods.isSessionExpiredCode(result.getErrors().get(index).getCode())) {
                                isTokenExpiredCodeReceived = true;
                                AnalyticsLogger.logInfo(TAG, AdapterProcedure.GET_CUSTOMER_PROFILE.getProcedureName(), "due to error in success of ");
                                MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSessionValid(false);
                                error.setCode(NOT_LOGGED_IN);
                                sendPluginResult(status, UtilityMethods.toErrorJson(error));
                            }else if(result.getErrors().get(index).getCode().equals(ERRORCODE_401) || result.getErrors().get(index).getCode().contains("access_token_expired")) {
                                // Shares the counter with onFailure. Example: the first and second
                                // 401 each start a refresh, leaving the counter at 1 and then 2;
                                // the third raises it to 3, resets it to 0 and ends the session
                                // with NOT_LOGGED_IN.
                                counter401++;
                                if(counter401 > 2){
                                    counter401 = 0;
                                    AnalyticsLogger.logInfo(TAG, AdapterProcedure.GET_CUSTOMER_PROFILE.getProcedureName(), "due to error in success of ");
                                    MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSessionValid(false);
                                    error.setCode(NOT_LOGGED_IN);
                                    sendPluginResult(status, UtilityMethods.toErrorJson(error));
                                    return;
                                }
                                isTokenExpiredCodeReceived = true;// i dont know any other code which can come along with 401.
                                sendRefreshTokenRequest();
                            }
                        }
                    }
                    if(!isTokenExpiredCodeReceived){
                        // The localized retrieval error text is used as the error code here.
                        error.setCode(MelvivexPhoneApplication.getContext().getString(R.string.error_retriving_profile));
                        sendPluginResult(status, UtilityMethods.toErrorJson(error));
                    }
                } else {
                    PluginResult.Status status = PluginResult.Status.OK;
                    // A success without a payload sends no result; with a payload, the profile is
                    // cached before being returned as JSON.
                    if (result.getPayload() != null) {
                        /* Saving customer's profile */
                        UtilityMethods.cacheProfile(result);
                        sendPluginResult(status, UtilityMethods.toJson(result));
                    }
                }
            }
        }
    }

    /**
     * Not used.
     * @param responseString the raw response
     */
    @Override
    public void onSuccess(String responseString) {

    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject result) {
        //Not used.
        return null;
    }

    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        // A null error or a null error code sends nothing.
        if(error != null && error.getErrorCode() != null) {
            ErrorVO errorVO = new ErrorVO();
            PluginResult.Status status = PluginResult.Status.ERROR;
            // Handles the single failure code the same way as the error list in onSuccess; a code
            // that is neither expiry nor 401 gets GENERIC_FAILURE with the fixed retry message.
            AnalyticsLogger.logEvent(AdapterProcedure.GET_CUSTOMER_PROFILE.getProcedureName(),
                    UtilityMethods.getSessionId(), error.getErrorCode());
            AppLogger.logDebug(TAG, "****getUserProfile***: codes " + error.getErrorCode());
            // Fixme : this check should have been happened after confirming that , its something unauthorized.
            if (UtilityMethods.isSessionExpiredCode(error.getErrorCode())) {
                AnalyticsLogger.logInfo(TAG, AdapterProcedure.GET_CUSTOMER_PROFILE.getProcedureName(), "due to error in success of ");
                MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSessionValid(false);
                errorVO.setCode(NOT_LOGGED_IN);
                sendPluginResult(status, UtilityMethods.toErrorJson(errorVO));
            }else if(error.getErrorCode().equals(ERRORCODE_401) || error.getErrorCode().contains("access_token_expired")) {
                counter401++;
                if(counter401 > 2){
                    counter401 = 0;
                    AnalyticsLogger.logInfo(TAG, AdapterProcedure.GET_CUSTOMER_PROFILE.getProcedureName(), "due to error in success of ");
                    MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSessionValid(false);
                    errorVO.setCode(NOT_LOGGED_IN);
                    sendPluginResult(status, UtilityMethods.toErrorJson(errorVO));
                    return;
                }
                // Below the limit a refresh is started; if the stored action is still
                // getUserProfile, its success requests the profile again.
                sendRefreshTokenRequest();
            }else{
                errorVO.setCode(ERROR_CODE_GENERIC);
                errorVO.setMessage(ERROR_RETRIEVING_PROFILE);
                sendPluginResult(status, UtilityMethods.toErrorJson(errorVO));
            }
        }
    }


    /**
     * Sends the user ids to the plugin result
     */
    private void sendUserIdsInPluginResult() {
        String profileId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getProfileId();
        String emailId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getEmailId();
        try {
            JSONObject idsJson = new JSONObject();
            // Null ids become JSON null, so both keys are always present in the reply.
            idsJson.put(KEY_EMAIL_ID, emailId == null? JSONObject.NULL: emailId);
            idsJson.put(KEY_PROFILE_ID, profileId == null? JSONObject.NULL: profileId);
            sendPluginResult(PluginResult.Status.OK, idsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure is answered as ERROR with no data.
            sendPluginResult(PluginResult.Status.ERROR, null);
        }
    }
}
