/*
 * Shows a dialog overlay with the user's active cash balance and its expiry, optionally with a
 * mini tracker of spending toward the next reward, and sends the user to the wallet or the
 * shopping bag. onCreateView inflates and wires the views, then onActivityCreated reads wallet and
 * tracker data from the arguments Bundle and fills them in. A details link swaps the overlay for a
 * disclaimer panel and back, and both ways use isTrackerViewVisible to set the tracker. The main
 * button's label, chosen once in initViews, later decides what a tap does and which analytics
 * event is sent. A preference flag is saved true when the overlay is set up and false on dismiss.
 */
package com.melvivex.mcommerce.opal.reminderoverlay

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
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

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.LoyaltyUtilsNew
import com.melvivex.mcommerce.opal.common.util.AppUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import analytics.apptentive.AnalyticsTracker
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity as WalletSignedInUserActivity
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.helper.analytics.LoyaltyAnalyticsHelper
import com.melvivex.mcommerce.opal.wallet.activity.WalletActivity
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace
import app.typeface.FontLoader
import com.melvivex.mcommerce.opal.wl.HybridScreen
import com.melvivex.wallet.model.response.WalletResponseUpdate

class ReminderOverlayFragment : DialogFragment() {
    var pointsIndicatorBar: SeekBar? = null
    var mViewWalletBtn: GothamBoldTextView? = null
    var mFragmentView: View? = null

    var loyaltyId: String? = null

    var mActiveKCTV: GothamBoldTextView? = null
    var mExpiryDateTV: GothamBookTextView? = null

    var mDisclamerText: TextView? = null
    var mDiscalmerRR: RelativeLayout? = null
    var mReminderOverlayRR: RelativeLayout? = null
    var mTrackerView: ConstraintLayout? = null
    var mProgressBar: ProgressBar? = null

    var TAG = ReminderOverlayFragment::class.java.name

    /**
     * Kept from the arguments so the details link can later read its disclaimer text; it stays
     * null when the "key_wallet_data" entry is missing or is not a WalletResponseUpdate.
     */
    private var mWalletResponseUpdate: WalletResponseUpdate? = null
    /**
     * Parsed active balance; it stays 0.0 when the total is empty or not numeric, and that value
     * is still sent to analytics and used for the expiry text.
     */
    var mTotalKcashDoubleVal: Double = 0.0
    var data: Bundle? = null
    private var mRewardMiniTrackerVO: RewardMiniTrackerVO? = null
    /**
     * The tracker state decided in onActivityCreated, kept so hideDisclamer can bring the tracker
     * back after replaceDetailsDialog hid it.
     */
    var isTrackerViewVisible: Boolean = false
    var mKcImage: ImageView? = null
    /**
     * Turned false on the first View Wallet tap so repeat taps do nothing; nothing here sets it
     * back to true.
     */
    var isViewWalletTabClick: Boolean = true

    override fun onStop() {
        super.onStop()

    }

    /**
     * Dismissal also finishes the host activity with a fade, and clears the display flag saved as
     * true in onActivityCreated.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        MelvivexPhoneApplication.getInstance().melvivexPref.saveReminderOverlayDisplayState(false)
        activity?.overridePendingTransition(R.animator.fragment_fade_out, R.animator.fragment_fade_out)
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,

                              savedInstanceState: Bundle?): View? {
        // mFragmentView must be assigned before initViews, because setViewWidth reads the root
        // through this field rather than through its argument.
        mFragmentView = inflater.inflate(R.layout.reminder_overlay, null, false)

        initViews(mFragmentView)
        dialog?.setCanceledOnTouchOutside(true)

        return mFragmentView

    }

    /**
     * Runs after onCreateView, so every view reference used by the tracker and balance updates is
     * already bound.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments as Bundle

        MelvivexPhoneApplication.getInstance().melvivexPref.saveReminderOverlayDisplayState(true)

        // The mini tracker is shown only when loyalty V1 support is off
        val mConfig = MelvivexPhoneApplication.getConfig()
        // The tracker is considered only when the V1 flag is off and the tracker key is present;
        // any other case hides it.
        if (!mConfig!!.isFeatureLoyaltyV1SupportEnabled && args.containsKey("key_wallet_tracker_data")) {
            val walletMiniTrackerVO = args.getSerializable("key_wallet_tracker_data") as? RewardMiniTrackerVO
            var visible = false
            // Checking the valid response
            if (walletMiniTrackerVO != null) {
                val thresholdIncrement = walletMiniTrackerVO.earnTrackerThreshold.toDouble()

                val spendAwayEveryday = walletMiniTrackerVO.spendAwayEveryday

                // The tracker shows only when the remaining spend is at most twice the threshold;
                // with a threshold of 50, a spend-away of 100 shows it and 120 hides it.
                if (spendAwayEveryday <= 2 * (thresholdIncrement)) {

                    updateRewardMiniTrackerViews(walletMiniTrackerVO)

                    // Showing mini tracker view
                    visible = true
                }

            }
            isTrackerViewVisible = visible
        } else {
            isTrackerViewVisible = false
        }
        // Visibility is applied even when no tracker data arrived, so the tracker, its label and
        // the divider always start in a known state.
        setTrackerVisibility(isTrackerViewVisible)
        setKcContainerTopMargin()

        if (args.containsKey("key_wallet_data")) {
            val walletResponseUpdate = args.getSerializable("key_wallet_data") as? WalletResponseUpdate
            mWalletResponseUpdate = walletResponseUpdate

            // Updating the Kohl's Cash views
            if (mWalletResponseUpdate != null) {
                updateKCData(mWalletResponseUpdate)
            }
        }
    }

    /**
     * Shows the active Kohl's Cash amount and its expiry.
     */
    private fun updateKCData(walletResponseUpdate: WalletResponseUpdate?) {

        // Does nothing when the response or its item totals are null, leaving the amount and
        // expiry views as inflated.
        walletResponseUpdate?.let { walletResponse ->
            if (walletResponse.getmItemTypeTotals() != null) {
                val itemTypeTotals = walletResponse.getmItemTypeTotals()

                val totalKcash = itemTypeTotals.getmTotalActiveMelvivexCash() as String
                if (!TextUtils.isEmpty(totalKcash)) {
                    // The amount text is built from the raw string through
                    // UtilityMethods.formatAmount, while the double below is parsed separately for
                    // analytics and the expiry text.
                    mActiveKCTV!!.text = "$" + UtilityMethods.formatAmount(totalKcash) + " Kohl's Cash" + Character.toString('\u00AE')
                    try {
                        mTotalKcashDoubleVal = totalKcash.toDouble()
                    } catch (e: NumberFormatException) {
                        mTotalKcashDoubleVal = 0.0
                    }

                }
                /**
                 * Melvivex Analytics Reminder overLay screen tracking
                 */
                LoyaltyAnalyticsHelper.sendAnalyticsForReminderOverlayScreen(mTotalKcashDoubleVal.toString(), null)

                val expiryDate = itemTypeTotals.mkcEarliestTotalExpiringValue

                // The earliest expiring amount is passed as a string and parsed inside
                // getExpiryDateKC.
                mExpiryDateTV!!.text = getExpiryDateKC(mTotalKcashDoubleVal, itemTypeTotals.mkcEarliestExpiryDate, expiryDate)


            }
        }
    }

    /**
     * Builds the expiry text for the given Kohl's Cash amounts.
     */
    private fun getExpiryDateKC(mTotalKcash: Double, mkcEarliestExpiryDate: String, expiryDateAmount: String): String {
        var kctvAmount: Float? = null

        // An empty amount counts as 0, and so does non-numeric text.
        kctvAmount = try {
            if (!TextUtils.isEmpty(expiryDateAmount)) {
                expiryDateAmount.toFloat()
            } else {
                0.0f
            }
        } catch (e: NumberFormatException) {
            0.0f
        }

        // The message text itself comes from LoyaltyUtilsNew.getKCashExpiryMessage, given the
        // total, the expiring amount and the earliest expiry date.
        return LoyaltyUtilsNew.getKCashExpiryMessage(mTotalKcash.toFloat(), kctvAmount ?: 0.0f, mkcEarliestExpiryDate)


    }

    /**
     * Recomputed on each read: the screen width in pixels minus the pixel value convertDpAndPixes
     * returns for 70.
     */
    private val windowWidth: Int
        get() {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val width = metrics.widthPixels
            val rw = UtilityMethods.convertDpAndPixes(activity!!, 70.0f)
           return  width - rw

        }

    private fun initViews(view: View?) {
        view!!.findViewById<SeekBar>(R.id.pointsindicator)
        val crossImage = view.findViewById<View>(R.id.cross_img) as ImageView
        val tvCashDetails = view.findViewById<View>(R.id.details_tv) as GothamBoldTextView
        val crossDisclamerImg = view.findViewById<View>(R.id.cross_disclaimer_img) as ImageView
        mKcImage = view.findViewById(R.id.kc_img)
        mActiveKCTV = view.findViewById<View>(R.id.kc_amount_tv) as GothamBoldTextView
        mExpiryDateTV = view.findViewById(R.id.kc_expiry_value_amount_tv)

        mDisclamerText = view.findViewById<View>(R.id.disclaimer_tv) as GothamBoldTextView
        mDiscalmerRR = view.findViewById<View>(R.id.disclaimer_rr) as RelativeLayout
        mReminderOverlayRR = view.findViewById<View>(R.id.reminder_overlay_rr) as RelativeLayout
        mTrackerView = view.findViewById<View>(R.id.layout_pilot_mini_tracker) as ConstraintLayout
        mViewWalletBtn = view.findViewById<View>(R.id.view_wallet_id) as GothamBoldTextView

        mProgressBar = view.findViewById<View>(R.id.progress_bar) as ProgressBar
        mProgressBar!!.visibility = View.GONE

        setViewWidth()

        // The button label is fixed here, and handleClick and addtentiveCallOnDetails later
        // compare against it, so the label doubles as the mode of the button.
        if (UtilityMethods.getUsableItemCount() > 0) {
            mViewWalletBtn!!.text = resources.getString(R.string.user_now_caps)
        } else {
            mViewWalletBtn!!.text = resources.getString(R.string.view_wallet_caps)
        }

        // Accessibility descriptions append a role suffix to the visible text, so they must be set
        // after the text is chosen.
        mViewWalletBtn!!.contentDescription = mViewWalletBtn!!.text.toString() + resources.getString(R.string.button_desc)
        tvCashDetails.contentDescription = tvCashDetails.text.toString() + resources.getString(R.string.link_desc)

        /**
         * Cross button click
         */
        crossImage.setOnClickListener {
            activity?.overridePendingTransition(R.animator.fragment_fade_out, R.animator.fragment_fade_out)
            activity?.finish()
        }

        /**
         * Disclaimer cross button click
         */
        crossDisclamerImg.setOnClickListener { hideDisclamer() }

        /**
         * Melvivex Cash Details
         */
        tvCashDetails.setOnClickListener {
            // The disclaimer opens only when wallet data with item totals was passed in, but the
            // analytics call below runs on every tap.
            if (mWalletResponseUpdate != null && mWalletResponseUpdate?.getmItemTypeTotals() != null) {
                replaceDetailsDialog(mWalletResponseUpdate?.getmItemTypeTotals()?.getmDisclaimer())
            }
            addtentiveCallOnDetails()
        }

        /**
         * Use it now / View Wallet button click
         */
        mViewWalletBtn!!.setOnClickListener { handleClick(mViewWalletBtn!!.text.toString()) }


    }

    /**
     * Shows the disclaimer message in place of the overlay.
     */
    private fun replaceDetailsDialog(argMessage: String?) {

        // Touching outside must not dismiss the disclaimer
        dialog?.setCanceledOnTouchOutside(false)


        var mdisclamermessage = ""

        // Each "|" marks a paragraph break, so "A|B" is shown as A, a blank line, then B.
        mdisclamermessage = argMessage!!.replace("|", "\n\n")



        mDisclamerText!!.text = mdisclamermessage
        mDiscalmerRR!!.visibility = View.VISIBLE
        mReminderOverlayRR!!.visibility = View.GONE
        // The tracker is hidden as well; its earlier state stays in isTrackerViewVisible for
        // hideDisclamer.
        mTrackerView!!.visibility = View.GONE

        setKcContainerTopMargin()
    }

    /**
     * hide disclamer message after clicking the cross button.
     */
    private fun hideDisclamer() {
        // Restores outside-touch dismissal, which replaceDetailsDialog turned off while the
        // disclaimer was open.
        dialog?.setCanceledOnTouchOutside(true)

        mDiscalmerRR!!.visibility = View.GONE
        mReminderOverlayRR!!.visibility = View.VISIBLE

        setTrackerVisibility(isTrackerViewVisible)
        setKcContainerTopMargin()
    }

    /**
     * setting the view width to the window width less 70dp
     */
    private fun setViewWidth() {
        val reminderOverlayParent = mFragmentView!!.findViewById<View>(R.id.reminder_overlay_parent_ll) as LinearLayout
        val reminderOverlayViewLayoutParams = reminderOverlayParent.layoutParams
        // Sets the width on the existing layout params and assigns them back so the parent lays
        // out again at the new width.
        reminderOverlayViewLayoutParams.width = windowWidth
        reminderOverlayParent.layoutParams = reminderOverlayViewLayoutParams
    }

    /**
     * user now, view wallet click
     */
    private fun handleClick(argClickText: String?) {

        // A View Wallet tap after the first one falls to the else branch, where neither Use Now
        // check matches, so nothing happens.
        if (argClickText.equals(resources.getString(R.string.view_wallet_caps), ignoreCase = true) && isViewWalletTabClick) {
            mProgressBar!!.visibility = View.VISIBLE
            isViewWalletTabClick = false
            viewWallet()

        } else {

            val reminderHelper = app.reminder.RewardMiniTrackerManager.getInstance()

            // Both Use Now paths record the same event and preference; only when the tracker
            // manager is not available does the shopping bag open before the activity finishes.
            if (reminderHelper.isAvailable && argClickText.equals(resources.getString(R.string.user_now_caps), ignoreCase = true)) {

                AnalyticsTracker.trackEventDelayed("remindOverlayUse")
                MelvivexPhoneApplication.getInstance().melvivexPref.saveUseNowComingStatus(true)
                activity?.finish()
            } else if (argClickText.equals(resources.getString(R.string.user_now_caps), ignoreCase = true)) {

                AnalyticsTracker.trackEventDelayed("remindOverlayUse")
                MelvivexPhoneApplication.getInstance().melvivexPref.saveUseNowComingStatus(true)

                openShoppingBagScreen()
                activity?.finish()
            }
        }

    }

    /**
     * open shooping bag screen
     */
    private fun openShoppingBagScreen() {
        activity?.let { activity ->
            UtilityMethods.handleWLActivityNavigation(activity, HybridScreen.SHOPPINGBAG, 122)
        }

    }

    /**
     * view melvivex wallet tab click
     */
    private fun viewWallet() {

        AnalyticsTracker.trackEventDelayed("remindOverlayWallet")

        val authenticationUtils = MelvivexPhoneApplication.getInstance().getAuthenticationUtils()
        val ecomUserToken = authenticationUtils.ssoTicket
        val intent: Intent

        // A non-empty session ticket goes straight to the signed-in wallet screen; otherwise the
        // wallet activity opens with an extra asking it to go on to the signed-in screen.
        if (!TextUtils.isEmpty(ecomUserToken)) {
            intent = Intent(activity, WalletSignedInUserActivity::class.java)
            intent.putExtra("isComingFromInStore", true)
            activity?.startActivity(intent)

        } else {
            intent = Intent(activity, WalletActivity::class.java)
            intent.putExtra("NavigateToWalletSignedInUserActivity", true)
            intent.putExtra("isComingFromInStore", true)
            activity?.startActivity(intent)
        }
        // The spinner shown in handleClick is hidden and the host finished right after the start
        // request, without waiting for the new screen.
        mProgressBar!!.visibility = View.GONE
        activity?.finish()
    }
    /**
     * Method to update the views
     */
    private fun updateRewardMiniTrackerViews(argMiniTrackerResponse: RewardMiniTrackerVO?) {

       argMiniTrackerResponse?.let { resData ->
            if (resData == null) return

            /**
             * reward threshold amount
             */
            val existingRewardTresholdAmount = resData?.let {
                "$" + AppUtils.formatDecimalDroppingZeroCents(it.earnTrackerThreshold)

            }
            /**
             * Spend away amount
             */
            val spendAwayEveryday = argMiniTrackerResponse?.let {
                "$" + AppUtils.formatDecimalDroppingZeroCents(it.spendAwayEveryday)
            }

            var currentView = view
            var seekBarCurrentProgress = 0
            pointsIndicatorBar = currentView?.findViewById(R.id.pointsindicator)

            // The bar's progress is the existing tracker balance converted with toInt, or 0 when
            // no data is given.
            seekBarCurrentProgress = resData?.let {
                it.existingEarnTrackerBal.toInt()
            } ?: 0
            pointsIndicatorBar!!.progress = seekBarCurrentProgress
            pointsIndicatorBar!!.setOnTouchListener(TouchConsumer)

            var tvString = ""
            val properties = ServerMessagesVO.getProperties()
            // The KCC wording is used only when the tracker data reports hasKCC and
            // LoyaltyUtilsNew.hasKcc() also returns true.
            if (resData.hasKCC == true && LoyaltyUtilsNew.hasKcc()) {
                val kccTvFormat = properties.rewardTrackerSpendKcc
                // Format arguments are given in this order: the spend-away amount, then the
                // threshold, each as "$" plus the AppUtils formatted value.
                tvString = String.format(kccTvFormat, spendAwayEveryday, existingRewardTresholdAmount)
            } else {
                val nonKccTvFormat = properties.rewardTrackerSpendNonKcc
                tvString = String.format(nonKccTvFormat, spendAwayEveryday, existingRewardTresholdAmount)
            }

            val tvContentSpend = SpannableString(tvString)
            // The span runs from the length of the spend string up to the first "more"; with a
            // 5-character spend string and "more" at index 10, characters 5 to 9 get the Book
            // typeface.
            if (!TextUtils.isEmpty(tvString) && tvString.contains("more")) {
                val formatTypeFace = FontLoader.getBookTypeface(activity?.applicationContext)
                val startIndex: Int = resources.getString(R.string.spend).length
                val endIndex: Int = tvString.indexOf("more")
                tvContentSpend.setSpan(CustomTypeFace(formatTypeFace), startIndex, endIndex, 0)

            }
            val miniTrackerSpnedMore = mFragmentView!!.findViewById<View>(R.id.tv_cash_mini_tracker) as TextView
            miniTrackerSpnedMore.text = tvContentSpend
        }


    }

    /**
     * Shows or hides the mini tracker view together with its label and divider.
     */
    fun setTrackerVisibility(isTrackerEnable: Boolean) {
        // When hidden, the label image becomes INVISIBLE and keeps its layout space, while the
        // tracker and divider become GONE and take no space.
        if (isTrackerEnable) {
            mTrackerView!!.visibility = View.VISIBLE
            val trakcerViewImage = mFragmentView!!.findViewById<View>(R.id.imv_tracker_label) as ImageView
            trakcerViewImage.visibility = View.VISIBLE
            val view = mFragmentView!!.findViewById<View>(R.id.divider_line_view) as View
            view.visibility = View.VISIBLE
        } else {
            mTrackerView!!.visibility = View.GONE
            val trakcerViewImage = mFragmentView!!.findViewById<View>(R.id.imv_tracker_label) as ImageView
            trakcerViewImage.visibility = View.INVISIBLE
            val view = mFragmentView!!.findViewById<View>(R.id.divider_line_view) as View
            view.visibility = View.GONE
        }
    }

    private fun addtentiveCallOnDetails() {
        val tvForView = mViewWalletBtn!!.text.toString()
        // The event name follows the current button label, so the same details tap is reported as
        // a wallet or a use-now details event.
        if (tvForView.equals(resources.getString(R.string.view_wallet_caps), ignoreCase = true)) {
            AnalyticsTracker.trackEventDelayed("remindOverlayWalletDetails")
        } else {
            AnalyticsTracker.trackEventDelayed("remindOverlayUseDetails")
        }

    }

    private fun setKcContainerTopMargin() {
    }
}
