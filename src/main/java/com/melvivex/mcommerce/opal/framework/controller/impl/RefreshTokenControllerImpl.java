/*
 * Keeps one shared controller that makes sure the user's access and wallet tokens are current
 * before callers go on. A check either answers the listener at once from stored state, or queues
 * the listener and starts a background thread that sends one session-extension request. The
 * in-progress flag lets concurrent checks share that single request. The adapter then calls
 * onSuccess or onFailure, which store any new tokens or mark the user signed out, notify and empty
 * the queued listeners, and clear the flag so the next check can start a new request.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.value.CommonValues;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.TokenRegisrationVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class RefreshTokenControllerImpl extends BaseControllerImpl implements IRefreshTokenController {



    private static final String TAG = RefreshTokenControllerImpl.class.getSimpleName();

    /**
     * Set under the instance lock by makeRefreshTokenCall and cleared by both response callbacks;
     * while it is true, further checks only queue their listener and wait for the running
     * request's result.
     */
    private boolean mRefreshTokenCallInProgress = false;

    /**
     * Listeners waiting for the running request. With a capacity of 20, offer returns false and
     * does not queue the listener when 20 are already waiting. Each response path that notifies
     * listeners empties the queue by polling until it is empty.
     */
    private BlockingQueue<IRefreshTokenListener> iRefreshTokenListenerBlockingQueue =
            new ArrayBlockingQueue<IRefreshTokenListener>(20);

    private RefreshTokenControllerImpl() {
    }

    public static RefreshTokenControllerImpl getInstance() {
        return RefreshTokenControllerInstance.mInstance;
    }

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, giving
     * one lazily built instance without explicit locking.
     */
    private static class RefreshTokenControllerInstance {
        private static RefreshTokenControllerImpl mInstance = new RefreshTokenControllerImpl();
    }

    @Override
    public synchronized void onSuccess(IValueObject valueObject) {


        Logger.debug("RefreshTokenController", "onSuccess");

        // A null object is handled as a failure in the else branch; a non-null object of another
        // type notifies no one and leaves listeners queued, with only the flag cleared.
        if (valueObject != null && valueObject instanceof TokenRegisrationVO) {

            TokenRegisrationVO refreshTokenVO = (TokenRegisrationVO) valueObject;


            // Any error entry, or a missing payload, counts as a failed refresh: the user is
            // marked signed out and every waiting listener gets onRefreshTokenFailure.
            if ((refreshTokenVO.getErrors() != null && !refreshTokenVO.getErrors().isEmpty())
                    || refreshTokenVO.getPayload() == null) {


				/* for Error Logger */
                if (refreshTokenVO.getErrors() != null && !refreshTokenVO.getErrors().isEmpty()) {
                    // Only the code of the first error is sent to the server log.
                    ServerLogger.logProcedureError(AdapterProcedure.TOKEN_REGISRATION.getProcedureName(), UtilityMethods.getLogDetails(), ((ErrorVO) refreshTokenVO.getErrors().get(0)).getCode(), null);
                }

				/* for Signed Out Logger */
                ServerLogger.logErrorDetailed(TAG, AdapterProcedure.TOKEN_REGISRATION.getProcedureName(), "due to error in success of ", null);


                MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setUserSignInStatus(false);

                if(iRefreshTokenListenerBlockingQueue != null) {
                    if (iRefreshTokenListenerBlockingQueue.size() > 0) {
                        while (iRefreshTokenListenerBlockingQueue.size() > 0) {
                            iRefreshTokenListenerBlockingQueue.poll().onRefreshTokenFailure(null);
                        }
                    }
                }

            } else {

                // Wallet fields default to empty strings, and these are what get stored when the
                // payload has no wallet or no wallet token.
                String walletAccessToken = "";
                String walletTimeStamp = "";
                String walledId = "";

                if(refreshTokenVO.getPayload().getWallet() != null)
                {

                    if(refreshTokenVO.getPayload().getWallet().getToken() != null)
                    {

                        walletAccessToken = refreshTokenVO.getPayload().getWallet().getToken();

                        if(refreshTokenVO.getPayload().getWallet().getTimestamp() != null)
                        {
                            walletTimeStamp = refreshTokenVO.getPayload().getWallet().getTimestamp();
                        }

                        // A wallet id already held by the authentication utilities takes
                        // precedence; the response's id is used only when the stored one is empty.
                        if(!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId()))
                        {

                            walledId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId();

                        }
                        else if(refreshTokenVO.getPayload().getWallet().getWalletId() != null)
                        {
                            walledId = refreshTokenVO.getPayload().getWallet().getWalletId();
                        }

                    }
                    else if(refreshTokenVO.getPayload().getWallet().getErrors() != null && refreshTokenVO.getPayload().getWallet().getErrors().size() > 0 )
                    {

                        // Fallback text, replaced by the first wallet error's message when that
                        // message is non-empty.
                        String errorMessage = "Error retrieving information from server. Please try again after sometime.";
                        if(refreshTokenVO.getPayload().getWallet().getErrors().get(0) != null)
                        {
                            if(!TextUtils.isEmpty(((TokenRegisrationVO.Errors) refreshTokenVO.getPayload().getWallet().getErrors().get(0)).getMessage()))
                            {
                                errorMessage = ((TokenRegisrationVO.Errors) refreshTokenVO.getPayload().getWallet().getErrors().get(0)).getMessage();
                            }
                        }

                        // This drains the queue, so these listeners get only onWalletError; the
                        // success loop below then finds the queue empty, while the access and
                        // refresh tokens are still stored with empty wallet fields.
                        if(iRefreshTokenListenerBlockingQueue != null) {
                            if (iRefreshTokenListenerBlockingQueue.size() > 0) {
                                while (iRefreshTokenListenerBlockingQueue.size() > 0) {
                                    iRefreshTokenListenerBlockingQueue.poll().onWalletError(errorMessage);
                                }
                            }
                        }

                    }

                }

                // Tokens are saved before listeners hear of success, so a listener that reads
                // credentials in onRefreshTokenSuccess sees the new values.
                MelvivexPhoneApplication.getInstance().getAuthenticationUtils().updateUserCredentialsTokens(refreshTokenVO.getPayload().getAccess_token(),
                        refreshTokenVO.getPayload().getRefresh_token(), walletAccessToken, walletTimeStamp, walledId);

                if(iRefreshTokenListenerBlockingQueue != null) {
                    if (iRefreshTokenListenerBlockingQueue.size() > 0) {
                        while (iRefreshTokenListenerBlockingQueue.size() > 0) {
                            iRefreshTokenListenerBlockingQueue.poll().onRefreshTokenSuccess();
                        }
                    }
                }
            }

        } else {

            if (valueObject == null) {

                if(iRefreshTokenListenerBlockingQueue != null) {
                    if (iRefreshTokenListenerBlockingQueue.size() > 0) {
                        while (iRefreshTokenListenerBlockingQueue.size() > 0) {
                            iRefreshTokenListenerBlockingQueue.poll().onRefreshTokenFailure(null);
                        }
                    }
                }
            }

        }

        // Cleared on every path, including the unrecognised-object case, so a later check can
        // start a new request.
        mRefreshTokenCallInProgress = false;

    }

    @Override
    public synchronized void onFailure(com.melvivex.mcommerce.opal.helper.error.Error ex) {

        Logger.debug("Refresh Token", "RefreshTokenControllerImpl: onFailure");

        // Every waiting listener is failed and the flag cleared before the logging call, which
        // reads the message and correlation id from ex.
        if(iRefreshTokenListenerBlockingQueue != null) {

            if (iRefreshTokenListenerBlockingQueue.size() > 0) {
                while (iRefreshTokenListenerBlockingQueue.size() > 0) {
                    iRefreshTokenListenerBlockingQueue.poll().onRefreshTokenFailure(null);
                }
            }
        }

        mRefreshTokenCallInProgress = false;

		/* for Error Logger */
        ServerLogger.logProcedureError(AdapterProcedure.TOKEN_REGISRATION.getProcedureName(), UtilityMethods.getLogDetails(), ex.getMessage(), ex.getCorrelationId());
    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject payload) {
        // Returns null for any payload.
        return null;
    }

    /**
     * Valid when the seconds since sign-in are below the stored expiry minus the configured
     * margin; the current time is taken in seconds, so the stored times are compared as seconds.
     * Example: expiry 3600, margin 300, sign-in 1000: at 4000 the elapsed 3000 is below 3300, so
     * the token is valid; at 4400 the elapsed 3400 is not. A zero expiry or sign-in time gives
     * false.
     */
    private boolean isAccessTokenValid() {

        boolean isValid = false;
        PreferenceHelper melvivexPref = MelvivexPhoneApplication.getInstance().getMelvivexPref();
        long accessTokenExpiryTime = melvivexPref.getAccessTokenExpireTime();

        long signInTimeMillis = melvivexPref.getSignInTime();

        long currentTimeMillis = (System.currentTimeMillis()/1000);

        if (accessTokenExpiryTime != 0 && currentTimeMillis != 0 && signInTimeMillis != 0) {
            accessTokenExpiryTime -= CommonValues.getInstance().getAccesstokenExpiry();
            isValid = (currentTimeMillis - signInTimeMillis) < accessTokenExpiryTime;

        }

        return isValid;
    }

    /**
     * Only checks that a wallet token is stored and non-empty; it reads no expiry, so in
     * checkWalletToken freshness comes from the access-token check made alongside it.
     */
    private boolean isWalletTokenValid() {

        boolean isValid = false;


        PreferenceHelper melvivexPref = MelvivexPhoneApplication.getInstance().getMelvivexPref();

        if(melvivexPref != null) {

            if(!TextUtils.isEmpty(melvivexPref.getWalletToken()))
                isValid = true;
        }


        return isValid;

    }

    @Override
    public void checkAndRefreshToken(final IRefreshTokenListener refreshListener) {

        Logger.debug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken");

        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null) {

            // With a null listener neither of the first two branches applies, so a refresh request
            // is still started, with nothing queued.
            if (isAccessTokenValid() && refreshListener != null) {

                Logger.debug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken: inside if");
                refreshListener.onRefreshTokenSuccess();

            } else if(!MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn() && refreshListener != null) {

                Logger.debug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken: inside else if");
                refreshListener.onRefreshTokenFailure(null);

            }else {


                Logger.debug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken: inside else");

                // Queuing and the request run on a new thread; makeRefreshTokenCall synchronizes
                // on this instance, so the caller does not block while a response callback holds
                // the lock.
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        if(refreshListener != null) {

                            // The contains check keeps one listener from being queued twice, so it
                            // is notified once per response.
                            if(!iRefreshTokenListenerBlockingQueue.contains(refreshListener)) {
                                iRefreshTokenListenerBlockingQueue.offer(refreshListener);
                            }
                        }

                        makeRefreshTokenCall();
                    }
                });

                thread.start();

            }
        }
    }

    /** The session id check goes through the same access token check and refresh. */
    @Override
    public void checkSessionId(final IRefreshTokenListener refreshListener) {
        checkAndRefreshToken(refreshListener);
    }

    /**
     * Same flow as checkAndRefreshToken, but an immediate success needs both a stored wallet token
     * and a valid access token; otherwise a signed-in user's listener waits on the same shared
     * request.
     */
    public void checkWalletToken(final IRefreshTokenListener refreshListener) {

        Logger.debug("Refresh Token", "RefreshTokenControllerImpl: checkWalletToken");

        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null) {

            if (isWalletTokenValid() && isAccessTokenValid() && refreshListener != null) {

                refreshListener.onRefreshTokenSuccess();

            } else if(!MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()  && refreshListener != null) {

                refreshListener.onRefreshTokenFailure(null);

            }else {

                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        if(refreshListener != null) {

                            Logger.debug("Refresh Token", "RefreshTokenControllerImpl: checkWalletToken: else");
                            if(!iRefreshTokenListenerBlockingQueue.contains(refreshListener)) {
                                iRefreshTokenListenerBlockingQueue.offer(refreshListener);
                            }
                        }

                        makeRefreshTokenCall();
                    }
                });

                thread.start();

            }

        }
    }

    private synchronized void makeRefreshTokenCall() {

        // Only a caller that finds no request in flight sends one; later callers return at once
        // and rely on their queued listener being served by the running request's callbacks.
        if (!mRefreshTokenCallInProgress) {

            mRefreshTokenCallInProgress = true;
            Logger.debug("Refresh Token", "RefreshTokenControllerImpl: makeRefreshTokenCall: inside if");

            // The request uses the EXTEND_SESSION procedure with this controller as callback, so
            // its result arrives in onSuccess or onFailure, whose logs name TOKEN_REGISRATION
            // instead.
            new com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper(AdapterProcedure.EXTEND_SESSION, null, this).performTask();

        }

    }

}
