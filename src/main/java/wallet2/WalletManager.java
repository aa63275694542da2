/*
 * Wraps a shared wallet service singleton so screens can look up items and gift cards, read and
 * write notification settings, add and delete wallet items, fetch the wallet in full, summary or
 * cached form, and add missing rewards cash to the wallet. A static initializer builds one network
 * client, cache and configuration that all instances share. Each instance holds a weak activity
 * reference, which it uses to deliver callbacks on the UI thread and to show prompts, toasts and
 * error dialogs. Request methods stamp the device session id as the correlation id, and the
 * lookup, add, delete, active cash and full-fetch callbacks log responses with HTTP 408, 500 or
 * 504. The inner RewardsCashSync class runs a step machine driven by retryState. It fetches the
 * wallet, adds rewards cash cards that are not yet present through a background task and fetches
 * again, handing remedy errors to a remedy flow controller whose user input restarts the sync.
 */
package wallet2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.toast.ToastHelper;
import app.typeface.ActivityChecks;
import app.typeface.AnalyticsTracker;
import app.typeface.FeatureFlags;
import app.typeface.MessageProvider;
import app.typeface.SavedCards;
import app.ui.dimens.DeviceIdentity;
import app.wallet4.CacheImplementation;
import app.wallet4.NetworkImplementation;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.fraud.NuDataManager;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.remedy.listener.OnUserInputUpdatedListener;
import com.melvivex.mcommerce.opal.remedy.model.RemedyError;
import com.melvivex.mcommerce.opal.remedy.util.RemedyFlowController;
import com.melvivex.mcommerce.opal.wallet.manager.AddRewardsCashToWalletListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.rest.containers.MelvivexCash;
import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.DisplayErrorDialog;
import com.melvivex.wallet.model.common.RemedyChallenge;
import com.melvivex.wallet.model.common.RemedyPaymentType;
import com.melvivex.wallet.model.common.WalletConfiguration;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.request.WalletItemsAddDeleteRequestData;
import com.melvivex.wallet.model.request.WalletItemsGetRequestData;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.request.WalletRequestBulkItemLookup;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.request.WalletRequestGetNotifications;
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup;
import com.melvivex.wallet.model.request.WalletRequestItemLookup;
import com.melvivex.wallet.model.request.WalletRequestPendingOffer;
import com.melvivex.wallet.model.request.WalletRequestSetNotifications;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.tasks.TaskType;

import callbacks.ActiveCacheCallback;
import callbacks.AddDeleteCallback;
import callbacks.AddItemCallback;
import callbacks.BulkItemLookupCallback;
import callbacks.GiftCardCallback;
import callbacks.ItemLookupCallback;
import callbacks.ItemsResponseCallback;
import callbacks.NotificationsCallback;
import callbacks.PendingOfferCallback;
import callbacks.SetNotificationsCallback;

import executor.TaskExecutor;

import app.tasks.AsyncTaskBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public class WalletManager implements OnUserInputUpdatedListener, IRefreshTokenListener {
    /**
     * Tag for debug logs in this class; it is also passed to the payload manager on every
     * createPayload call.
     */
    public static final String LOG_TAG = "qi.d";
    /**
     * Read once when the class loads, so the application singleton and its config must already
     * exist by then; walletRawResId and the wallet configuration both use this value.
     */
    private static final String baseUrl = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getWalletandLoyaltyBaseURL();
    /**
     * The shared service from another package with the same simple name, hence the fully qualified
     * type; every instance of this manager sends its requests through it.
     */
    private static final app.wallet3.WalletManager walletService;
    /**
     * Can be swapped by initWalletClient when the certificate pinning setting changes, and the
     * service is then re-initialized with the new client.
     */
    private static NetworkImplementation walletClient;

    private static CacheImplementation walletSession;
    /**
     * 86,400,000 ms is 24 hours; isWalletStale compares the time since the last wallet open
     * against this value.
     */
    private final long CACHE_TTL = 86400000L;
    private static WalletConfiguration walletConfig;
    /**
     * Created lazily by showRemedy with this manager as its input listener, so user input on a
     * remedy challenge comes back through onRemedyErrorObjUpdated.
     */
    private RemedyFlowController remedyFlowController;
    /**
     * Set from the user's selected payment type in onRemedyErrorObjUpdated. It is cleared to null
     * once a full fetch, summary or active cash response has been delivered on the UI thread.
     */
    private RemedyPaymentType paymentType;
    /**
     * Created by the first fetchActiveMelvivexCache call and reused afterwards with fresh tokens;
     * onRemedyErrorObjUpdated reads its wallet items to restart the sync.
     */
    private WalletRequestData cachedRequest;
    /**
     * Null until the first requestItemsFromServer call; applyDetectPayload and
     * applyDetectPayloadAlt write the fraud payload and its session id into this same object.
     */
    private WalletItemsGetRequestData itemsRequest;
/**
 * Read by sync step 3 for the rewards cash coupons to add.
 */
private LoyaltyProfileResponse loyaltyProfile;

/**
 * Starts at 1 so that the first startSync on a new manager fetches right away. The sync's response
 * listener resets it to 0 after any response that is not a remedy error.
 */
private int retryState = 1;

/**
 * Copied in by startSync. Through the argument order traced at requestItemsFromServer, true
 * selects the decrypted fetch and false selects the plain GET.
 */
private boolean walletRefreshed = false;
/**
 * Copied in by startSync; after the argument shuffle it becomes the isPayloadRequired extra on the
 * full fetch.
 */
private boolean skipAuth = false;
/**
 * Passed with the refreshed flag to FeatureFlags.isRemedyWalletAllowed when deciding whether to
 * attach the fraud payload.
 */
private boolean geoFlag;
/**
 * Set through setLoginRequired and sent with validateKc as the validateGC and validateKC extras,
 * but only on the decrypted fetch.
 */
private boolean validateGc = false;
private boolean validateKc = false;
/**
 * Set by startSync and cleared on the plain GET path when gift card lookup is disabled and auth is
 * required.
 */
private boolean defaultFlag = true;
/**
 * Raw list from startSync, sent as the wallet items of the full fetch; null sends no item list.
 */
private List  pendingCards = null;

    static {
        // The order matters here. initWalletClient runs while walletConfig is still null, so it
        // only builds the client and skips its own initialize call. The block then creates the
        // cache and config and initializes the service once with all three.
        walletService = app.wallet3.WalletManager.getInstance();
        initWalletClient();
        walletSession = new CacheImplementation(
                MelvivexPhoneApplication.getInstance());
        walletConfig = new WalletConfiguration();
        walletConfig.setUrl(baseUrl);
        configureWalletClient();
        walletService.initialize(walletConfig, walletClient, walletSession);
    }

    private static void configureWalletClient() {
        // Constructors call this after initWalletClient, so each new manager re-applies the
        // current route, master token and API key settings to the shared config object. With a
        // null config nothing is set.
        if (walletConfig != null) {
            if (MelvivexPhoneApplication.getInstance()
                    .getAppUtils()
                    .getConfig()
                    .checkForApigeeRouteValue()) {
                // The route header is added only when the app config asks for it; otherwise no
                // route key or value is written.
                walletConfig.setApigeeRouteKey("apigee-route");
                walletConfig.setApigeeRouteValue(
                        MelvivexPhoneApplication.getInstance()
                                .getAppUtils()
                                .getConfig()
                                .getApigeeRouteValue());
            }
            walletConfig.setMasterTokenKey("master_token");
            String apiKey = MelvivexPhoneApplication.getInstance()
                    .getAuthComponent()
                    .getApiKey();
            // The API key header name and value are set only for a non-empty key, so an empty key
            // leaves any earlier header values in the config as they were.
            if (!TextUtils.isEmpty(apiKey)) {
                walletConfig.setApiKey("x-app-mob-api-key");
                walletConfig.setApiKeyValue(apiKey);
            }
        }
    }

    private static int walletRawResId() {
        // Picks the pre-production keystore resource when the base URL names either pre-production
        // or performance host. Any other URL, including an empty one, gets the production
        // resource, which the pinned network client loads.
        String wallet = baseUrl;
        if (!TextUtils.isEmpty(wallet) &&
                (wallet.contains("walletpreprod.retailer.example")
                        || wallet.contains(
                        "wallet-perf.retailer.example"))) {
            return R.raw.wallet_preprod;
        } else {
            return R.raw.wallet_prod;
        }
    }

    public static boolean isWalletReady() {
        // True only when the service reports its cache as available.
        return walletService.isCacheAvailable();
    }

    // Pinned client when certificate pinning is on, plain client otherwise
    private static void initWalletClient() {
        // A new client is built only when the pinning setting and the current client disagree. For
        // example, with pinning on and a client that has no keystore password, a pinned client
        // replaces it. With pinning still on and a password present, the client is kept. A missing
        // application, utils or config counts as pinning off.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance()
                .getAppUtils() != null && MelvivexPhoneApplication.getInstance()
                .getAppUtils()
                .getConfig() != null && MelvivexPhoneApplication.getInstance()
                .getAppUtils()
                .getConfig()
                .isFeatureCertificatePinningEnabled()) {
            if (walletClient == null || (walletClient != null && !walletClient.hasKeystorePassword())) {
                walletClient = new NetworkImplementation(
                        MelvivexPhoneApplication.getInstance(), "KEYSTORE_PASSWORD", walletRawResId());
                // During static initialization walletConfig is null, so the service is not
                // initialized here; later calls from constructors re-initialize it with the
                // replacement client.
                if (walletConfig != null) {
                    walletService.initialize(walletConfig, walletClient, walletSession);
                }
            }
        } else {
            if (walletClient == null || (walletClient != null && walletClient.hasKeystorePassword())) {
                walletClient = new NetworkImplementation(MelvivexPhoneApplication.getInstance());
                if (walletConfig != null) {
                    walletService.initialize(walletConfig, walletClient, walletSession);
                }
            }
        }
    }

    public void lookupItem(
            final WalletRequestItemLookup request,
            final IWalletResponseListener listener) {
        // The device session id becomes the correlation id, and it is kept in session so error
        // logs can carry the same id. A null request is still handed to the service unchanged.
        String session = DeviceIdentity.getInstance()
                .getSessionId(
                        MelvivexPhoneApplication.getContext());
        if (request != null)
            request.setCorrelationId(session);
        walletService.getItemLookup(request, new ItemLookupCallback() {
                @Override
                            public void onResponse(WalletRequestItemLookup request, WalletResponseUpdate response) {
                    // shouldRetry only decides logging here: HTTP 408, 500 or 504 are written to
                    // the server log under this operation name, and nothing is sent again.
                    if (shouldRetry(WalletManager.this,
                                            response)) {
                        logResponse(
                                WalletManager.this,
                                                    "wallet_v1_items_lookup:Get",
                                                    response,
                                                    session);
                    }

                    // When there is no activity reference or the activity has been collected, the
                    // response is dropped and the listener is never called.
                    if (getActivityRef(WalletManager
                            .this) ==
                            null ||
                            getActivityRef(
                                    WalletManager.this)
                                    .get() ==
                                    null) {
                        return;
                    }
                    ((FragmentActivity) getActivityRef(
                            WalletManager.this).get()).runOnUiThread(
                                new Runnable() {
                                    @Override
                                                public void run() {
                                        listener.onResponse(
                                                request,
                                                response);
                                    }
                                });
                }
        });
    }

    public void lookupGiftCard(final WalletRequestGiftCardLookup request,
                               final IWalletResponseListener listener) {
        // Same correlation, logging and UI-thread delivery pattern as lookupItem, but it goes to
        // the gift card lookup and logs under the price operation name.
        String session = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        if (request != null)
            request.setCorrelationId(session);
        walletService.getGiftCardLookup(request, new GiftCardCallback() {
            @Override
            public void onResponse(WalletRequestGiftCardLookup request,
                                 WalletResponseUpdate response) {
                if (shouldRetry(WalletManager.this,
                        response)) {
                    logResponse(WalletManager.this,
                            "wallet_v1_your_price:Post",
                            response, session);
                }
                // The reference is checked once and then read again for the cast; both reads
                // return the same field, so the check covers the cast.
                WeakReference ref = getActivityRef(
                        WalletManager.this);
                if (ref == null || ref.get() == null) {
                    return;
                }
                ((FragmentActivity) getActivityRef(
                        WalletManager.this).get()).runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(request,
                                        response);
                            }
                        });

            }
        });
    }

    public void lookupBulkItems(
            final WalletRequestBulkItemLookup request,
            final IWalletResponseListener listener) {
        // Follows the lookupItem pattern for a bulk lookup, logging retryable failures under the
        // bulk operation name.
        String session = DeviceIdentity.getInstance()
                .getSessionId(
                        MelvivexPhoneApplication.getContext());
        if (request != null)
            request.setCorrelationId(session);
        walletService.getBulkItemLookup(request,
                new BulkItemLookupCallback() {
                    @Override
            public void onResponse(
                            WalletRequestBulkItemLookup request,
                            WalletResponseUpdate update) {
                        if (shouldRetry(WalletManager
                                        .this,
                                update)) {
                            logResponse(
                                    WalletManager
                                            .this,
                                    "wallet_v1_items_bulk_lookup:Get",
                                    update,
                                    session);
                        }

                        if (getActivityRef(
                                WalletManager.this) ==
                                null ||
                                getActivityRef(
                                        WalletManager
                                                .this).get() ==
                                        null) {
                            return;
                        }
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResponse(
                                                    request,
                                                    update);
                                        }
                                    });
                    }
                });
    }

    public void setNotifications(
            final WalletRequestSetNotifications request,
            final IWalletResponseListener listener) {
        // Only the correlation id is stamped; unlike the lookups, this path logs nothing for
        // retryable HTTP codes before handing the response to the UI thread.
        if (request != null)
            request.setCorrelationId(
                    DeviceIdentity.getInstance().getSessionId(
                            MelvivexPhoneApplication.getContext()));

        walletService.setNotifications(request,
                new SetNotificationsCallback() {
                    @Override
                    public void onResponse(
                            WalletRequestSetNotifications request,
                            WalletResponseSetNotification response) {
                        if (getActivityRef(
                                WalletManager.this) ==
                                null ||
                                getActivityRef(
                                        WalletManager.this).get() ==
                                        null) {
                            return;
                        }
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResponse(
                                                    request,
                                                    response);
                                        }
                                    });
                    }
                });
    }

    public void fetchNotifications(
            final WalletRequestGetNotifications request,
            final IWalletResponseListener listener) {
        // Mirrors setNotifications for reading notification settings: there is no logging, and the
        // response is dropped when the activity is gone.
        if (request != null)
            request.setCorrelationId(
                    DeviceIdentity.getInstance().getSessionId(
                            MelvivexPhoneApplication.getContext()));

        walletService.getNotifications(request,
                new NotificationsCallback() {
                    @Override
            public void onResponse(
                            WalletRequestGetNotifications request,
                            WalletResponseGetNotification response) {
                        if (getActivityRef(
                                        WalletManager
                                                .this) ==
                                        null ||
                                getActivityRef(
                                        WalletManager
                                                .this)
                                        .get() ==
                                        null) {
                            return;
                        }
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                            listener.onResponse(
                                                    request,
                                                    response);
                                    }
                                });
                    }
                });

    }

    public void removeWalletItems(
            final WalletRequestData req,
            final IWalletResponseListener listener) {
        // Delegates to deleteItems, which stamps the DELETE action and identity values before
        // calling the service.
        deleteItems(req, listener);
    }

    public void updateLastOpenTime() {
        // The stored time is what isWalletStale measures against; finishFlow and syncWallet both
        // update it.
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().updateWalletLastOpenTime();
    }

    public boolean isWalletStale() {
        // Example: last opened 25 hours ago gives an elapsed time above 86,400,000 ms, so the
        // wallet is stale. A stored time of 0 or less never counts as stale, however long ago that
        // was.
        PreferenceHelper preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
        long walletLastOpenTime = preferenceHelper.getWalletLastOpenTime();
        if (walletLastOpenTime > 0 &&
                (System.currentTimeMillis() - walletLastOpenTime) > CACHE_TTL) {
            return true;
        }
        return false;
    }

    public void syncWallet() {
        // The cache status request for the current wallet id goes first, and then the open time is
        // reset, so isWalletStale reports false for the next 24 hours.
        invalidateWallet();
        updateLastOpenTime();
    }

    public void executeTask(IWalletRequestListener listener,
                            TaskType type) {
        // Wraps the listener in a WalletTask, whose background step stamps tokens and the wallet
        // id onto the request before the listener sees it.
        WalletTask task = new WalletTask(listener);
        WalletRequest request = RequestFactory.createRequest(type);
        if (MelvivexPhoneApplication.getInstance() != null &&
                MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null &&
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken()) {
            if (!TextUtils
                    .isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getStoreNum())) {
                // Example: with the geofence broken and store number 123, the status becomes
                // "breached:true|storenum:123". An empty store number leaves the status unset even
                // when the geofence is broken.
                String geofenceStatus = "breached:true" + "|" +
                        "storenum:" +
                        MelvivexPhoneApplication.getInstance()
                                .getPreferenceHelper()
                                .getStoreNum();
                request.setmGeofenceStatus(geofenceStatus);
            }
        }
        // The request goes in as the single task argument, so notifyResult later finds a non-empty
        // array and calls onSuccess with it.
        Object[] params = {request};
        TaskExecutor.getInstance().execute(task, params);
    }

    public void executeTaskFlagged(IWalletRequestListener listener, TaskType type,
                                   boolean isLogin) {
        // Builds the same kind of task and request as executeTask, but without the geofence
        // status.
        WalletTask task = new WalletTask(listener);
        Object[] params = {RequestFactory.createRequest(type)};
        TaskExecutor.getInstance().execute(task, params);
    }

    public void addMarketingKc(WalletRequestData request,
                               final IWalletResponseListener listener) {
        // The action and correlation id are set before the data is converted to the add and delete
        // body, and the listener receives that converted request.
        final String sessionID = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        if (request != null) {
            request.setCorrelationId(sessionID);
            request.setAction("ADDMARKETTINGKC");
        }
        walletService.addItem(WalletItemsAddDeleteRequestData.Companion
                        .transformWalletRequestDataToWalletItemsAddDeleteRequestBody(
                                request),
                new AddItemCallback() {
                    @Override
                    public void onResponse(WalletItemsAddDeleteRequestData request,
                                                WalletResponseUpdate response) {
                        if (WalletManager.this.shouldRetry(WalletManager.this,
                                response)) {
                            logResponse(WalletManager.this,
                                    "wallet_v3_items:Add",
                                    response, sessionID);
                        }
                        WeakReference ref = getActivityRef(WalletManager.this);
                        if (ref == null || ref.get() == null) {
                            return;
                        }
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResponse(request,
                                                response);
                                    }
                                });
                    }
                });
    }

    public void addPendingOffer(final WalletRequestPendingOffer request,
                                final IWalletResponseListener listener) {
        // Access and master tokens are read from the auth component at call time, so the request
        // carries whatever tokens are current when it is sent.
        final String sessionID = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        if (request != null) {
            request.setCorrelationId(sessionID);
            request.setmAccessToken(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getAccessToken());
            request.setMasterToken(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getMasterToken());
        }
        walletService.addPendingOffer(request,
                new PendingOfferCallback() {
                    @Override
                    public void onResponse(WalletRequestPendingOffer request,
                                                WalletResponseUpdate response) {
                        if (shouldRetry(WalletManager.this,
                                response)) {
                            logResponse(WalletManager.this,
                                    "wallet_v2_pending_offers_yp:Add",
                                    response, sessionID);
                        }
                        WeakReference ref = getActivityRef(WalletManager.this);
                        if (ref == null || ref.get() == null) {
                            return;
                        }
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onResponse(request,
                                                    response);
                                        }
                                    });
                    }
                });
    }

    /**
     * keepAlive is passed as the enforceOrdering argument of handleResponseError, so true shows
     * errors as a bottom toast and false opens the error dialog activity.
     */
    public class RewardsCashSync {
        private boolean keepAlive;

        public RewardsCashSync(boolean keepAlive) {
            this.keepAlive = keepAlive;
        }

        public void startSync(boolean geo,
                              boolean refreshed,
                              List pendingCards,
                              boolean skip,
                              boolean validateGc,
                              boolean validateKc,
                              boolean defaultFlag) {
            // All flags are written to the outer manager before the worker thread starts. Two
            // syncs on the same manager therefore share, and overwrite, the same flags and
            // retryState.
            setGeoFlag(WalletManager.this, geo);
            setWalletRefreshed(WalletManager.this, refreshed);
            setPendingCards(WalletManager.this, pendingCards);
            setSkipAuth(WalletManager.this, skip);
            // setLoginRequired stores into validateGc, which later becomes the validateGC extra on
            // the decrypted fetch.
            setLoginRequired(WalletManager.this, validateGc);
            setValidateKc(WalletManager.this, validateKc);
            setDefaultFlag(WalletManager.this, defaultFlag);

            IWalletResponseListener responseListener = new IWalletResponseListener() {
                @Override
                public void onResponse(WalletRequest request, WalletResponse response) {
                    // With an activity present, a remedy error returns before retryState changes.
                    // A later startSync, such as the one from onRemedyErrorObjUpdated, then
                    // repeats the same step.
                    if (getActivityRef(WalletManager.this) != null &&
                            getActivityRef(WalletManager.this).get() != null) {
                        if (extractRemedyError(response) != null) {
                            reportRemedy(WalletManager.this, extractRemedyError(response));
                            return;
                        }

                        // A null remedy lets an existing controller clear its state; the state
                        // drops to 0 before the outcome is judged on the UI thread.
                        reportRemedy(WalletManager.this, null);
                        setRetryState(WalletManager.this, 0);

                        ((FragmentActivity) getActivityRef(WalletManager.this).get())
                                .runOnUiThread(() -> {
                                    // A handled error ends without stamping the open time, while a
                                    // clean response calls finishFlow, which stamps it and marks
                                    // the tracker refreshed.
                                    if (handleResponseError(response, true, keepAlive, "get_")) {
                                        finishNoOp();
                                    } else {
                                        finishFlow();
                                    }
                                });
                        return;
                    }
                    // With no activity the sync still goes idle and reports a non-refreshed load,
                    // on the callback's own thread, without showing any prompt.
                    setRetryState(WalletManager.this, 0);
                    finishNoOp();
                }
            };

            // retryState picks the step: 0 idle, 1 and 2 fetch items, 3 add rewards cash, 4 fetch again
            new Thread(() -> {
                // The step is read on a fresh thread, so startSync returns at once and every
                // outcome arrives through callbacks.
                int state = getRetryState(WalletManager.this);

                switch (state) {
                case 0:
                    // Step 0 never fetches. With an empty auth token it moves the state back to 1,
                    // so the next startSync fetches; with a token present it stays idle.
                    WalletLoadTracker.getInstance().setRefreshed(false);
                    if (TextUtils.isEmpty(
                            MelvivexPhoneApplication.getInstance().getAuthComponent().getAuthToken())) {
                        setRetryState(WalletManager.this, 1);
                    }
                    break;

                case 1:
                case 2:
                    // Steps 1 and 2 run the same full fetch, whose response goes to the shared
                    // responseListener above.
                    fetchRequestWithListener(responseListener, isWalletRefreshed(WalletManager.this),
                            getPendingCards(WalletManager.this), isSkipAuth(WalletManager.this));
                    break;

                case 3:
                    new Thread(() -> {
                        // Step 3 reads the loyalty profile's rewards cash coupons and, once they
                        // are added, re-reads the cached wallet.
                        addRewardsToWallet(
                                getLoyaltyProfile(WalletManager.this).getProfile().getMelvivexCashCoupons(),
                                new AddRewardsCashToWalletListener() {
                                    @Override
                                    public void onResponse() {
                                        fetchItemsWithCache(new IWalletResponseListener() {
                                            @Override
                                            public void onResponse(WalletRequest request,
                                                                   WalletResponse fetched) {
                                                // A failed cached read moves to step 4 and runs a
                                                // full fetch; any update response then returns here.
                                                // Only a response that is not an update, such as
                                                // null, ends the flow through finishFlow on the UI
                                                // thread.
                                                if (fetched instanceof WalletResponseUpdate) {
                                                    if (!fetched.isSuccess()) {
                                                        setRetryState(WalletManager.this, 4);
                                                        fetchRequestWithListener(responseListener,
                                                                isWalletRefreshed(WalletManager.this),
                                                                getPendingCards(WalletManager.this),
                                                                isSkipAuth(WalletManager.this));
                                                    }
                                                    return;
                                                }
                                                ((FragmentActivity) getActivityRef(WalletManager.this).get())
                                                        .runOnUiThread(() -> finishFlow());
                                            }
                                        });
                                    }
                                }
                        );
                    }).start();
                    break;

                case 4:
                    // Step 4 repeats the full fetch on its own thread and reports through
                    // responseListener, which resets the state to 0.
                    new Thread(() -> fetchRequestWithListener(responseListener,
                            isWalletRefreshed(WalletManager.this), getPendingCards(WalletManager.this),
                            isSkipAuth(WalletManager.this))).start();
                    break;
                }
            }).start();
        }

        private RemedyError extractRemedyError(WalletResponse response) {
            // Only the first error is examined; a null response or an empty or null error list
            // gives no remedy.
            if (response == null ||
                    response.getErrors() == null ||
                    response.getErrors().size() <= 0) {
                return null;
            }

            com.melvivex.wallet.model.response.Error first =
                    response.getErrors().get(0);
            if (first == null) {
                return null;
            }

            // getCode is preferred, and getErrorCode is the fallback when it is empty. Example:
            // code "" and errorCode "wallet8001" gives "wallet8001", which matches ignoring case,
            // so a RemedyError with that code, the first error's message and the response's
            // challenge is returned.
            String code = first.getCode();
            if (TextUtils.isEmpty(code)) {
                code = first.getErrorCode();
            }

            if (TextUtils.isEmpty(code)) {
                return null;
            }

            if (code.equalsIgnoreCase("WALLET8000")
                    || code.equalsIgnoreCase("WALLET8001")
                    || code.equalsIgnoreCase("WALLET8002")) {

                // The cast requires any response carrying one of these three codes to be a
                // WalletResponseUpdate.
                RemedyChallenge challenge =
                        ((WalletResponseUpdate) response).getRemedyChallenge();
                RemedyError remedy = new RemedyError();
                remedy.setCode(code);
                remedy.setMessage(first.getMessage());
                remedy.setChallenge(challenge);
                return remedy;
            }

            return null;
        }

        private void fetchRequestWithListener(IWalletResponseListener callback, boolean refreshed,
                                              List pendingCards, boolean skip) {
            // Trace: fetchWalletItems receives true, true, false, refreshed, pendingCards, skip,
            // false, so the summary branch is skipped. requestItemsFromServer then gets refreshed
            // as final_api, pendingCards as items, true as azure_details and skip as
            // is_remedy_wallet.
            executeTask(new IWalletRequestListener() {
                @Override
                public void onSuccess(Object[] data) {
                    AppLogger.logDebug(LOG_TAG, "IWalletRequestListener : onSuccess() START");
                    // Printing the array logs its identity, not the request it holds.
                    AppLogger.logDebug(LOG_TAG, data.toString());
                    // Only a WalletRequestData argument starts the fetch; any other first element
                    // ends here without calling the callback.
                    if (data.length > 0 && data[0] instanceof WalletRequestData) {
                        fetchWalletItems(new IWalletResponseListener() {
                            @Override
                            public void onResponse(WalletRequest request,
                                                   WalletResponse response) {
                                callback.onResponse(request, response);
                            }
                        }, true, true, false, refreshed, pendingCards, skip, false,
                                (WalletRequestData) data[0]);
                    }
                    AppLogger.logDebug(LOG_TAG, "IWalletRequestListener : onSuccess() END");
                }

                @Override
                public void onFailure() {
                    // Failure is only logged. The callback is never called, so neither finishFlow
                    // nor finishNoOp runs and retryState keeps its current step.
                    AppLogger.logDebug(LOG_TAG, "onFailure");
                }
            }, TaskType.GET_DATA_FROM_SERVER);
        }

        private void addRewardsToWallet(List cashCards,
                                        AddRewardsCashToWalletListener listener) {
            // Cards come back filtered: null cards, cards without a number and cards in the stored
            // deleted set are dropped. The state is set to 3 before the fetch, so a remedy error
            // during it leaves step 3 to repeat.
            Set newCards = filterCards(WalletManager.this, cashCards);
            setRetryState(WalletManager.this, 3);
            fetchRequestWithListener(new IWalletResponseListener() {
                @Override
                public void onResponse(WalletRequest request,
                                       WalletResponse response) {
                    // With nothing to add, the response is handled exactly like the main
                    // listener's path, and the flow ends through finishFlow or finishNoOp.
                    if (newCards == null || newCards.size() == 0) {
                        RemedyError error = extractRemedyError(response);
                        if (error != null) {
                            reportRemedy(WalletManager.this, error);
                            return;
                        }
                        reportRemedy(WalletManager.this, null);
                        if (WalletManager.this.handleResponseError(response, true,
                                keepAlive, "get_")) {
                            finishNoOp();
                        } else {
                            finishFlow();
                        }
                        return;
                    }
                    // Otherwise the cached wallet is read so applyUpdate can compare its items; a
                    // response that is not an update is ignored and the flow stops silently.
                    WalletManager.this.fetchItemsWithCache(new IWalletResponseListener() {
                        @Override
                        public void onResponse(WalletRequest request,
                                               WalletResponse response) {
                            if (response instanceof WalletResponseUpdate) {
                                applyUpdate(
                                        (WalletResponseUpdate) response, newCards,
                                        listener);
                            }
                        }
                    });
                }
            }, isWalletRefreshed(WalletManager.this), null, false);
        }

        // Adds the cash cards that are not yet in the wallet, then refetches the wallet
        private void applyUpdate(WalletResponseUpdate update,
                                 Set newCards,
                                 AddRewardsCashToWalletListener listener) {
            // A missing or failed update, or one with no item list, ends the flow without adding
            // anything.
            if (update == null ||
                    !update.isSuccess() ||
                    update.getCurrentItems() == null) {
                this.finishFlow();
                return;
            }

            Set diff = new HashSet<>();

            // A card is kept only when its number matches no current item id. Example: new cards
            // A1 and B2 with current ids B2 and X leave only A1 to add.
            outer:
            for (MelvivexCash card : (Set<MelvivexCash>) newCards) {
                String cardNumber = card.getMelvivexCashNumber();

                for (WalletItem x : update.getCurrentItems()) {
                    if (!TextUtils.isEmpty(cardNumber) && cardNumber.equals(x.getId())) {
                        continue outer;
                    }
                }

                diff.add(card);
            }

            // Nothing new, or an activity that cannot show a dialog right now, ends the flow
            // without adding cards.
            if (diff.size() == 0) {
                this.finishFlow();
            } else if (!WalletManager.this.canShowDialog(false)) {
                this.finishFlow();
            } else {
                // Each missing card becomes a wallet item carrying just its number as id and its
                // pin.
                final List walletItems = new ArrayList<>();

                for (MelvivexCash card : (Set<MelvivexCash>) diff) {
                    WalletItem x = new WalletItem();
                    x.setId(card.getMelvivexCashNumber());
                    x.setPin(card.getPin());
                    walletItems.add(x);
                }

                // The ADD_ITEM task stamps tokens and the wallet id in the background. The items
                // and wallet id are set on its request before sending.
                WalletManager.this.executeTask(new IWalletRequestListener() {
                    @Override
                    public void onSuccess(Object[] req) {
                        if (req != null && req.length > 0 && req[0] instanceof WalletRequestData) {
                            WalletRequestData walletRequest = (WalletRequestData) req[0];
                            walletRequest.setWalletItems(walletItems);
                            walletRequest.setWalletId(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());

                            WalletManager.this.addItems(walletRequest, new IWalletResponseListener() {
                                @Override
                                public void onResponse(WalletRequest request,
                                                       WalletResponse response) {
                                    AppLogger.logDebug(LOG_TAG, "addItem : onResponse() START");
                                    if (response instanceof WalletResponseUpdate) {
                                        WalletResponseUpdate added = (WalletResponseUpdate) response;
                                        // An error handled with the dialog style, or a response
                                        // with no added items, ends the flow. Otherwise a full
                                        // fetch runs and then the caller's listener fires, which
                                        // is step 3's cached re-read.
                                        if (WalletManager.this.handleResponseError(response, true,
                                                false, "post_") || added.getAddedItems() == null) {
                                            finishFlow();
                                            return;
                                        }
                                        fetchRequestWithListener(new IWalletResponseListener() {
                                            @Override
                                            public void onResponse(WalletRequest request,
                                                                   WalletResponse response) {
                                                listener.onResponse();
                                            }
                                        }, isWalletRefreshed(WalletManager.this), null, false);
                                    }
                                    AppLogger.logDebug(LOG_TAG, "addItem : onResponse() END");
                                }
                            });
                        }
                    }

                    // If the task reports failure, the flow is closed as finished rather than left
                    // pending.
                    @Override
                    public void onFailure() {
                        AppLogger.logDebug(LOG_TAG, "IWalletRequestListener : addItem : onFailure() START");
                        finishFlow();
                        AppLogger.logDebug(LOG_TAG, "IWalletRequestListener : addItem : onFailure() END");
                    }
                }, TaskType.ADD_ITEM);
            }
        }

        private void finishFlow() {
            // Marks a completed load: it stamps the open time for isWalletStale, sets the tracker
            // as refreshed and sends the shared wallet event.
            WalletManager.this.updateLastOpenTime();
            WalletLoadTracker.getInstance().setRefreshed(true);
            WalletLoadTracker.getInstance().trackEvent("allwallet");
        }

        private void finishNoOp() {
            // Sends the same event as finishFlow, but as not refreshed and without stamping the
            // open time.
            WalletLoadTracker.getInstance().setRefreshed(false);
            WalletLoadTracker.getInstance().trackEvent("allwallet");
        }
    }

    public void fetchWalletItems(final IWalletResponseListener listener,
                          boolean redirectCache,
                          boolean final_api,
                          boolean azure_details,
                          boolean is_remedy_wallet,
                          List walletItems,
                          boolean gpi_references,
                          boolean require_auth,
                          WalletRequestData request) {
        // Summary request instead of a full item fetch
        if (azure_details && !final_api && !require_auth) {
            fetchWalletInfo(listener, request);
            return;
        }
        // Arguments are positional. This method's is_remedy_wallet fills the callee's final_api
        // slot, final_api fills azure_details, and gpi_references fills is_remedy_wallet, so the
        // callee's names describe different flags than the ones here. redirectCache is not
        // forwarded.
        requestItemsFromServer(listener, is_remedy_wallet, walletItems,
                               final_api, gpi_references,
                               require_auth, request);
    }

    /**
     * A single itemsRequest is reused across calls. When request is null, the wallet ID, email and
     * profile values from the previous call stay in place. The payload callbacks write into this
     * same object whenever createPayload calls back.
     */
    void requestItemsFromServer(final IWalletResponseListener listener, boolean final_api, List walletItems, boolean azure_details,
                                                boolean is_remedy_wallet, boolean require_auth, WalletRequestData request) {
        final String session = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        // The first call creates the shared request; later calls update it in place.
        if (itemsRequest == null)
            itemsRequest = new WalletItemsGetRequestData();
        if (request != null) {
            itemsRequest.setmWalletId(request.getmWalletId());
            itemsRequest.setEmail(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getEmail());
            // The payload is requested before the profile and session values are set, and
            // applyDetectPayload writes it into itemsRequest whenever the payload manager calls
            // back.
            NuDataManager.INSTANCE.createPayload(msg -> applyDetectPayload(msg), WalletManager.LOG_TAG);
            itemsRequest
                    .setmXProfile_Id(
                            MelvivexPhoneApplication.getInstance()
                                    .getAuthComponent()
                                    .getXProfileIdRaw());
            itemsRequest.setmXProfileId(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getXProfileId());
            itemsRequest.setSessionId(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getSessionId());
        }
        itemsRequest.setCorrelationId(session);
        itemsRequest.setIsCacheable(true);
        itemsRequest.setDetailsFlagSet(azure_details);
        itemsRequest.setWalletItems(walletItems);
        // When remedy wallet is allowed, the request is tagged for the android channel and the
        // session id set above is replaced with the payload manager's session id.
        if (FeatureFlags.isRemedyWalletAllowed(final_api,
                geoFlag)) {
            NuDataManager.INSTANCE.createPayload(msg -> applyDetectPayloadAlt(msg), WalletManager.LOG_TAG);
            itemsRequest.setChannel("android");
            itemsRequest.setIsNuDataEnabled(true);
            itemsRequest.setSessionId(NuDataManager.INSTANCE.getOrCreateSessionId());
        }

        // Every fetch sends isPayloadRequired; the gift card and cash validation flags are added
        // only on the decrypted path.
        Map extras = new HashMap<String, Object>();
        extras.put("isPayloadRequired", is_remedy_wallet);

        // Example from the sync: refreshed true takes this decrypted fetch, while false falls to
        // the plain GET below.
        if (final_api) {
            extras.put("validateGC", validateGc);
            extras.put("validateKC", validateKc);

            walletService.fetchDecryptedWalletData(itemsRequest,
                                                   new ItemsResponseCallback() {
                                                       @Override
                                                       public void onResponse(WalletItemsGetRequestData request, WalletResponseUpdate response) {
                                                           if (shouldRetry(WalletManager.this,
                                                                           response)) {
                                                               logResponse(WalletManager.this,
                                                                           "wallet_v1_id:Get",
                                                                           response, session);
                                                           }

                                                           // Without an activity the listener is called
                                                           // directly on the callback thread, so the sync still
                                                           // completes, and paymentType is left as it is.
                                                           if (getActivityRef(WalletManager.this) == null || getActivityRef(WalletManager.this).get() == null) {
                                                               listener.onResponse(request, response);
                                                               return;
                                                           }

                                                           ((FragmentActivity) getActivityRef(WalletManager.this).get()).runOnUiThread(
                                                                   new Runnable() {
                                                                       @Override
                                                                       public void run() {
                                                                           listener.onResponse(request,
                                                                                               response);
                                                                           // The payment type is cleared only after the
                                                                           // listener has run, so the listener still sees the
                                                                           // remedy selection.
                                                                           if (getPaymentType(WalletManager.this) != null) {
                                                                               setPaymentType(WalletManager.this,
                                                                                              null);
                                                                           }
                                                                       }
                                                                   });
                                                       }
                                                   }, extras);
        } else {
            // defaultFlag is cleared only when gift card lookup is disabled and auth is required;
            // otherwise it keeps the value startSync gave it.
            if (FeatureFlags.isGiftCardLookupDisabled() && require_auth) {
                defaultFlag = false;
            }

            itemsRequest.setAction("GET");

            walletService.fetchWalletData(itemsRequest,
                                          new ItemsResponseCallback() {
                                              @Override
                                              public void onResponse(WalletItemsGetRequestData request, WalletResponseUpdate response) {
                                                  // The stored offer and promo values are refreshed
                                                  // only for a response with a non-empty wallet id,
                                                  // and that id replaces the one held by the auth
                                                  // component.
                                                  if (!TextUtils.isEmpty(response.getWalletId())) {
                                                      MelvivexPhoneApplication application = MelvivexPhoneApplication.getInstance();
                                                      PreferenceHelper preferenceHelper = application.getPreferenceHelper();
                                                      application.getAuthComponent().setWalletId(response.getWalletId());
                                                      // clear the session offer list before updating it with the response
                                                      preferenceHelper.clearOffersAndPromoCodeInWallet();
                                                      // Each current item's offer id, promo code and type
                                                      // code is saved in turn after the list was cleared
                                                      // above.
                                                      if (response.getCurrentItems() != null) {
                                                          for (WalletItem currentItem : response.getCurrentItems()) {
                                                              preferenceHelper.saveOffersInfo(currentItem.getmOfferId(), currentItem.getPromoCode(),currentItem.getTypeCode());
                                                          }
                                                      }

                                                      preferenceHelper.clearHomePagePersonalizationItems();

                                                      // The cash balance and subtitle are overwritten only
                                                      // when present, so a null value keeps the previously
                                                      // stored one.
                                                      if (response.getKcTotalValue() != null) {
                                                          preferenceHelper.setMelvivexCashBalance(response.getKcTotalValue().toString());
                                                      }

                                                      if (response.getMelvivexCashSubtitle() != null) {
                                                          preferenceHelper.setMelvivexCashSubtitle(response.getMelvivexCashSubtitle());
                                                      }
                                                      // Offer lists and count are written only for a
                                                      // non-empty list. Example: 3 offers store the count
                                                      // as "3".
                                                      if (response.getOffers() != null && !response.getOffers().isEmpty()) {
                                                          preferenceHelper.setOfferList(response.getOffers());
                                                          preferenceHelper.setCookieOfferList(response.getOffers());
                                                          preferenceHelper.setOfferCount(String.valueOf(response.getOffers().size()));
                                                      }
                                                  }

                                                  if (shouldRetry(WalletManager.this, response)) {
                                                      logResponse(WalletManager.this,
                                                                  "wallet_v1_id:Get",
                                                                  response, session);
                                                  }

                                                  // As on the decrypted path, a missing activity means
                                                  // direct delivery on the callback thread rather than
                                                  // dropping the response.
                                                  if (getActivityRef(WalletManager.this) == null ||
                                                          getActivityRef(WalletManager.this).get() == null) {
                                                      listener.onResponse(request, response);
                                                      return;
                                                  }

                                                  ((FragmentActivity) getActivityRef(WalletManager.this).get()).runOnUiThread(
                                                          new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  listener.onResponse(request, response);
                                                                  if (getPaymentType(WalletManager.this) != null) {
                                                                      setPaymentType(WalletManager.this, null);
                                                                  }
                                                              }
                                                          });
                                              }
                                          }, extras);

        }

    }

    public void fetchItems(final IWalletResponseListener listener) {
        // Reads the wallet for the current auth wallet id from the cache and calls the listener on
        // the callback thread, with no activity check and no logging.
        WalletItemsGetRequestData request = new WalletItemsGetRequestData();
        request.setmWalletId(
                MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());
        String session = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        request.setCorrelationId(session);
        walletService.getWalletDataFromCache(request,
                                              new ItemsResponseCallback() {
                                                  @Override
                                                  public void onResponse(WalletItemsGetRequestData request, WalletResponseUpdate response) {
                                                      listener.onResponse(request, response);
                                                  }
                                              });
    }

    public void fetchItemsWithCache(final IWalletResponseListener listener) {
        WalletItemsGetRequestData request = new WalletItemsGetRequestData();
        request.setmWalletId(
                MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());
        String session = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        request.setCorrelationId(session);
        walletService.getWalletDataFromCache(request,
                new ItemsResponseCallback() {
                    @Override
                            public void onResponse(WalletItemsGetRequestData request, WalletResponseUpdate response) {
                        // Records in the load tracker whether this response came from the cache.
                        WalletLoadTracker.getInstance().setRefreshed(response.isFromCache());

                        // With no activity the listener still gets the response directly;
                        // otherwise it is delivered on the UI thread.
                        if (getActivityRef(WalletManager.this) == null ||
                                getActivityRef(WalletManager.this).get() == null) {
                            listener.onResponse(request, response);
                            return;
                        }

                        ((FragmentActivity) getActivityRef(WalletManager.this).get()).runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                        listener.onResponse(request, response);
                                    }
                                });
                                            }
                });
    }

    public void fetchActiveMelvivexCache(final ActiveCacheCallback callback) {
        String session = DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext());
        // The request object is reused between calls, but its access token, master token and
        // correlation id are refreshed every time.
        if (cachedRequest == null) {
            cachedRequest = new WalletRequestData();
        }
        cachedRequest.setmAccessToken(MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken());
        cachedRequest.setMasterToken(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
        cachedRequest.setCorrelationId(session);

        walletService.getActiveWalletCash(cachedRequest,
            new ActiveCacheCallback() {
                @Override
                public void onResponse(WalletRequestData request, WalletResponseUpdate response) {
                    if (shouldRetry(WalletManager.this, response)) {
                        logResponse(WalletManager.this, "wallet_v1_activekohlscache", response, session);
                    }
                    // A missing activity still delivers the callback directly. Only the UI-thread
                    // path clears the payment type afterwards.
                    if (getActivityRef(WalletManager.this) == null || getActivityRef(WalletManager.this).get() == null) {
                    callback.onResponse(request, response);
                    return;
                    }
                    ((FragmentActivity) getActivityRef(WalletManager.this).get()).runOnUiThread(
                    new Runnable( ) {
                        @Override
                        public void run() {
                            callback.onResponse(request, response);
                            if (getPaymentType(WalletManager.this) != null) {
                                setPaymentType(WalletManager.this, null);
                            }
                        }
                    });
                }
            });
    }

    private void fetchWalletInfo(final IWalletResponseListener callback, WalletRequestData param) {
        final String session = DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext());
        WalletRequestData request = new WalletRequestData();
        // A fresh request is copied from param when one is given, otherwise from the auth
        // component. The master token always comes from the auth component.
        if (param != null) {
            request.setWalletId(param.getmWalletId());
            request.setWalletToken(param.getWalletToken());
            request.setTimeStamp(param.getTimeStamp());
            request.setmAccessToken(param.getmAccessToken());

            request.setMasterToken(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
        } else {
            request.setWalletId(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());
            request.setWalletToken(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletToken());
            request.setTimeStamp(MelvivexPhoneApplication.getInstance().getAuthComponent().getTimeStamp());
            request.setmAccessToken(MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken());

            request.setMasterToken(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
        }
        request.setCorrelationId(session);

        walletService.getSummary(request,
            new ItemsResponseCallback() {
                @Override
                public void onResponse(WalletItemsGetRequestData itemsData, WalletResponseUpdate response) {
                    // Unlike the full fetch, the summary callback is dropped when the activity is
                    // gone.
                    if (getActivityRef(WalletManager.this) == null || getActivityRef(WalletManager.this).get() == null) {
                        return;
                    }
                    ((FragmentActivity) getActivityRef(WalletManager.this).get()).runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The listener receives the request built above, not the items data
                            // the service returned.
                            callback.onResponse(request, response);
                            if (getPaymentType(WalletManager.this) != null) {
                                setPaymentType(WalletManager.this, null);
                            }
                        }
                    });
                }
            });
    }

    private void showLoginPrompt() {
        // Sign-in is launched only when the activity is still alive; otherwise nothing happens.
        WeakReference ref = getActivityRef(WalletManager.this);
                        if (ref != null && ref.get() != null) {
            UtilityMethods.launchSignIn((FragmentActivity) this.activityRef.get(),
                                                               true,
                                                               true,
                                                               true);
        }
    }

    private void logWalletError(
            WalletResponse response,
            String correlationId,
            String operation
    ) {
        // Example: an HTTP 504 with message "Gateway Timeout" is logged as "Error Code 504 Msg
        // Gateway Timeout", keyed by the log header plus the current wallet id.
        String error =
                "Error Code " + response.getHttpResponseCode() +
                        " Msg " +
                        response.getHttpResponseMessage();
        ServerLogger.logProcedureError(
                operation,
                this.buildWalletCacheKey(
                        MelvivexPhoneApplication.getInstance()
                                .getAuthComponent()
                                .getWalletId()),
                error,
                correlationId);
    }

    private void addItemsV2(
            WalletItemsAddDeleteRequestData request,
            final IWalletResponseListener listener
    ) {
        final String sessionID = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        // The ADD action, master token, both profile ids and the auth session id are stamped only
        // on a non-null request; a null request reaches the service as it is.
        if (request != null) {
            request.setCorrelationId(sessionID);
            request.setAction("ADD");
            request.setMasterToken(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getMasterToken());
            request.setmXProfile_Id(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getXProfileIdRaw());
            request.setmXProfileId(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getXProfileId());
            request.setSessionId(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getSessionId());
        }

        walletService.addItem(request,
                new AddItemCallback() {
                    @Override
                    public void onResponse(WalletItemsAddDeleteRequestData request,
                                                WalletResponseUpdate response) {
                        if (shouldRetry(WalletManager.this,
                                response)) {
                            logResponse(WalletManager.this,
                                    "wallet_v2_items:Add",
                                    response, sessionID);
                        }
                        WeakReference ref = getActivityRef(WalletManager.this);
                        if (ref == null || ref.get() == null) {
                            return;
                        }
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onResponse(request,
                                                response);
                                    }
                                });
                    }
        });

    }

    private void deleteItems(
            WalletRequestData request,
            final IWalletResponseListener listener
    ) {
        final String sessionID = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        // Besides the DELETE action, the same identity values as addItemsV2 are stamped, and the
        // access token keeps the value the caller set.
        if (request != null) {
            request.setCorrelationId(sessionID);
            request.setAction("DELETE");
            request.setmAccessToken(request.getmAccessToken());
            request.setMasterToken(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getMasterToken());
            request.setmXProfile_Id(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getXProfileIdRaw());
            request.setmXProfileId(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getXProfileId());
            request.setSessionId(
                    MelvivexPhoneApplication.getInstance()
                            .getAuthComponent()
                            .getSessionId());
        }
        // The service receives the converted add and delete body, and the listener gets that
        // converted request back.
        walletService.deleteItem(WalletItemsAddDeleteRequestData.Companion
                        .transformWalletRequestDataToWalletItemsAddDeleteRequestBody(
                                request),
                new AddDeleteCallback() {
                  @Override
                    public void onResponse(
                            WalletItemsAddDeleteRequestData request,
                            WalletResponseUpdate response) {
                      if (shouldRetry(WalletManager.this,
                              response)) {
                          logResponse(WalletManager.this,
                                  "wallet_v1_items:Delete",
                                  response, sessionID);
                      }
                      WeakReference ref = getActivityRef(WalletManager.this);
                      if (ref == null || ref.get() == null) {
                          return;
                      }
                      ((FragmentActivity) getActivityRef(
                              WalletManager.this).get()).runOnUiThread(
                                  new Runnable() {
                                      @Override
                                      public void run() {
                                          listener.onResponse(request,
                                                  response);
                                      }
                                  });
                    }
        });
    }

    /**
     * Background task that stamps current credentials onto a request and then hands the argument
     * array to the listener, either on the UI thread or directly.
     */
    private class WalletTask extends AsyncTaskBase {
        private final IWalletRequestListener listener;
        private final boolean flagged;
        private Object[] args;

        @Override
        public void onPostExecute(Object data) {
            super.onPostExecute(data);
            // flagged is fixed to false by the only constructor, so results are delivered here
            // after the background step.
            if (!flagged) {
                if (getActivityRef(WalletManager.this) != null) {
                    com.melvivex.mcommerce.opal.helper.error.Error error =
                            data != null && data instanceof com.melvivex.mcommerce.opal.helper.error.Error
                            ? (com.melvivex.mcommerce.opal.helper.error.Error) data : null;
                    // Delivery happens only when the held activity is alive and is a
                    // FragmentActivity. A reference whose activity is gone or of another type
                    // delivers nothing.
                    if (getActivityRef(WalletManager.this).get() != null && getActivityRef(WalletManager.this).get() instanceof FragmentActivity) {
                        com.melvivex.mcommerce.opal.helper.error.Error errorData = error;
                        ((FragmentActivity) getActivityRef(
                                WalletManager.this).get()).runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // A NOT_LOGGED_IN error shows a long session-expired
                                            // toast before the result is dispatched anyway.
                                            if (errorData != null && errorData.getErrorType() != null &&
                                                    errorData.getErrorType()
                                                            .equals(
                                                                    com.melvivex.mcommerce.opal.helper.error.Error.ErrorType
                                                                            .NOT_LOGGED_IN)) {
                                                android.widget.Toast.makeText(
                                                        (Context) getActivityRef(
                                                                WalletManager.this)
                                                                .get(),
                                                                  "Session expired, " +
                                                                    "Please try SignIn Again",
                                                            android.widget.Toast.LENGTH_LONG)
                                                        .show();
                                            }
                                            dispatchResult(
                                                    WalletManager.this,
                                                    listener,
                                                    args);
                                        }
                                    });
                    }
                } else {
                    // With no activity reference at all, the result is dispatched on the calling
                    // thread.
                    dispatchResult(WalletManager.this, listener, args);
                }
            }
        }

        @Override
        protected Object doInBackground(Object... args) {
            // The arguments are kept so onPostExecute can pass the same stamped request to the
            // listener.
            this.args = args;

            if (args != null && args.length > 0) {
                // The first argument must be a WalletRequest; the wallet, alternate, access and
                // master tokens and the timestamp are copied from the auth component at run time.
                WalletRequest request = (WalletRequest) args[0];
                request.setWalletToken(
                        MelvivexPhoneApplication.getInstance()
                                .getAuthComponent()
                                .getWalletToken());
                request.setAltToken(
                        MelvivexPhoneApplication.getInstance()
                                .getAuthComponent()
                                .getAltToken());
                request.setTimeStamp(
                        MelvivexPhoneApplication.getInstance()
                                .getAuthComponent()
                                .getTimeStamp());
                request.setmAccessToken(
                        MelvivexPhoneApplication.getInstance()
                                .getAuthComponent()
                                .getAccessToken());
                request.setMasterToken(
                        MelvivexPhoneApplication.getInstance()
                                .getAuthComponent()
                                .getMasterToken());
                // Only WalletRequestData also receives the current wallet id.
                if (args[0] instanceof WalletRequestData) {
                    WalletRequestData walletRequest = (WalletRequestData) args[0];
                    walletRequest.setWalletId(
                            MelvivexPhoneApplication.getInstance()
                                    .getAuthComponent()
                                    .getWalletId());
                }
            }

            if (flagged) {
                dispatchResult(WalletManager.this, listener, args);
            }

            // The returned value never carries an error, so onPostExecute goes through the normal
            // dispatch.
            return Boolean.TRUE;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public WalletTask(final IWalletRequestListener listener) {
            this.listener = listener;
            this.flagged = false;
        }
    }

    public void invalidateWallet() {
        // Asks the service for the cache status of the current wallet id, which syncWallet does
        // before stamping the open time.
        walletService.getCacheStatus(
                MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());
    }

    private String buildWalletCacheKey(String walletId) {
        // Example: wallet id "W1" gives the log header followed by ";wallet_id:W1".
        return UtilityMethods.getLogHeader() +
                ";wallet_id:" +
                walletId;
    }

    public boolean canShowDialog(boolean allowQueue) {
        // False when there is no activity reference; otherwise ActivityChecks decides on the
        // referenced activity.
        WeakReference ref = getActivityRef(WalletManager.this);
        return ref != null ? ActivityChecks.isShowable(
                (Context) ref.get(),
                allowQueue) : false;
    }

        public Boolean handleResponseError(WalletResponse response, boolean showPrompt, boolean enforceOrdering, String reqCorrID) {
        WeakReference ref = getActivityRef(WalletManager.this);
        // TRUE means the response was treated as an error and the caller should stop. A missing
        // activity counts as handled, with no message.
        if (ref == null || ref.get() == null) {
            return Boolean.TRUE;
        }
        if (response == null) {
            // A null response shows the default message only when showPrompt is set, and is always
            // treated as handled.
            this.showErrorIf(showPrompt,
                    MessageProvider.getInstance().getMessage("defaultMessage"),
                    enforceOrdering);
            return Boolean.TRUE;
            } else if (UtilityMethods.getErrorType(
                    response.getHttpResponseCode()) ==
                    Response.ErrorType.AUTHENTICATION_ERROR) {
                // An HTTP code that maps to an authentication error opens sign-in whatever
                // showPrompt says.
                this.showLoginPrompt();
                return Boolean.TRUE;
            } else if (response.getHttpResponseCode() != -1 &&
                    response.getHttpResponseCode() != 200) {
                // Any HTTP code other than -1 or 200 gets a message looked up from the request
                // prefix and the code, such as "post_" with "503".
                this.showErrorIf(showPrompt,
                        MessageProvider.getInstance().getMessageWithCode(
                                reqCorrID,
                                String.valueOf(
                                                response.getHttpResponseCode())),
                                        enforceOrdering);
                return Boolean.TRUE;
            } else if (response.getErrors() != null &&
                    response.getErrors().size() > 0) {
                // Only the first error's code is checked, and its message is always sent to
                // analytics.
                String error =
                        response.getErrors().get(0).getErrorCode();

                AnalyticsTracker.getInstance()
                        .trackError(
                                response.getErrors()
                                        .get(0)
                                        .getMessage());
                if (!TextUtils.isEmpty(error)) {
                    // Code 5 is logged as a missing wallet, with a stack trace, and counts as
                    // handled without any prompt.
                    if (error.equalsIgnoreCase("5")) {
                        try {
                            throw new Exception("Wallet does not exist");
                        } catch (Exception e) {
                            AppLogger.logError("BaseAsyncTask",  "Wallet does not exist");
                            e.printStackTrace();
                            return Boolean.TRUE;
                        }
                    }
                    // Code 4 opens sign-in only when ActivityChecks.flagSet is false; otherwise it
                    // falls through to the checks below.
                    if (error.equalsIgnoreCase("4") && !ActivityChecks.flagSet) {
                        this.showLoginPrompt();
                        return Boolean.TRUE;
                    }
                    // Codes 8, 2 and 12 end handling silently. Any other code falls through.
                    if (error.equalsIgnoreCase("8")) {
                        return Boolean.TRUE;
                    }
                    if (error.equalsIgnoreCase("2")) {
                        return Boolean.TRUE;
                    }
                    if (error.equalsIgnoreCase("12")) {
                        return Boolean.TRUE;
                    }
                }
            }
        // The response-level error code 4 gets the same sign-in treatment as error code "4" in the
        // list.
        if (response.getErrorCode() == 4 && !ActivityChecks.flagSet) {
            this.showLoginPrompt();
            return Boolean.TRUE;
        }

        // Example: HTTP 200, an error code of "7" and isSuccess false with showPrompt true shows
        // the default message and returns TRUE. With showPrompt false it returns FALSE.
        if (!response.isSuccess() && showPrompt) {
                this.showError(MessageProvider.getInstance().getMessage("defaultMessage"),
                                   enforceOrdering);
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    static WeakReference getActivityRef(
            WalletManager m
    ) {
        // Null for managers built with the no-argument constructor.
        return m.activityRef;
    }

    static void setWalletRefreshed(
            WalletManager m,
            boolean b
    ) {
        m.walletRefreshed = b;
    }


    static void setLoginRequired(
            WalletManager m,
            boolean b
    ) {
        // Despite its name, this writes validateGc.
        m.validateGc = b;
    }

    static void setValidateKc(
            WalletManager m,
            boolean b
    ) {
        m.validateKc = b;
    }

    static void setSkipAuth(
            WalletManager m,
            boolean b
    ) {
        m.skipAuth = b;
    }

    static void setGeoFlag(
            WalletManager m,
            boolean b
    ) {
        m.geoFlag = b;
    }

    static void setDefaultFlag(
            WalletManager m,
            boolean b
    ) {
        m.defaultFlag = b;
    }

        static void setPendingCards(WalletManager m, List l) {
        m.pendingCards = l;
    }

    static List getPendingCards(WalletManager m) {
        return m.pendingCards;
    }

    static void setRetryState(
            WalletManager m,
            int n
    ) {
        m.retryState = n;
    }

    static int getRetryState(WalletManager m) {
        return m.retryState;
    }

    static boolean shouldRetry(
            WalletManager m,
            WalletResponse response
    ) {
        // True for HTTP 408, 500 or 504; callers use it only to decide whether to log.
        return m.isRetryableError(response);
    }

    static Set filterCards(WalletManager m, List cards) {
        return m.collectCashCards(cards);
    }

    static void logResponse(
            WalletManager m,
            String GiftCardLookup,
            WalletResponse response,
            String session
    ) {
        m.logWalletError(response, session, GiftCardLookup);
    }

    static boolean isWalletRefreshed(
            WalletManager m
    ) {
        return m.walletRefreshed;
    }

    static boolean isSkipAuth(
            WalletManager m
    ) {
        return m.skipAuth;
    }

    static void reportRemedy(
            WalletManager m,
            RemedyError remedyError
    ) {
        m.showRemedy(remedyError);
    }

    static void dispatchResult(
            WalletManager m,
            IWalletRequestListener validateCallback,
            Object[] requestBody
    ) {
        // Routes to notifyResult, which calls onSuccess for a non-empty array and onFailure
        // otherwise.
        m.notifyResult(validateCallback, requestBody);
    }

    static LoyaltyProfileResponse getLoyaltyProfile(
            WalletManager m
    ) {
        return m.loyaltyProfile;
    }

    static RemedyPaymentType getPaymentType(WalletManager m) {
        return m.paymentType;
    }

    static void setPaymentType(
            WalletManager m,
            RemedyPaymentType t
    ) {
        m.paymentType = t;
    }

/**
 * Weak so the manager does not keep a finished activity alive; each callback checks it before
 * touching the UI.
 */
private WeakReference activityRef;

    public WalletManager(WeakReference ref) {
        // Each constructor rechecks the pinning setting and reapplies config headers to the shared
        // static objects.
        this.activityRef = ref;
        initWalletClient();
        configureWalletClient();
    }

    public WalletManager() {
        // Without an activity, some callbacks are dropped and others are delivered on the callback
        // thread, as each method's checks decide.
        initWalletClient();
        configureWalletClient();
    }

    public void addItems(WalletRequestData request,
                          IWalletResponseListener listener) {
        // Converts the wallet data to the add and delete body and then stamps the ADD action and
        // identity values in addItemsV2.
        addItemsV2(WalletItemsAddDeleteRequestData.Companion
                           .transformWalletRequestDataToWalletItemsAddDeleteRequestBody(
                                   request),
                   listener);
    }

    public void addItemsV3(WalletRequestData request,
                            final IWalletResponseListener listener) {
        final String sessionID = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext());
        if (request != null) {
            // Only the correlation id is added, and the service call is the variant that skips the
            // wallet id check.
            request.setCorrelationId(sessionID);
        }
        walletService.addItemSkipWalletIdCheck(
                WalletItemsAddDeleteRequestData.Companion
                        .transformWalletRequestDataToWalletItemsAddDeleteRequestBody(
                                request),
                new AddItemCallback() {
                  @Override
                            public void onResponse(
                                    WalletItemsAddDeleteRequestData request,
                                    WalletResponseUpdate response) {
                    if (shouldRetry(WalletManager.this,
                                    response)) {
                        logResponse(WalletManager.this,
                                    "wallet_v3_items:Add",
                                    response, sessionID);
                    }
                    WeakReference ref = getActivityRef(WalletManager.this);
                    if (ref == null || ref.get() == null) {
                      return;
                    }
                    ((FragmentActivity) getActivityRef(
                            WalletManager.this).get()).runOnUiThread(
                            new Runnable() {
                              @Override
                                        public void run() {
                                listener.onResponse(request,
                                                    response);
                              }
                            });
                  }
                });
    }

    private boolean isRetryableError(WalletResponse response) {
        // Example: an HTTP 504 gives true, while 503 or a null response gives false.
        return response != null && (response.getHttpResponseCode() == 504 ||
                response.getHttpResponseCode() == 500 ||
                response.getHttpResponseCode() == 408);
    }

    // Cash cards with a number that are not in the stored "deleted" set
    private Set collectCashCards(List cards) {
        Set result = new HashSet<>();
        // The stored deleted set is checked with the cash card objects' own equality.
        Set deleted = SavedCards.load(MelvivexPhoneApplication.getContext(), "deleted");
        for (MelvivexCash cash : (List<MelvivexCash>) cards) {
            // Null cards and cards with an empty number never reach the result, so applyUpdate
            // always compares real numbers.
            if (cash != null && !TextUtils.isEmpty(cash.getMelvivexCashNumber()) && !deleted.contains(cash)) {
                result.add(cash);
            }
        }
        return result;
    }

    // Toast on the UI thread when c is set, error dialog activity otherwise
    private void showError(String message, boolean c) {
        WeakReference ref = getActivityRef(WalletManager.this);
        if (ref == null) {
            return;
        }
        // The toast needs a live FragmentActivity; otherwise nothing is shown.
        if (c) {
            if (!(ref.get() instanceof FragmentActivity)) {
                return;
            }
            ((FragmentActivity) getActivityRef(
                    WalletManager.this).get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showBottomToast(message);
                        }
                    });
        } else {
            // The error dialog activity is started with the new-task and reorder-to-front flags
            // and receives the text under "ServerError".
            Intent widgetIntent = new Intent((Context) getActivityRef(
                                                     WalletManager.this)
                                                     .get(),
                                             DisplayErrorDialog.class)
                                          .setFlags(
                                                  Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            widgetIntent.putExtra(
                    "ServerError",
                    message);
            ((FragmentActivity) getActivityRef(
                    WalletManager.this).get()).startActivity(widgetIntent);
        }
    }

    private void showErrorIf(boolean e, String message, boolean c) {
        // Shows the error only when the flag is set.
        if (e) {
            this.showError(message, c);
        }
    }

    private void notifyResult(IWalletRequestListener listener, Object[] args) {
        // An empty or null array reports failure to the listener.
        if (args != null && args.length > 0) {
            listener.onSuccess(args);
            return;
        }
        listener.onFailure();
    }

    private void showRemedy(RemedyError e) {
        if (e != null) {
            // The controller is created only for a real error. A null error reaches an existing
            // controller but never creates one.
            if (remedyFlowController == null) {
                remedyFlowController =
                        new RemedyFlowController(this);
            }

            remedyFlowController.handleError(e, getActivityRef(
                                                    WalletManager.this));
        } else {
            if (remedyFlowController != null) {
                remedyFlowController.handleError(null,
                                                getActivityRef(
                                                        WalletManager.this));
            }
        }
    }

    private Unit applyDetectPayload(String payload) {
        // Returns null typed as Unit for the payload manager's callback. Any exception while
        // writing the payload is swallowed.
        try {
            itemsRequest.setNuDetectDataPayloadString(
                    payload);
            itemsRequest.setNuDataSessionId(
                    NuDataManager.INSTANCE.getOrCreateSessionId());
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private Unit applyDetectPayloadAlt(String payload) {
        try {
            this.itemsRequest.setNuDetectDataPayloadString(payload);
            this.itemsRequest.setNuDataSessionId(NuDataManager.INSTANCE.getOrCreateSessionId());
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Override
    public void onRemedyErrorObjUpdated(RemedyChallenge remedyChallenge) {
        // The selected payment type is kept so the next fetch can use it; it is cleared after that
        // fetch's response is delivered.
        this.paymentType = remedyChallenge.getUserPaymentTypeSelected();
        // Pending items come from cachedRequest only when wallet v3 is enabled and items exist;
        // otherwise null is sent.
        if (cachedRequest != null && cachedRequest.getWalletItems() != null &&
                FeatureFlags.isWalletV3Enabled()) {
            // Restarts the sync with keepAlive true, so errors show as toasts, and with refreshed
            // true, which picks the decrypted fetch when retryState is 1 or 2.
            new RewardsCashSync(true).startSync(true,
                                                                         true,
                                                                         cachedRequest.getWalletItems(),
                                                                         false,
                                                                         validateGc,
                                                                         validateKc,
                    true);
        } else {
            new RewardsCashSync(true).startSync(true,
                    true,
                    null,
                    false,
                    validateGc,
                    validateKc,
                             true);
        }
    }

    @Override
    public void onWalletError(String s) {
    }

    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
    }

    @Override
    public void onRefreshTokenSuccess() {
        // The session is refreshed only when the application and its auth component exist.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null) {
            MelvivexPhoneApplication.getInstance().getAuthComponent().refreshSession();
        }
    }

}
