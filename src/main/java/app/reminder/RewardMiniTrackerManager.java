/*
 * A singleton decides whether to show a reminder overlay about active loyalty cash, and launches
 * it. init captures the current activity and, if shouldShowReminder passes, starts up to two
 * requests chosen by config flags: a wallet balance fetch through ReminderOverlayController and a
 * mini-tracker fetch through a controller from ControllerFactory. Tracker results arrive through
 * the RewardMiniTrackerListener callbacks, which rebroadcast them locally to two receivers that
 * set trackerReady. The overlay starts from whichever path finishes second and finds both
 * hasActiveCash and trackerReady true. Both paths share reminderBundle, which collects the data
 * passed to the overlay, and the loading flag, which makes shouldShowReminder refuse while a
 * request is out.
 */
package app.reminder;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.controller.ControllerFactory;
import app.navigation.FragmentNavigator2;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRewardMiniTrackerController;
import com.melvivex.mcommerce.opal.framework.listener.RewardMiniTrackerListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.HomeFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.SalesAlertSignupConfirmationFragment;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;
import com.melvivex.mcommerce.opal.helper.analytics.LoyaltyAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.recommendationscomponent.ReminderOverlayActivity;
import com.melvivex.mcommerce.opal.reminderoverlay.IReminderOverlayListener;
import com.melvivex.mcommerce.opal.wallet.activity.WalletActivity;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;

public class RewardMiniTrackerManager implements RewardMiniTrackerListener {
    /**
     * Created lazily by getInstance, so its fields and reminderBundle carry over between init
     * calls.
     */
    public static RewardMiniTrackerManager instance;
    /**
     * Set by init from the application's current activity and null until then. Every method that
     * checks a screen, broadcasts, registers receivers or starts an activity uses it as context,
     * so init must run first.
     */
    public FragmentActivity activity;
    private String sessionKey;
    private String memberId;
    private boolean launchedFromWelcome;
    /**
     * Set by the wallet callbacks. The tracker update receiver reads it to decide whether to
     * launch.
     */
    private boolean hasActiveCash = false;
    /**
     * Set by either tracker receiver, on success or failure. The wallet success path reads it to
     * decide whether to launch itself or leave the launch to the receiver.
     */
    private boolean trackerReady = false;
    /**
     * Set true when either request starts and false when any callback returns. With both requests
     * running, the first reply clears it.
     */
    private boolean loading = false;
    private RewardMiniTrackerVO trackerData;

    /**
     * Holds "key_wallet_data" from the wallet reply and "key_wallet_tracker_data" from the tracker
     * reply. It is passed whole as the overlay's extras.
     */
    Bundle reminderBundle = new Bundle();
    private RewardMiniTrackerManager() {
    }

    public static RewardMiniTrackerManager getInstance() {
        if (instance == null) {
            synchronized (RewardMiniTrackerManager.class) {
                if (instance == null)
                    instance = new RewardMiniTrackerManager();
            }
        }
        return instance;
    }

    private boolean isEligibleScreen() {

        // The current fragment is looked up through a weak reference to the activity captured in
        // init.
        BaseFragment baseFragment = FragmentNavigator2.findCurrentFragment(new WeakReference<FragmentActivity>(activity));
        if (baseFragment != null) {
            if (activity != null) {
                // The wallet activity is only checked when a fragment was found. In that case it
                // blocks the overlay even if the fragment would qualify.
                if (activity instanceof WalletActivity) {
                    return false;
                }
            }
            if (baseFragment instanceof HomeFragment) {
                return true;
            } else if (baseFragment instanceof ProductMatrixFragment) {
                return true;
            } else if (baseFragment instanceof SalesAlertSignupConfirmationFragment) {
                return true;
            }
            return false;
        } else {
            // With no fragment found, any non-null activity counts as eligible.
            return activity != null;
        }
    }

    private void requestReminderOverlay() {
        // Setting loading before the request makes a repeated init fail shouldShowReminder until a
        // callback clears it.
        loading = true;
        new ReminderOverlayController(new WeakReference<FragmentActivity>(activity), new IReminderOverlayListener() {
            @Override
            public void onReminderOverlaySuccess(WalletResponseUpdate responseData) {
                AppLogger.logDebug("MELVIVEX_CASH", "SUCESS");
                reminderBundle.putSerializable("key_wallet_data", responseData);
                loading = false;
                // The total is parsed as a double. For example "12.50" gives 12.5 > 0, so cash is
                // active, while "0.00" clears hasActiveCash. A null response, missing totals or an
                // empty string leaves hasActiveCash at its earlier value.
                if (responseData != null && responseData.getmItemTypeTotals() != null) {
                    String cashAvailable = responseData.getmItemTypeTotals().getmTotalActiveMelvivexCash();

                    if (!TextUtils.isEmpty(cashAvailable)) {
                        if (Double.parseDouble(cashAvailable) > 0) {
                            hasActiveCash = true;
                            if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureReminderOverlayTrackerEnabled()) {
                                // If the tracker has not reported yet, trackerUpdateReceiver
                                // launches the overlay when it does, because hasActiveCash is now
                                // true.
                                if (trackerReady) {
                                    launchReminderOverlay(reminderBundle);

                                }
                            }
                        } else {
                            hasActiveCash = false;
                        }
                    }
                }
            }

            @Override
            public void onReminderOverlayFailure(Error error) {
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    AppLogger.logDebug("ERROE", error.getMessage());
                }
                // Clearing the flag stops a tracker reply that arrives later from launching the
                // overlay.
                hasActiveCash = false;
                loading = false;

                if (error != null) {
                    LoyaltyAnalyticsHelper.sendAnalyticsForReminderOverlayScreen(null, error.getErrorCode());
                }
            }
        });
    }

    /**
     * The overlay starts only when no running task has ReminderOverlayActivity as its base,
     * isAppResumed returns false, and the current screen is eligible.
     */
    private void launchReminderOverlay(Bundle bundle) {

        if(!isActivityRunning(ReminderOverlayActivity.class) && !MelvivexPhoneApplication.getInstance().isAppResumed()) {
            if (isEligibleScreen()) {
                Intent intent = new Intent(activity, ReminderOverlayActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Adds the stored tracker data to the bundle and marks the tracker ready. It unregisters both
     * receivers, so each startMiniTracker yields at most one handled result. It launches only if
     * the wallet reply already found cash.
     */
    private BroadcastReceiver trackerUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug("receiver", "mMiniTrackerUIUpdateMessageReceiver");
            reminderBundle.putSerializable("key_wallet_tracker_data", trackerData);
            trackerReady = true;
            unregisterReceivers();
            if (hasActiveCash) {
                launchReminderOverlay(reminderBundle);
            }
        }
    };

    /**
     * The tracker is marked ready even on failure, so a wallet success that arrives later still
     * launches. The bundle then lacks fresh tracker data.
     */
    private BroadcastReceiver trackerFailureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug("receiver", "mMiniTrackerUIFailureMessageReceiver");
            unregisterReceivers();
            trackerReady = true;
        }
    };


    /**
     * Both receivers are always removed together, since either result ends the wait.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                trackerUpdateReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                trackerFailureReceiver);
    }

    /**
     * The two requests depend on separate config flags and run independently. Either, both or
     * neither may start.
     */
    public void init(String sessionKey, boolean launchedFromWelcome) {
        this.sessionKey = sessionKey;
        this.launchedFromWelcome = launchedFromWelcome;
        activity = MelvivexPhoneApplication.getInstance().getCurrentActivity();

        if (shouldShowReminder()) {
            if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureReminderOverlayEnabled()) {
                requestReminderOverlay();
            }
            if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureReminderOverlayTrackerEnabled()) {
                startMiniTracker();
            }
        }
    }

    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // Compares the class's canonical name, ignoring case, with the base activity of each task
        // that getRunningTasks returns, with Integer.MAX_VALUE as the task limit.
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }

    public boolean shouldShowReminder() {
        // All conditions must hold: a pilot member, not in a deep-link flow, welcome overlay not
        // yet called, the time check in AppUtils passes, an eligible screen, no overlay task
        // running, and no pending request. They are evaluated left to right and stop at the first
        // false.
        return AppUtils.isPilotMember() && !MelvivexPhoneApplication.getInstance().getPreferenceHelper().isComeFromDeepLinkFlow() && !MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWelcomeOverlayCalled() && AppUtils.shouldShowReminderOverlay(System.currentTimeMillis()) && isEligibleScreen()&& !isActivityRunning(ReminderOverlayActivity.class) && !loading;
    }

    public boolean isAvailable() {
        return false;
    }

    public void startMiniTracker() {
        // The controller is created even when the member id is empty, but no request is made then,
        // and no receivers are registered.
        memberId = MelvivexPhoneApplication.getInstance().getAuthComponent().getMemberId();
        IRewardMiniTrackerController rewardMiniTrackerController = ControllerFactory
                .createRewardMiniTrackerController(this);
        if (!TextUtils.isEmpty(memberId)) {
            loading = true;
            rewardMiniTrackerController.getRewardMiniTrackerData(memberId, AppUtils.isLoyaltyLinkedKcc(), false);
            // The receivers listen for the two actions that the listener callbacks below
            // broadcast.
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    trackerUpdateReceiver,
                    new IntentFilter(
                            "mini-tracker-ui-update-event"));
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    trackerFailureReceiver,
                    new IntentFilter(
                            "mini-tracker-ui-update-event-failure"));
        }
    }

    @Override
    public void onRewardMiniTrackerFailure(Error error) {
        loading = false;
        // Failure is relayed as a local broadcast, so trackerFailureReceiver marks the tracker
        // ready and unregisters both receivers.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(
                        "mini-tracker-ui-update-event-failure"));
    }

    @Override
    public void onRewardMiniTrackerSuccess(RewardMiniTrackerVO response) {
        // trackerData is stored before the broadcast, so trackerUpdateReceiver can put it in the
        // bundle when it runs.
        trackerData = response;
        AppUtils.saveEverydayPercentages(response);
        loading = false;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(
                        "mini-tracker-ui-update-event"));
    }

    public void clearLaunchFlag(boolean launchedFromDeeplink) {
        this.launchedFromWelcome = false;
    }
}
