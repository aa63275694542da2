/*
 * Shows a reminder overlay with the user's reward cash balance, an expiry message, an optional
 * mini spend tracker and one action button that leads to the wallet or to using rewards.
 * onCreateView inflates the layout and wires views and click listeners, and onActivityCreated then
 * fills them from serialized tracker and wallet data in the arguments, so it relies on bindViews
 * having run first. The content area holds two panels, the reminder panel and a disclaimer panel,
 * swapped by showDisclaimer and showReminderPanel; trackerVisible remembers the tracker state so
 * it can be restored. A preference flag is set to true when the overlay is created and false on
 * dismiss, and closing or navigating finishes the hosting activity.
 */
package app.reminder

import analytics.apptentive.AnalyticsTracker
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.typeface.FontLoader
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.LoyaltyUtilsNew
import com.melvivex.mcommerce.opal.common.util.AppUtils as NumberFormatUtil
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.wl.HybridScreen
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.helper.analytics.LoyaltyAnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity
import com.melvivex.mcommerce.opal.wallet.activity.WalletActivity
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace
import com.melvivex.wallet.model.response.WalletResponseUpdate

class ReminderOverlayDialog : DialogFragment() {

    /**
     * Parsed reward cash total, used for both the analytics call and the expiry message; stays 0.0
     * when the amount string is empty or cannot be parsed.
     */
    private var kcCashAmount = 0.0

    private var kcAmountText: GothamBoldTextView? = null

    private var pointsSeekBar: SeekBar? = null

    private var fragmentView: View? = null
    private var walletUpdate: WalletResponseUpdate? = null

    private var kcExpiryText: GothamBookTextView? = null
    private var disclaimerPanel: RelativeLayout? = null
    private var reminderPanel: RelativeLayout? = null
    private var disclaimerText: TextView? = null
    private var miniTrackerLayout: ConstraintLayout? = null
    private var kcImage: ImageView? = null
    /**
     * Remembers whether the mini tracker should show, because showDisclaimer hides the tracker and
     * showReminderPanel must restore the state decided in onActivityCreated.
     */
    private var trackerVisible = false
    private var progressBar: ProgressBar? = null
    private var viewWalletButton: GothamBoldTextView? = null

    private val TAG = ReminderOverlayDialog::class.java.name
    /**
     * Lets the view-wallet action start navigation at most once; the first such click clears it
     * and nothing sets it back.
     */
    private var walletNavPending = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are required here; a fragment created without them throws at this line.
        val args = arguments!!
        MelvivexPhoneApplication.getInstance().preferenceHelper.saveReminderOverlayDisplayState(true)
        val appConfig = MelvivexPhoneApplication.getConfig()
        // The tracker is considered only when loyalty V1 support is off and tracker data was
        // passed. It shows when the everyday spend-away amount is at most twice the earn
        // threshold: with a threshold of 50, a spend-away of 80 shows it (80 <= 100) and 120 hides
        // it.
        if (!appConfig!!.isFeatureLoyaltyV1SupportEnabled && args.containsKey("key_wallet_tracker_data")) {
            val maybeTracker = args.getSerializable("key_wallet_tracker_data") as? RewardMiniTrackerVO
            if (maybeTracker != null) {
                val earnAmount = maybeTracker.earnTrackerThreshold
                val mSpendAwayToShowTracker = earnAmount * 2
                trackerVisible = maybeTracker.spendAwayEveryday <= mSpendAwayToShowTracker
                if (trackerVisible) {
                    bindMiniTracker(maybeTracker)
                }
            } else {
                trackerVisible = false
            }
        } else {
            trackerVisible = false
        }
        // Called on every branch so the tracker, its label and the divider always match the final
        // trackerVisible value.
        setTrackerVisible(trackerVisible)
        onOverlayReset()
        if (args.containsKey("key_wallet_data")) {
            // A missing or non-matching serialized value becomes null and leaves the amount and
            // expiry views unbound.
            walletUpdate = args.getSerializable("key_wallet_data") as? WalletResponseUpdate
            if (walletUpdate != null) {
                bindWalletTotals(walletUpdate!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's XML layout params are not applied;
        // adjustOverlayWidth in bindViews sets the width explicitly instead.
        fragmentView = inflater.inflate(R.layout.reminder_overlay, null, false)
        bindViews(fragmentView!!)
        dialog?.setCanceledOnTouchOutside(true)
        return fragmentView
    }


    private fun onOverlayReset() {

    }

    /**
     * Besides clearing the display flag, dismissing finishes the host activity with a fade, so the
     * overlay and its activity close together.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MelvivexPhoneApplication.getInstance().preferenceHelper.saveReminderOverlayDisplayState(false)
        if (activity != null) {
            activity!!.overridePendingTransition(R.animator.fragment_fade_out, R.animator.fragment_fade_out)
            activity!!.finish()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun adjustOverlayWidth() {
        val overlayParent = fragmentView!!.findViewById<LinearLayout>(R.id.reminder_overlay_parent_ll)
        val params = overlayParent.layoutParams

        params.width = computeOverlayWidth()
        overlayParent.layoutParams = params
    }

    private fun bindWalletTotals(walletResponseData: WalletResponseUpdate) {
        // With no totals the method returns before anything is bound, so no analytics event is
        // sent either.
        if (walletResponseData.getmItemTypeTotals() == null) {
            return
        }
        val totals = walletResponseData.getmItemTypeTotals()
        val kcAmountStr = totals.getmTotalActiveMelvivexCash()
        // The amount text and kcCashAmount are set only for a non-empty string; an unparsable
        // string still shows the formatted text but leaves the amount at 0.0.
        if (!TextUtils.isEmpty(kcAmountStr)) {
            val formattedValue = UtilityMethods.formatPrice(kcAmountStr)
            kcAmountText!!.text = "$" + formattedValue + " Acme Cash\u00ae"
            try {
                kcCashAmount = java.lang.Double.parseDouble(kcAmountStr)
            } catch (e: NumberFormatException) {
                kcCashAmount = 0.0
            }

        }

        // Sent whenever totals exist, even when the amount string was empty and kcCashAmount kept
        // its previous value.
        LoyaltyAnalyticsHelper.sendAnalyticsForReminderOverlayScreen(kcCashAmount.toString(), null)
        val expiringValue = totals.mkcEarliestTotalExpiringValue
        val expiryDate = totals.mkcEarliestExpiryDate
        kcExpiryText!!.text = buildExpiryMessage(kcCashAmount, expiryDate, expiringValue)
    }

    private fun bindMiniTracker(rewardMiniTrackerVO: RewardMiniTrackerVO?) {
        if (rewardMiniTrackerVO == null) return
        val maxValue = "$" + NumberFormatUtil.formatDecimalDroppingZeroCents(rewardMiniTrackerVO.earnTrackerThreshold)
        val minValue = "$" + NumberFormatUtil.formatDecimalDroppingZeroCents(rewardMiniTrackerVO.spendAwayEveryday)

        // Looks the seek bar up through the fragment's view, which must already exist here because
        // the next line dereferences the result.
        pointsSeekBar = if (view != null) view!!.findViewById<View>(R.id.pointsindicator) as SeekBar else null
        // Progress is the existing tracker balance truncated toward zero, so a balance of 37.9
        // shows as 37.
        pointsSeekBar!!.progress = rewardMiniTrackerVO.existingEarnTrackerBal.toInt()
        pointsSeekBar!!.setOnTouchListener { v, event -> consumeTouch(v, event) }

        // The card-holder wording is used only when the tracker reports the card and extra reward
        // earning is on; either server template receives the spend-away value first and the
        // threshold second.
        val hasKCC = rewardMiniTrackerVO.hasKCC && LoyaltyUtilsNew.isExtraRewardEarningOn()

        val formattedMiniTrackerText: String
        if (hasKCC) {
            val KCC_REWARD_TRACKER_TEXT = ServerMessagesVO.getProperties().getRewardTrackerSpendKcc()
            formattedMiniTrackerText = java.lang.String.format(KCC_REWARD_TRACKER_TEXT, minValue, maxValue)
        } else {
            val NON_KCC_REWARD_TRACKER_TEXT = ServerMessagesVO.getProperties().getRewardTrackerSpendNonKcc()
            formattedMiniTrackerText = java.lang.String.format(NON_KCC_REWARD_TRACKER_TEXT, minValue, maxValue)
        }
        val formattedText = SpannableString(formattedMiniTrackerText)
        if (!TextUtils.isEmpty(formattedMiniTrackerText)) {
            // Bolds the text from the end of the spend prefix up to the word "more"; for example,
            // with a 6-character prefix and "more" starting at index 12, characters 6 to 11 are
            // bold. Templates without "more" get no span.
            if (formattedMiniTrackerText.contains("more")) {
                val bold = FontLoader.getBoldTypeface(activity?.applicationContext)
                formattedText.setSpan(CustomTypeFace(bold), resources.getString(R.string.spend).length, formattedMiniTrackerText.indexOf("more"), 0)
            }
        }
        val miniTrackerTxt = fragmentView!!.findViewById<TextView>(R.id.tv_cash_mini_tracker)

        miniTrackerTxt.text = formattedText
    }

    /**
     * Picks the analytics event from the button's current label, set once in bindViews.
     */
    private fun trackOverlayAction() {
        if (viewWalletButton!!.text.toString().equals(resources.getString(R.string.view_wallet_caps), ignoreCase = true))
            AnalyticsTracker.trackEventDelayed("remindOverlayWalletDetails")
        else
            AnalyticsTracker.trackEventDelayed("remindOverlayUseDetails")
    }

    /**
     * The total arrives as a Double and is narrowed to Float for the shared expiry message helper.
     */
    private fun buildExpiryMessage(mTotalKCStr: Double, mExpiryDate: String, mExpiryKc: String): String {
        // An empty expiring value means nothing is expiring and is passed as 0. An unparsable one
        // also counts as 0.
        val totalKcCash = try {
            if (!TextUtils.isEmpty(mExpiryKc)) java.lang.Float.parseFloat(mExpiryKc) else 0f
        } catch (e: NumberFormatException) {
            0f
        }
        return LoyaltyUtilsNew.getKCashExpiryMessage(mTotalKCStr.toFloat(), totalKcCash, mExpiryDate)
    }

    // Consumes every touch so the user cannot drag the tracker seek bar
    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Starts from empty metrics and fills them from the activity's default display, then subtracts
     * 70dp converted to pixels, leaving that margin beside the overlay.
     */
    private fun computeOverlayWidth(): Int {
        val metrics = DisplayMetrics()
        if (activity != null) {
            val wm = activity!!.windowManager
            if (wm != null) {
                val display = wm.defaultDisplay
                if (display != null) {
                    display.getMetrics(metrics)
                }
            }
        }
        return metrics.widthPixels - UtilityMethods.dpToPx(activity!!, 70f)
    }

    /**
     * Dispatches on the button label. View-wallet navigates only while walletNavPending is true,
     * so repeat taps do nothing. Use-now records the use-now status and finishes the activity;
     * when the mini tracker manager is not available it first opens the hybrid screen. Any other
     * label does nothing.
     */
    private fun handleActionClick(text: String) {
        if (text.equals(resources.getString(R.string.view_wallet_caps), ignoreCase = true) && walletNavPending) {
            progressBar!!.visibility = View.VISIBLE
            walletNavPending = false
            openWalletScreen()
        } else {
            if (RewardMiniTrackerManager.getInstance().isAvailable && text.equals(resources.getString(R.string.user_now_caps),
                            ignoreCase = true)) {
                AnalyticsTracker.trackEventDelayed("remindOverlayUse")
                MelvivexPhoneApplication.getInstance().preferenceHelper.saveUseNowComingStatus(true)
                if (activity != null) {
                    activity!!.finish()
                }
            } else if (text.equals(resources.getString(R.string.user_now_caps), ignoreCase = true)) {
                AnalyticsTracker.trackEventDelayed("remindOverlayUse")
                MelvivexPhoneApplication.getInstance().preferenceHelper.saveUseNowComingStatus(true)
                openLoyaltyInfo()
                activity?.finish()
            }
        }
    }

    /**
     * Reverses showDisclaimer: re-enables cancel on outside touch, shows the reminder panel and
     * restores the tracker from trackerVisible.
     */
    private fun showReminderPanel() {
        dialog?.setCanceledOnTouchOutside(true)
        disclaimerPanel!!.visibility = View.GONE
        reminderPanel!!.visibility = View.VISIBLE
        setTrackerVisible(trackerVisible)
        onOverlayReset()
    }

    /**
     * Runs inside onCreateView, so every view field used later is assigned here and the width is
     * fixed once.
     */
    private fun bindViews(mFragmentView: View) {
        mFragmentView.findViewById<View>(R.id.pointsindicator)
        val closeButton = mFragmentView.findViewById<ImageView>(R.id.cross_img)

        viewWalletButton = mFragmentView.findViewById(R.id.view_wallet_id)
        val detailsLink = mFragmentView.findViewById<GothamBoldTextView>(R.id.details_tv)
        val disclaimerCross = mFragmentView.findViewById<ImageView>(R.id.cross_disclaimer_img)

        kcImage = mFragmentView.findViewById<ImageView>(R.id.kc_img)


        kcAmountText = mFragmentView.findViewById<GothamBoldTextView>(R.id.kc_amount_tv)
        kcExpiryText = mFragmentView.findViewById<GothamBookTextView>(R.id.kc_expiry_value_amount_tv)

        disclaimerText = mFragmentView.findViewById<GothamBoldTextView>(R.id.disclaimer_tv)
        disclaimerPanel = mFragmentView.findViewById<RelativeLayout>(R.id.disclaimer_rr)
        reminderPanel = mFragmentView.findViewById<RelativeLayout>(R.id.reminder_overlay_rr)
        miniTrackerLayout = mFragmentView.findViewById<ConstraintLayout>(R.id.layout_pilot_mini_tracker)

        progressBar = mFragmentView.findViewById(R.id.progress_bar)
        progressBar!!.visibility = View.GONE

        adjustOverlayWidth()

        // When usable wallet items exist the button offers use-now, otherwise view-wallet;
        // handleActionClick and trackOverlayAction both depend on this label.
        if (UtilityMethods.getUsableItemCount() > 0) {
            viewWalletButton!!.text = resources.getString(R.string.user_now_caps)
        } else {
            viewWalletButton!!.text = resources.getString(R.string.view_wallet_caps)
        }
        // Accessibility text is built from the label chosen above, so it is set only after the
        // label.
        viewWalletButton!!.setContentDescription(viewWalletButton!!.getText().toString() + resources.getString(R.string.button_desc))
        detailsLink.setContentDescription(detailsLink.getText().toString() + resources.getString(R.string.link_desc))
        // Each listener goes through a pair of wrapper methods that take this fragment as g1.
        closeButton.setOnClickListener { onCrossClick(this, it) }

        disclaimerCross.setOnClickListener { onDisclaimerCrossClick(this, it) }

        detailsLink.setOnClickListener { onDetailsClick(this, it) }

        viewWalletButton!!.setOnClickListener { onButtonClick(this, it) }
    }

    /**
     * Closes by finishing the host activity with a fade rather than dismissing the dialog
     * directly; the view argument is not used.
     */
    private fun dismissWithAnimation(g1: ReminderOverlayDialog, view: View) {
        g1.activity?.overridePendingTransition(R.animator.fragment_fade_out, R.animator.fragment_fade_out)
        g1.activity?.finish()
    }

    private fun onPanelClick(g1: ReminderOverlayDialog, view: View) {
        g1.showReminderPanel()
    }

    /**
     * The disclaimer opens only when wallet totals exist, but the details analytics event is sent
     * on every click.
     */
    private fun onDisclaimerClick(g1: ReminderOverlayDialog, view: View) {
        if (g1.walletUpdate != null && g1.walletUpdate!!.getmItemTypeTotals() != null) {
            g1.showDisclaimer(g1.walletUpdate!!.getmItemTypeTotals().getmDisclaimer())
        }
        g1.trackOverlayAction()
    }

    private fun onWalletButtonClick(g1: ReminderOverlayDialog, view: View) {
        g1.handleActionClick(g1.viewWalletButton!!.text.toString())
    }

    private fun openLoyaltyInfo() {
        val activity = activity
        if (activity != null) {
            // Passes the activity, the shopping bag hybrid screen and the request code 122 to the
            // shared navigation helper.
            UtilityMethods.handleWLActivityNavigation(activity, HybridScreen.SHOPPINGBAG, 122)
        }
    }

    /**
     * Pipe characters become blank-line breaks, so "A|B" displays as "A", a blank line, then "B".
     * Outside-touch cancel is turned off while the disclaimer is visible, and the tracker is
     * hidden regardless of trackerVisible.
     */
    private fun showDisclaimer(getmDisclaimer: String) {
        dialog?.setCanceledOnTouchOutside(false)
        disclaimerText!!.text = getmDisclaimer.replace("|", "\n\n")
        disclaimerPanel!!.visibility = View.VISIBLE
        reminderPanel!!.visibility = View.GONE
        miniTrackerLayout!!.visibility = View.GONE
        onOverlayReset()
    }

    /**
     * Tracks the event, starts the wallet destination flagged as coming from in store, then hides
     * the spinner shown by handleActionClick and finishes the host activity.
     */
    private fun openWalletScreen() {
        AnalyticsTracker.trackEventDelayed("remindOverlayWallet")
        // Signed-in users go to MyMelvivexPageActivity. Others go to WalletActivity with the flag to
        // continue to the signed-in wallet.
        if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.signedInToken)) {
            val intent = Intent(activity, MyMelvivexPageActivity::class.java)
            intent.putExtra("isComingFromInStore", true)
            activity?.startActivity(intent)
        } else {
            val intent = Intent(activity, WalletActivity::class.java)
            intent.putExtra("NavigateToWalletSignedInUserActivity", true)
            intent.putExtra("isComingFromInStore", true)
            activity?.startActivity(intent)
        }
        progressBar!!.visibility = View.GONE
        activity?.finish()
    }

    /**
     * The tracker layout and divider are removed from layout when hidden, while the label becomes
     * INVISIBLE and keeps its space. fragmentView must already be inflated before any call.
     */
    fun setTrackerVisible(isVisible: Boolean) {
        if (isVisible) {
            miniTrackerLayout!!.visibility = View.VISIBLE
            fragmentView!!.findViewById<ImageView>(R.id.imv_tracker_label).visibility = View.VISIBLE

            fragmentView!!.findViewById<View>(R.id.divider_line_view).visibility = View.VISIBLE
        } else {
            miniTrackerLayout!!.visibility = View.GONE
            fragmentView!!.findViewById<ImageView>(R.id.imv_tracker_label).visibility = View.INVISIBLE
            fragmentView!!.findViewById<View>(R.id.divider_line_view).visibility = View.GONE
        }
    }

    /**
     * The click wrappers below only forward to the handlers above; the view parameter is never
     * read.
     */
    private fun onCrossClick(g1: ReminderOverlayDialog, view: View) {
        dismissWithAnimation(g1, view)
    }

    private fun onDisclaimerCrossClick(g1: ReminderOverlayDialog, view: View) {
        onPanelClick(g1, view)
    }

    private fun onDetailsClick(g1: ReminderOverlayDialog, view: View) {
        onDisclaimerClick(g1, view)
    }

    private fun onButtonClick(g1: ReminderOverlayDialog, view: View) {
        onWalletButtonClick(g1, view)
    }
}
