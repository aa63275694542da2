package roundup

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.controller.ControllerFactory
import app.navigation.FragmentNavigator2
import app.reminder.RewardMiniTrackerManager
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.listener.RewardMiniTrackerListener
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.fragment.HomeFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.roundupoverlay.RoundUpPopupFragment
import java.lang.ref.WeakReference

/*
 *round up tracker utility class
 *
 */
object RoundUpTracker : RewardMiniTrackerListener {

    /**
     * Set from the application's current activity by start and read by the screen checks and popup
     * display; it stays null until start runs.
     */
    private var activity: FragmentActivity? = null

    private fun shouldShowRoundUp(): Boolean {

        // Throws NullPointerException when appUtils or config is null, because !! applies to the
        // whole safe-call chain.
        val isShopToRoundOn = MelvivexPhoneApplication.getInstance().appUtils?.config?.isFeatureShopToRoundOverlayEnabled!!

        // The round-up is considered only when the shop-to-round feature flag is on, a user is
        // signed in and that user is a pilot member.
        if (isShopToRoundOn && MelvivexPhoneApplication.getInstance().authComponent.isUserSignedIn()
                && AppUtils.isPilotMember()) {
            // If the welcome overlay was already called, or the reminder overlay is in display
            // state, the round-up is suppressed, so true needs all five conditions to pass.
            if (!MelvivexPhoneApplication.getInstance().preferenceHelper.welcomeOverlayCalled) {
                if (!MelvivexPhoneApplication.getInstance().preferenceHelper.isReminderOverlayDisplayState) {
                    return true
                }
            }
        }
        return false
    }

    private fun isHomeScreenShowing(): Boolean {
        // Both HomeFragment and ProductMatrixFragment count as the home screen; a null fragment or
        // any other type gives false.
        val currentFragment = FragmentNavigator2.findCurrentFragment(WeakReference<Activity>(activity))
        if (currentFragment != null) {
            if (currentFragment is HomeFragment) {
                return true
            }
            else if (currentFragment is ProductMatrixFragment) {
                return true
            }
        }

        return false
    }

    private fun fetchRoundUpData() {
        val memberGuid = MelvivexPhoneApplication.getInstance().authComponent.memberGuid()
        // With no member GUID nothing is requested, so neither tracker callback runs after this
        // start.
        memberGuid?.let {
            // Passing this object as the listener routes the result to onRewardMiniTrackerSuccess
            // or onRewardMiniTrackerFailure below.
            val rewardMiniTrackerController = ControllerFactory.createRewardMiniTrackerController(this)
            rewardMiniTrackerController.getRewardMiniTrackerData(
                    memberGuid, AppUtils.isLoyaltyLinkedKcc(), false)
        }
    }

    private fun showRoundUpPopup(bundle: Bundle) {
        val roundUpDialogFragment = RoundUpPopupFragment()
        // The bundle carries the tracker data stored under the "roundup_popup_data" key by the
        // success callback.
        roundUpDialogFragment.setArguments(bundle)
        roundUpDialogFragment.show(activity?.fragmentManager,
                RoundUpPopupFragment::class.java.name)
    }

    /**
     * Entry point: refreshes the stored activity, checks eligibility, and only then requests
     * tracker data, whose success callback may show the popup.
     */
    fun start() {
        activity = MelvivexPhoneApplication.getInstance().currentActivity

        if (shouldShowRoundUp()) {
            fetchRoundUpData()
        }
    }

    //just used for formatting a single argument.
    fun formatCmsValue(cmsValue: String, argument: String?): String {
        // String.format fills a single placeholder; for example, "Saved %s" with "5" gives "Saved
        // 5".
        return String.format(cmsValue, argument)
    }

    fun isHomeActivityShowing(): Boolean {
        val currentFragment = FragmentNavigator2.findCurrentFragment(WeakReference<Activity>(activity))
        // Stricter than isHomeScreenShowing: the activity must be a HomeActivity and the fragment
        // a HomeFragment, so a ProductMatrixFragment gives false here.
        return if (currentFragment != null && activity != null) {
            activity is HomeActivity && currentFragment is HomeFragment
        }
        else {
            false
        }
    }

    fun refreshRoundUp() {
        UtilityMethods.refreshRoundUp(activity)
    }

    /**
     * tracker failure
     */
    override fun onRewardMiniTrackerFailure(error: Error?) {
        print("tracker failure callback $error")
    }

    /**
     * tracker success
     */
    override fun onRewardMiniTrackerSuccess(vo: RewardMiniTrackerVO?) {
        // The screen is checked again when the data arrives, because the user may have navigated
        // away since start; the time check against the current millis is left to AppUtils.
        if (isHomeScreenShowing() && vo != null && vo.isShopToRoundUpNotification
                && AppUtils.shouldShowRoundUpOverlay(System.currentTimeMillis())) {
            // clearLaunchFlag gets false when the popup is shown and true otherwise, so every
            // success callback clears the flag one way or the other.
            RewardMiniTrackerManager.getInstance().clearLaunchFlag(false)
            val bundle = Bundle()
            bundle.putSerializable("roundup_popup_data", vo)
            showRoundUpPopup(bundle)
        }
        else {
            RewardMiniTrackerManager.getInstance().clearLaunchFlag(true)
        }
    }
}
