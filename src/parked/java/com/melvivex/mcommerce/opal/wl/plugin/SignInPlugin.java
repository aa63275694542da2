/*
 * Drives sign-in and account creation for JavaScript callers, either by opening a native account
 * screen or by signing in directly with credentials from the arguments. execute stores the
 * caller's callback context and queues each recognized action on the Cordova thread pool. Every
 * later reply, whether from checkUserSesion, from the account screen's result in onActivityResult,
 * or from the onSuccess and onFailure callbacks of a direct sign-in, goes through sendPluginResult
 * to the most recently stored context. The prequal flag set while checking the session decides
 * what onActivityResult sends back. onFailure retries a sign-in once for error code "1003",
 * reusing the stored ndpdData.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AnalyticsLogger;
import com.melvivex.mcommerce.opal.controller.factory.ControllerFactory;
import com.melvivex.mcommerce.opal.framework.view.activity.AccountActivity;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.SignInAndProfileVO;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.network.callback.PrequalCallback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInPlugin extends CordovaPlugin implements IAdapterListener {
    private final String TAG = SignInPlugin.class.getSimpleName();
    /**
     * Action names are compared with equals, so JavaScript must send them exactly, case included.
     */
    private final String ACTION_PERFORM_SIGN_IN = "PERFORM_SIGN_IN";
    private final String ACTION_PERFORM_SIGN_IN_FROM_EMPTY_SHOPPING_BAG = "PERFORM_SIGN_IN_FROM_EMPTY_SHOPPING_BAG";
    private final String ACTION_PERFORM_CREATE_ACCOUNT_WITH_NO_TAB_ON_TOP = "PERFORM_CREATE_ACCOUNT_WITH_NO_TAB_ON_TOP";
    private final String ACTION_PERFORM_SIGN_IN_FROM_SECURE_PAGE = "PERFORM_SIGN_IN_FROM_SECURE_PAGE";
    private final String ACTION_SIGN_IN_USER_FROM_ARGUMENTS = "siginInUser";
    private final String ACTION_PERFORM_CREATE_ACCOUNT = "PERFORM_CREATE_ACCOUNT";
    private final String ACTION_PERFORM_SIGN_IN_DEFAULT = "PERFORM_SIGN_IN_DEFAULT";
    private final String ACTION_INVALID_USERSIGN_IN = "invalidUserSignIn";

    /**
     * LOGGED_IN is the reply sent when a signed-in session is found or the account screen returns
     * signed in; the other keys are read from sign-in arguments or written into token replies.
     */
    private final String LOGGED_IN = "LOGGED_IN";
    private final String EMAIL = "email";
    private final String PASSWORD = "password";
    private final String NDPD_DATA = "ndpdData";
    private final String ACCESS_TOKEN_KEY = "access_token";
    private final String IS_EXISTING_USER = "isexistinguser";


    /**
     * Counts the retries made for error "1003"; it is reset to 0 on success or once the retry is
     * used up, so each new sign-in gets one retry.
     */
    private int mRetryCount;
    /**
     * Passed as the user id and password of the retried sign-in in onFailure.
     */
    private String mUserId, mPassword;


    /**
     * Overwritten on every execute call, so a result for an earlier request goes to whichever
     * context arrived last; while it is null, sendPluginResult drops results.
     */
    private CallbackContext listenerCallbackContext;

    /**
     * Picks one outcome. A prequal request opens the account screen, in create-account mode only
     * when there is no access token. Otherwise a non-empty token with a logged-in user replies
     * LOGGED_IN at once. Otherwise the sign-in screen opens, with or without the arguments.
     */
    private void checkUserSesion(@Nullable JSONObject jsonObject) {
        String token = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken();

        try {
            if(jsonObject != null && jsonObject.has("isComingFromPrequal")) {
                // Only the text "true", in any case, sets the flag; it is kept in a field so
                // onActivityResult can shape its reply, and it keeps its old value on calls
                // without the key.
                prequalValue = jsonObject.getString("isComingFromPrequal").equalsIgnoreCase("true");
                if (prequalValue) {
                    if (TextUtils.isEmpty(token)) {
                        startAccountActivityWithArgs(true, jsonObject);
                    } else {
                        startAccountActivityWithArgs(false, jsonObject);
                    }
                }
            } else if (!TextUtils.isEmpty(token)) {
                if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {
                    sendPluginResult(PluginResult.Status.OK, LOGGED_IN);
                }
            } else if (jsonObject != null) {
                startAccountActivityWithArgs(false, jsonObject);
            } else {
                startAccountActivity(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends result to javascript.
     */
    private void sendPluginResult(@NonNull PluginResult.Status status, String data) {
        AppLogger.logDebug(TAG, "*****sendPlugInResult****: Status: " + status.name());
        PluginResult pluginResult = new PluginResult(status, data);
        // Keeping the callback lets one JavaScript callback receive several results, for example a
        // failed sign-in followed later by a successful one.
        pluginResult.setKeepCallback(true);
        if (null != listenerCallbackContext) {
            listenerCallbackContext.sendPluginResult(pluginResult);
        }

    }

    /**
     * Shows sign in screen
     */
    private void showSignInScreenForEmptyShoppingBag() {
        startAccountActivity(false);
    }

    /**
     * Shows sign in screen for Secure pages
     */
    private void showSignInScreenForSecurePage() {
        startAccountActivity(false);
    }

    /**
     * Same screen setup as startAccountActivity, plus cartTotal when present and non-empty, and an
     * isComingFromPrequal extra of true whenever the key exists, whatever its value.
     */
    private void startAccountActivityWithArgs(boolean isCreateAccount, @Nullable JSONObject bundle) {
        Intent intent = new Intent(cordova.getActivity(), AccountActivity.class);
        intent.putExtra("show_create_account", isCreateAccount);
        intent.putExtra("show_unsecure_page_account", "show_unsecure_page_account");
        intent.putExtra("make_cart_call", false);
        try {
            if (bundle != null && bundle.has("cartTotal") && !TextUtils.isEmpty(bundle.getString("cartTotal"))) {
                intent.putExtra("cartTotal", bundle.getString("cartTotal"));
            }

            if(bundle != null && bundle.has("isComingFromPrequal")) {
                intent.putExtra("isComingFromPrequal", true);
            }

            if (bundle != null && bundle.has("cartTotal") && !TextUtils.isEmpty(bundle.getString("cartTotal"))) {
                intent.putExtra("cartTotal", bundle.getString("cartTotal"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Registering this plugin as the result callback before starting with request code 0
        // routes the screen's result to onActivityResult.
        cordova.setActivityResultCallback(SignInPlugin.this);
        cordova.startActivityForResult(SignInPlugin.this, intent, 0);
    }

    @Override
    public boolean execute(@NonNull String action, @Nullable final JSONArray args, final CallbackContext callbackContext) {
        listenerCallbackContext = callbackContext;
        // Each recognized action is queued on the thread pool and returns true at once, with the
        // reply sent later through sendPluginResult; an unknown action returns false.
        if (ACTION_PERFORM_SIGN_IN.equals(action)) {
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    JSONObject jsonObject = null;
                    if (args != null && args.length() > 0) {
                        try {
                            jsonObject = args.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    checkUserSesion(jsonObject);
                }
            });
            return true;
        } else if (action.equals(ACTION_INVALID_USERSIGN_IN)) {
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    AnalyticsLogger.logEvent(TAG, "", ACTION_INVALID_USERSIGN_IN);
                    // Marks the user signed out first, then opens the account screen with args[0]
                    // as the create-account switch; a missing or non-boolean args[0] throws, is
                    // caught, and no screen opens.
                    performSignOut();
                    try{
                        if(args != null) {
                            startAccountActivity(args.getBoolean(0));
                        }
                    } catch (JSONException je){
                        je.printStackTrace();
                    }
                }
            });
            return true;
        } else if (ACTION_PERFORM_SIGN_IN_FROM_EMPTY_SHOPPING_BAG.equals(action)) {
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    showSignInScreenForEmptyShoppingBag();
                }
            });
            return true;
        } else if (ACTION_PERFORM_SIGN_IN_FROM_SECURE_PAGE.equals(action)) {
            cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    // A signed-in user gets a JSON reply with access_token, plus master_token when
                    // it is non-empty, instead of a screen; if building it throws, whatever keys
                    // were already added are still sent.
                    if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {

                        final JSONObject jsonRespose = new JSONObject();
                        try {
                            jsonRespose.put(ACCESS_TOKEN_KEY, MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken());

                            String mToken = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getMasterToken();

                            if (!TextUtils.isEmpty(mToken)) {
                                jsonRespose.put("master_token", mToken);
                            }

                        } catch (JSONException e) {
                            AppLogger.logError("Prequal Signinerror", e.getMessage());
                        }
                        sendPluginResult(PluginResult.Status.OK, jsonRespose.toString());
                    } else {
                        showSignInScreenForSecurePage();
                    }
                }
            });
            return true;
        } else if (ACTION_SIGN_IN_USER_FROM_ARGUMENTS.equals(action)) {
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    signInUser(args);
                }
            });
            return true;
        } else if (ACTION_PERFORM_CREATE_ACCOUNT_WITH_NO_TAB_ON_TOP.equals(action)) {
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    performCreateAccountWithNoTabOnTop();
                }
            });
            return true;
        } else if (ACTION_PERFORM_SIGN_IN_DEFAULT.equals(action)) {
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    startAccountActivity(true);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Checked in order: a logged-in user with RESULT_OK, then result codes 12 and 13, then
        // request code 14, then a cancel that carries an intent. A cancel without an intent, or
        // any other combination, sends nothing.
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn() && resultCode == Activity.RESULT_OK) {


            // After a prequal flow that returns an intent, the reply is a JSON object whose
            // isexistinguser is the string form of the PREQUAL_NEW_USER extra; a screen that set
            // the extra to true yields "true", and an absent extra yields "false".
            if (prequalValue && MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && intent != null) {
                JSONObject jsonRespose = new JSONObject();
                try {
                    jsonRespose.put(ACCESS_TOKEN_KEY, MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken());
                    jsonRespose.put(IS_EXISTING_USER, String.valueOf(intent.getBooleanExtra("PREQUAL_NEW_USER", false)));
                    String mToken = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getMasterToken();

                    if (!TextUtils.isEmpty(mToken)) {
                        jsonRespose.put("master_token", mToken);
                    }

                } catch (JSONException e) {
                    AppLogger.logError("Prequal Signinerror", e.getMessage());
                }
                sendPluginResult(PluginResult.Status.OK, jsonRespose.toString());
            } else {
                sendPluginResult(PluginResult.Status.OK, LOGGED_IN);

            }
        } else if (resultCode == 12) {
            sendPluginResult(PluginResult.Status.OK, "CHECKOUT_AS_GUEST");
        } else if (resultCode == 13) {
            sendPluginResult(PluginResult.Status.OK, "CHECKOUT_AS_VXO");
        } else if (requestCode == 14) {
            sendPluginResult(PluginResult.Status.OK, "CHECKOUT_AS_MASTERPASS");
        } else if (resultCode == Activity.RESULT_CANCELED && intent != null) {
            sendPluginResult(PluginResult.Status.ERROR, "");
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Set from the last signInUser arguments and reused when onFailure retries.
     */
    private String ndpdData;
    private boolean prequalValue;

    @Override
    public void onFailure(@NonNull final Error error) {
        if (cordova.getActivity() != null) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Retry the sign in once on error code 1003
                    if (error != null && error.getErrorCode() != null && error.getErrorCode().equalsIgnoreCase("1003") && mRetryCount < 1) {
                        // Example: on the first "1003" failure the count of 0 passes the check,
                        // becomes 1, and sign-in is retried with a final argument of true; a
                        // second "1003" finds 1, resets the count to 0 and falls through to
                        // reporting.
                        mRetryCount++;
                        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().signIn(mUserId, mPassword, ndpdData, SignInPlugin.this, true);
                    } else {
                        mRetryCount = 0;
                        // Errors for which ErrorHelper.isApplicationManagable returns true are not
                        // reported here; others send their message, or the
                        // network_operation_failed string when the message is empty.
                        if (!ErrorHelper.isApplicationManagable(error)) {
                            if (!TextUtils.isEmpty(error.getMessage())) {
                                sendPluginResult(PluginResult.Status.ERROR, error.getMessage());
                            } else {
                                sendPluginResult(PluginResult.Status.ERROR, cordova.getActivity().getString(R.string.network_operation_failed));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(final IValueObject valueObject) {
        if (cordova.getActivity() != null) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRetryCount = 0;
                    SignInAndProfileVO mSignInAndProfileVO = (SignInAndProfileVO) valueObject;
                    if (mSignInAndProfileVO.getErrors() == null) {
                        SignInAndProfileVO.Payload.Response.SignIn mSignIn = mSignInAndProfileVO.getPayload().getResponse().getSignIn();
                        ProfileInfo profileInfo = mSignInAndProfileVO.getPayload().getResponse().getProfileInfo();
                        String firstName = profileInfo.getCustomerName().getFirstName();
                        String lastName = profileInfo.getCustomerName().getLastName();
                        // expires_in arrives as text and is parsed as a base-10 long, so "3600"
                        // becomes 3600.
                        long expiresin = Long.parseLong(mSignIn.getExpires_in());
                        SignInAndProfileVO.Payload.Response.WalletInfo wallet = mSignInAndProfileVO.getPayload().getResponse().getWallet();

                        // All session values are saved, and the user marked signed in, before the
                        // prequal call starts and before the profile is sent back to JavaScript.
                        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().saveUserSession(mSignIn.getAccess_token(), mSignIn.getRefresh_token(),
                                firstName, expiresin, profileInfo.getEmail(), profileInfo,
                                UtilityMethods.encode(UtilityMethods.buildUserInfo(profileInfo.getCustomerName().getFirstName(),
                                        profileInfo.getCustomerName().getLastName(), profileInfo.getEmail(), mSignInAndProfileVO.getExpiryTime())),
                                mSignInAndProfileVO.getExpiryTime(), profileInfo.getId(),
                                lastName, profileInfo.getLoyaltyId(),
                                wallet.getToken(), wallet.getTimestamp(), wallet.getWalletId(),
                                profileInfo.getBillAddress(), mSignIn.getGrToken(), wallet.getAlt(),
                                mSignIn.getMasterToken(), mSignIn.getMasterRefreshToken(), profileInfo.getProfileLinkedLoyaltyId(), mSignIn.getxSessionId(), mSignIn.getxSessionIdExpires(),
                                mSignIn.getxProfileId(), profileInfo.getSephoraRewardsId());
                        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSignedIn(true);

                        //Now after logging in, make prequalification call if its enabled.
                        if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeaturePrequalificationEnabled()) {
                            ControllerFactory.create(new PrequalCallback()).execute();
                        }
                        sendPluginResult(PluginResult.Status.OK, UtilityMethods.toJson((Object)profileInfo));
                    } else {
                        sendPluginResult(PluginResult.Status.ERROR, "Login failed");
                    }
                }
            });
        }
    }

    /**
     * Unlike the other account-screen paths, this starts the screen without a result callback and
     * finishes the current activity, so no result comes back to onActivityResult.
     */
    public void performCreateAccountWithNoTabOnTop() {
        Intent mIntent = new Intent(cordova.getActivity(), AccountActivity.class);
        mIntent.putExtra("show_create_account_with_no_tab", true);
        mIntent.putExtra("show_create_account", true);
        cordova.getActivity().startActivity(mIntent);
        cordova.getActivity().finish();
    }

    protected void performSignOut() {
        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setSignedIn(false);
    }

    @Override
    @Nullable
    public Error getPayloadError(IValueObject valueObject) {
        // Returns null for every value object, so this listener reports no payload error of its
        // own.
        return null;
    }

    /**
     * Reads email, password and ndpdData from args[0]; optString gives an empty string for a
     * missing key, so sign-in is still attempted. The email is saved before signIn is called, and
     * the outcome returns through onSuccess or onFailure.
     */
    public void signInUser(@NonNull JSONArray args) {
        try {
            if (args != null && args.length() > 0) {

                JSONObject jsonRespose = args.getJSONObject(0);
                if (jsonRespose != null) {

                    String userName = jsonRespose.optString(EMAIL);
                    String password = jsonRespose.optString(PASSWORD);
                    ndpdData = jsonRespose.optString(NDPD_DATA);
                    MelvivexPhoneApplication.getInstance().getAuthenticationUtils().saveUserEmail(userName);
                    MelvivexPhoneApplication.getInstance().getAuthenticationUtils().signIn(userName, password, ndpdData,
                            this, false);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
            sendPluginResult(PluginResult.Status.ERROR, "");
        }

    }

    /**
     * Opens the account screen in sign-in or create-account mode without a cart call, and routes
     * its result to onActivityResult under request code 0.
     */
    public void startAccountActivity(boolean isCreateAccount) {
        Intent intent = new Intent(cordova.getActivity(), AccountActivity.class);
        intent.putExtra("show_create_account", isCreateAccount);
        intent.putExtra("show_unsecure_page_account", "show_unsecure_page_account");
        intent.putExtra("make_cart_call", false);
        cordova.setActivityResultCallback(SignInPlugin.this);
        cordova.startActivityForResult(SignInPlugin.this, intent, 0);
    }
}
