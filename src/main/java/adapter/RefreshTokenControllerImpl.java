package adapter;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.RefreshTokenPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGRTokenController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.WalletTokenVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IProfileIdListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Controller that makes a call to refresh the access token or the GR token when needed. The refresh call is only
 * made when the user is signed in.
 */
public class RefreshTokenControllerImpl extends AdapterListenerBase implements IRefreshTokenController, IProfileIdListener,IGRTokenController {

    /**
     * Static TAG
     */
    private static final String TAG = "b1";

    /**
     * To handle multiple calls to extendsession
     */
    private boolean refreshInProgress = false;
    /**
     * Last listener passed to checkAndRefreshToken
     */
    private IRefreshTokenListener pendingListener;
    private boolean retryPending = false;

    /**
     * Queue of listeners waiting for the result of the refresh call
     */
    private BlockingQueue pendingQueue;

    /**
     * Get instance of this class
     * 
     * @return RefreshTokenControllerImpl instance
     */
    public static RefreshTokenControllerImpl getInstance() {
        return RefreshTokenControllerImpl.SingletonHolder.getInstance();
    }

    /**
     * Singlton class
     */
    private RefreshTokenControllerImpl() {
        // Capacity is 10. The worker threads call put, which blocks while the queue is full and
        // resumes once a callback drains it.
        pendingQueue = new ArrayBlockingQueue(10);
    }

	@Override
	public void onProfileSuccess() {
		// Every queued listener is told of success. refreshInProgress is left unchanged here.
		if(pendingQueue != null && pendingQueue.size() > 0){
		while (pendingQueue.size() > 0) {
			try {
				final IRefreshTokenListener listener = ((RefreshTokenPO)pendingQueue.take()).getRefreshTokenListener();
				if (listener != null) {
					notifyRefreshSuccess(listener);
				}
			}catch (InterruptedException ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
			}
		}
		}
		
	}
	
	private void notifyRefreshSuccess(IRefreshTokenListener listener) {
		listener.onRefreshTokenSuccess();
	}
    
    
    @Override
	public synchronized void onSuccess(final IValueObject value) {
		AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: onSuccess");
		try {
			if(value instanceof WalletTokenVO) {
				final WalletTokenVO vo = (WalletTokenVO) value;
				if(vo.getWalletToken()!= null) {
					// The wallet token is saved before the listener is told, so the
					// listener reads the new value. A null wallet id keeps the stored one.
					MelvivexPhoneApplication.getInstance().getPreferenceHelper().updateWalletToken(vo.getWalletToken().getToken());
					if(vo.getWalletToken().getWalletId() != null)
						MelvivexPhoneApplication.getInstance().getPreferenceHelper().setWalletId(vo.getWalletToken().getWalletId());
				}
			}
		}
		catch (Exception ex) {
			AppLogger.logError(TAG, "onSuccess: " + ex);
		}
		while (pendingQueue.size() > 0) {
			try {
				final IRefreshTokenListener listener = ((RefreshTokenPO)pendingQueue.take()).getRefreshTokenListener();
				if (listener != null) {
					listener.onRefreshTokenSuccess();
				}
			}
			catch (Exception ex) {
				// An exception while notifying one listener is logged, and the loop goes on with
				// the next listener.
				AppLogger.logError(TAG, "onFailure: " + ex);
			}
		}
		refreshInProgress = false;
	}

    @Override
    public synchronized void onFailure(final Error ex) {
        AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: onFailure");
        // A null error or a NOT_LOGGED_IN error skips server logging and session error handling.
        if (ex != null && !ex.getErrorType().equals(ErrorType.NOT_LOGGED_IN)) {
            // Log the failed extend session call in the server logs
            final AdapterProcedure procedure = AdapterProcedure.EXTEND_SESSION;
            ServerLogger.logProcedureError(procedure.getProcedureName(), UtilityMethods.getLogDetails(), ex.getMessage(), ex
                    .getCorrelationId());

            ServerLogger.logErrorDetailed(TAG, procedure.getProcedureName(), "due to error in success of ", ex
                    .getCorrelationId());

            UtilityMethods.handleSessionError(MelvivexPhoneApplication.getInstance().getCurrentActivity(), true, true, true);
        }
        // Notify every pending listener of the failure
        if (pendingQueue != null && pendingQueue.size() > 0) {
            AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: onFailure: inside if");
            while (pendingQueue.size() > 0) {
                try {
                	RefreshTokenPO refreshTokenPo = ((RefreshTokenPO)pendingQueue.take());
                    final IRefreshTokenListener listener = refreshTokenPo.getRefreshTokenListener();
                    if (listener != null) {
                    	 // Only NOT_LOGGED_IN reaches listeners as an error. Every other failure,
                    	 // or a null error, is passed on as null, so listeners can tell "not
                    	 // signed in" apart from a generic failure.
                    	 if (ex != null && ex.getErrorType() != null && ex.getErrorType().equals(ErrorType.NOT_LOGGED_IN)) {
                              AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: onFailure: onRefreshTokenFailure(ex)");
                              listener.onRefreshTokenFailure(ex);
                          }else   {
                        	  AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: onFailure: onRefreshTokenFailure(null)");
                        	  listener.onRefreshTokenFailure(null);
                          }
                    }
                }
                catch (InterruptedException exception) {
                    AppLogger.logError(TAG, "onFailure: " + exception);
                }
            }
        }
        // The flag is cleared after the queue is drained, so the next caller starts a fresh call.
        refreshInProgress = false;
    }

    /**
     * Notifies the listener right away if the session is still valid. Otherwise, for a signed in user, queues the
     * {@link IRefreshTokenListener} and makes the extend session call.
     * 
     * @param listener listener to notify
     */
    @Override
    public void checkAndRefreshToken(final IRefreshTokenListener listener) {
        pendingListener = listener;
        AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken");
        if (MelvivexPhoneApplication.getInstance().getAuthComponent() != null) {
            // The order matters. An active session succeeds at once, and a signed out user fails
            // with null. Everything else, including a null listener, starts a refresh. When the
            // auth component is null, nothing happens and the listener is never called.
            if (isSessionActive() && listener != null) {
                AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken: inside if");
                notifyRefreshSuccess(listener);
            }
            // a user who is not signed in gets a failure
            else if (!MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn() && listener != null) {
                AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken: inside else if");
                listener.onRefreshTokenFailure(null);
            }
            else {
                // queue the listener and start the call unless one is already in progress
                AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken: inside else");
                // Queuing runs on a new thread so that a blocking put never stalls the caller.
                // This means the method can return before the listener is queued.
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            try {
                                // An entry that equals one already waiting is not queued again, so
                                // each listener is told at most once per refresh.
                                boolean taken = pendingQueue.contains(new RefreshTokenPO(listener, RefreshTokenPO.ACCESS_TOKEN));
                                if (!taken) {
                                    pendingQueue.put(new RefreshTokenPO(listener, RefreshTokenPO.ACCESS_TOKEN));
                                }
                            }
                            catch (InterruptedException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        // The call is started even when the listener is null or the put was
                        // interrupted.
                        makeRefreshTokenCall(false);
                    }
                });
                t.start();
            }
        }
    }

    /**
     * Makes the refresh call for a signed in user without a GR token, otherwise notifies the listener right away.
     * 
     * @param listener listener to notify
     */
    @Override
    public void checkGRToken(final IRefreshTokenListener listener) {
        AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken");
        if (MelvivexPhoneApplication.getInstance().getAuthComponent() != null) {
        	// This is true when no GR token is stored. A signed in user without a GR token gets a
        	// forced GR refresh. In every other case, including a signed out user, the listener
        	// gets success at once.
        	boolean isSessionActive = !hasGrToken();
            if(isSessionActive && MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn()) {
                AppLogger.logDebug("GR Token", "RefreshTokenControllerImpl: checkGRToken: inside else");
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            try {
                                boolean taken = pendingQueue.contains(new RefreshTokenPO(listener, RefreshTokenPO.GR_TOKEN));
                                if (!taken) {
                                    pendingQueue.put(new RefreshTokenPO(listener, RefreshTokenPO.GR_TOKEN));
                                }
                            }
                            catch (InterruptedException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        makeRefreshTokenCall(true);
                    }
                });
                t.start();
            } else if (listener != null) {
                AppLogger.logDebug("GR Token", "RefreshTokenControllerImpl: checkGRToken: inside if");

                notifyRefreshSuccess(listener);
            }
        }
    }

    /**
     * Make extend session call.
     */
    private synchronized void makeRefreshTokenCall(boolean forceGrRefresh) {
        AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: makeRefreshTokenCall");
        // Only one refresh call runs at a time. Callers that arrive while it is running only queue
        // their listener, and the result of the running call notifies them. onSuccess and
        // onFailure clear this flag.
        if (!refreshInProgress) {
            refreshInProgress = true;
            AppLogger.logDebug("Refresh Token",
                    "RefreshTokenControllerImpl: makeRefreshTokenCall: inside if");
            // The session is extended here; the force flag is not passed on.
            new com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper(AdapterProcedure.EXTEND_SESSION, null, this).performTask();
        }
    }

    @Override
    public Error getPayloadError(final IValueObject vo) {
        // This always returns null, so no payload is ever treated as an error.
        Error error = null;
        return error;
    }

    /**
     * Notifies the listener right away if the session has not expired, otherwise queues the listener and makes the
     * extend session call.
     */
    @Override
    public void checkSessionId(final IRefreshTokenListener listener) {
        if (listener == null) {
            return;
        }
        // An expired session always forces the refresh.
        if (!isSessionExpiryValid()) {
            // call refresh token service when expire session has been expired.
            enqueueRefresh(listener, true);
        }
        else {
            notifyRefreshSuccess(listener);
        }
    }

    /**
     * Queues the listener and makes the extend session call, or fails right away if the user is not signed in.
     * 
     * @param listener listener to notify
     * @param forceRefresh flag passed on to the refresh call
     */
    public void enqueueRefresh(final IRefreshTokenListener listener, final boolean forceRefresh) {
        AppLogger.logDebug("Refresh Token", "RefreshTokenControllerImpl: checkAndRefreshToken");
        if (MelvivexPhoneApplication.getInstance().getAuthComponent() != null) {
            boolean isSignedIn = MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn();
            // a user who is not signed in gets a not logged in error
            if ((isSignedIn == false) && listener != null) {
                AppLogger.logDebug("Refresh Token",
                        "RefreshTokenControllerImpl: checkAndRefreshToken: inside else if");
                // Unlike checkAndRefreshToken, a signed out user gets a NOT_LOGGED_IN error here
                // rather than null.
                listener.onRefreshTokenFailure( new Error(ErrorType.NOT_LOGGED_IN));
            }
            else {
                // queue the listener and start the call unless one is already in progress
                AppLogger.logDebug("Refresh Token",
                        "RefreshTokenControllerImpl: checkAndRefreshToken: inside else");
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            try {
                                boolean taken = pendingQueue.contains(new RefreshTokenPO(listener, RefreshTokenPO.ACCESS_TOKEN));
                                if (!taken) {
                                    pendingQueue.put(new RefreshTokenPO(listener, RefreshTokenPO.ACCESS_TOKEN));
                                }
                            }
                            catch (InterruptedException e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        makeRefreshTokenCall(forceRefresh);
                    }
                });
                t.start();
            }
        }
    }

    /**
     * Checks whether the time since sign in is still within the session expiry time, logging the values.
     * 
     * @return true if the session is still valid
     */
    private boolean isSessionExpiryValid() {
        boolean sessionValid= false;
        final PreferenceHelper preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
        final long expireTime = preferenceHelper.getXSessionIdExpiry();
        AppLogger.logDebug("Refresh Token", "expireTime: " + expireTime);

        long loginTime = preferenceHelper.getSignInTime();
        // This is wall clock time in seconds, so the stored sign in time and expiry must also be
        // in seconds. For example, with sign in at 1000 and expiry 1800, a current time of 2500
        // gives 1500 elapsed, which is valid. A current time of 2800 gives 1800 elapsed, which is
        // not less than 1800, so the session is expired.
        final long actualTime = System.currentTimeMillis()/1000;
        // If any of the three values is 0, the session counts as expired, which forces a refresh.
        if (expireTime != 0 && actualTime != 0 && loginTime != 0) {
            sessionValid = (actualTime - loginTime < expireTime);
            AppLogger.logDebug("Refresh Token", "sessionValid: " + sessionValid);
        }
        return sessionValid;
    }

    /**
     * This is the same check as isSessionExpiryValid, without logging.
     */
    private boolean isSessionActive() {
    	final PreferenceHelper preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
        final long expireTime = preferenceHelper.getXSessionIdExpiry();

        long loginTime = preferenceHelper.getSignInTime();
        final long actualTime = System.currentTimeMillis()/1000;
        return (expireTime != 0 && actualTime != 0 && loginTime != 0) && (actualTime - loginTime < expireTime);
    }
	 private boolean hasGrToken() {
	    	final PreferenceHelper preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
	        // A null or empty stored token both count as no GR token.
	        return !TextUtils.isEmpty(preferenceHelper.getGrToken());
	    }

    /**
     * Private class to hold the singleton instance of this class
     * 
     */
    private static abstract class SingletonHolder {

        /**
         * The JVM creates the instance when the holder class is first used, and class
         * initialization is thread safe, so every caller gets the same object.
         */
        private static RefreshTokenControllerImpl     instance = new RefreshTokenControllerImpl();

        static RefreshTokenControllerImpl getInstance() {
            return instance;
        }

    }
}
