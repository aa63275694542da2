/*
 * A non-cancellable, title-less dialog shows round-up reward progress. onCreateView inflates the
 * binding. onActivityCreated then fills labels from the server message properties and app config,
 * and sets an end date from the fragment arguments. Two panels share the dialog, and the click
 * handlers swap which one is visible. The info panel loads a page into a web view. The action
 * button may refresh the tracker before dismissing.
 */
package com.melvivex.mcommerce.opal.roundupoverlay

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import app.binding.RoundupOverlayBinding
import app.typeface.DateFormatUtils
import roundup.RoundUpTracker

class RoundUpPopupFragment : DialogFragment() {
    private lateinit var binding: RoundupOverlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme. This must be called in onCreate, before the
        // dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE,0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RoundupOverlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bindContent(view)

        // Callers must put a RewardMiniTrackerVO under this key. Without it, the cast fails.
        val roundUpTrackerVO = arguments?.getSerializable("roundup_popup_data") as RewardMiniTrackerVO
        val strDate = DateFormatUtils.getMonthDayFormat(roundUpTrackerVO.shopToRoundUpEventDate,
            "MMMM dd")
        // An empty formatted date leaves the layout's default text. A date formatted as "March 05"
        // gives the ends string, a space, then "March 05".
        if (strDate.isNotEmpty()){
            binding.roundupDateTv.text = resources.getString(R.string.ends_string) + " " + strDate
        }
        configureWebView()
        // Tapping outside does nothing, so the dialog closes only through the cross button or the
        // action button.
        dialog.setCanceledOnTouchOutside(false)

    }

    /**
     * JavaScript and DOM storage let the bonus-points page run its scripts. Zoom works by gesture
     * without on-screen controls, overview mode fits the page width, and text zoom is fixed at 100
     * percent.
     */
    private fun configureWebView(){
        val settings = binding.roundupWebView.settings
        settings.javaScriptEnabled = true // enable javascript
        settings.setSupportZoom(true)
        settings.builtInZoomControls = false
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.textZoom = 100
    }

    /**
     * Each balance label joins a server property (which must be non-null) with the matching config
     * value through formatCmsValue. The reward amount is shown straight from config.
     */
    fun bindContent(view: View?) {
        binding.memberexclusiveTitletv.text = ServerMessagesVO.getProperties().roundupMemberExclusiveTitle
        binding.roundupSubTitleTv.text = ServerMessagesVO.getProperties().roundupSubTitle
        binding.roundupShopNowBtn.text = ServerMessagesVO.getProperties().getShopNowTitle()
        binding.roundupShopNowBtn.setOnClickListener (::onActionButtonClick)
        binding.roundupDetailCrossImg.setOnClickListener(::onDetailsClick)
        binding.roundupCrossImg.setOnClickListener(::onDismissClick)
        binding.roundupDetailsTv.setOnClickListener(::onInfoClick)

       val currentPeriodTrackerVal = ServerMessagesVO.getProperties().shopToRoundUpTrackerValue
       val shopToRoundUpTrackerBalance = MelvivexPhoneApplication.getInstance().getAppUtils()?.config?.shopToRoundUpTrackerValue
       val totalRewardPointVal = ServerMessagesVO.getProperties().shopToRoundUpSpendValue
       val shopToRoundUpSpendValueBalance = MelvivexPhoneApplication.getInstance().getAppUtils()?.config?.shopToRoundUpSpendValue
       val myMelvivexProgramPoint = MelvivexPhoneApplication.getInstance().getAppUtils()?.config?.shopToRoundUpRewardValue
       binding.roundupSpendBalTv.text =
           RoundUpTracker.formatCmsValue(totalRewardPointVal!!,
               shopToRoundUpSpendValueBalance
           )
       binding.roundupTrackerBalTv.text =
           RoundUpTracker.formatCmsValue(currentPeriodTrackerVal!!,
               shopToRoundUpTrackerBalance
           )
       binding.roundupRewardAmountTv.text = myMelvivexProgramPoint
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * The tracker is refreshed only while the home activity is not showing, but the dialog is
     * dismissed in both cases.
     */
    private fun onAcceptClick(view: View) {
        if (!RoundUpTracker.isHomeActivityShowing()) {
            RoundUpTracker.refreshRoundUp()
        }
        dismiss()
    }

    private fun onDetailsClick(view: View) {
        showDetailsView(view)
    }

    private fun onInfoClick(view: View) {
        showBonusPointsInfo(view)
    }

    /**
     * This shows the main panel and hides the detail panel. showBonusPointsInfo does the reverse,
     * so only one panel is visible at a time.
     */
    private fun showDetailsView(view: View) {
        binding.roundupParentLL.visibility = View.VISIBLE
        binding.roundupDetailParentLL.visibility = View.GONE
    }

    private fun showBonusPointsInfo(view: View) {
        binding.roundupParentLL.visibility = View.GONE
        binding.roundupDetailParentLL.visibility = View.VISIBLE
        val webView = binding.roundupWebView
        // The page is reloaded each time the info panel opens.
        webView.loadUrl("https://shop.example/ecom/OnlineOnly/BONUSPOINTS.html")
    }

    private fun onActionButtonClick(view: View) {
        onAcceptClick(view)
    }
}
