/*
 * Shows a QR code for a payment session and follows that session until it reaches the status that
 * leads to the next screen. populateDetails reads a serialized KPQRCodeVO plus optional card and
 * offer data from the arguments and starts renderQrCode. QrRenderTask draws the bitmap off the
 * main thread and hands it to showQrBitmap, which starts status polling and an expiry timer. When
 * the code expires, the reload icon asks the reload controller for a new code, which goes through
 * the same render path. A matching status from the session controller stops polling and attaches
 * the receipt or approval fragment, depending on the auto-approval and lite flags.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.controller.ControllerFactory
import app.devicetag.BraleRioUtils
import app.typeface.BarcodeBitmapGenerator
import app.typeface.DateFormatUtils

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPReloadQRCodeController
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPSessionStatusController
import com.melvivex.mcommerce.opal.framework.listener.KPReloadQRListener
import com.melvivex.mcommerce.opal.framework.listener.KPSessionStatusListener
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO
import com.melvivex.mcommerce.opal.bralerio.model.KPWalletSelectedOffers
import com.melvivex.mcommerce.opal.bralerio.model.Payments

import java.lang.ref.WeakReference
import java.math.BigDecimal

class KPQRCodeFragment : BraleRioFragment(), KPReloadQRListener, KPSessionStatusListener {

    private var purchaseAppliedToView: TextView? = null
    private var cardEndingView: TextView? = null
    private var rewardIdView: TextView? = null
    private var qrCodeImage: ImageView? = null
    private var qrCardView: CardView? = null
    private var reloadIcon: ImageView? = null
    private var qrCodeMessage: TextView? = null
    private var cardInfoLayout: LinearLayout? = null
    private var selectedCardText: TextView? = null
    private var couponCountText: TextView? = null
    private var melvivexCashText: TextView? = null
    private var giftCardCountText: TextView? = null
    private var earnMelvivexMessageText: TextView? = null
    private var couponCountLayout: LinearLayout? = null
    private var melvivexCashInfoLayout: LinearLayout? = null
    private var giftCardsInfoLayout: LinearLayout? = null
    private var earnMelvivexMessageLayout: LinearLayout? = null
    private var purchaseDetailLayout: RelativeLayout? = null
    private  var progressBar: ProgressBar? = null
    private  var reloadController: IKPReloadQRCodeController? = null
    private var sessionStatusController: IKPSessionStatusController? = null
    /**
     * Set by the expiry timer and by every failure path and cleared by startStatusPolling; the
     * reload icon acts only while this is true.
     */
    private var qrExpired: Boolean = false
    private var autoApproval: Boolean = false
    private var qrCodeVo: KPQRCodeVO? = null
    /**
     * Milliseconds left before the code expires, used both as the postDelayed delay and as the
     * polling limit.
     */
    private var expiryTime: Long = 0
    /**
     * Set after the first non-null status of any kind, so the scan-success event is sent only if
     * LINKED is the first status received.
     */
    private var statusTracked: Boolean = false
    /**
     * True when the arguments carry no provisioned card; it selects the same status flow as
     * auto-approval.
     */
    private var liteMode: Boolean = false
    /**
     * Carries expiryRunnable, which startStatusPolling reposts on every render so a reload
     * restarts the countdown.
     */
    private val expiryHandler = Handler()
    private val expiryRunnable = Runnable {
        qrExpired = true
        showExpiredState()
    }

    override fun onInitHook() {

    }

    /**
     * The status set is fixed from autoApproval and liteMode as they stand when this runs;
     * populateDetails and onReloadQRCodeSucess are the places that set them.
     */
    override fun initControllers() {
        reloadController = ControllerFactory.createKPReloadQRCodeController(this)
        // Auto-approval or lite mode waits only for RECEIPT_RECEIVED and passes LINKED as the
        // second list; otherwise three statuses are watched and no second list is given.
        if(autoApproval || liteMode){
            val status = ArrayList<String>()
            status.add("RECEIPT_RECEIVED")
            val inExcludeStatus = ArrayList<String>()
            inExcludeStatus.add("LINKED")
            sessionStatusController = ControllerFactory.createKPSessionStatusController(this,status,inExcludeStatus)
        }else{
            val status = ArrayList<String>()
            status.add("CART_FINALIZED")
            status.add("PAYMENT_STATUS_RECEIVED")
            status.add("LINKED")
            sessionStatusController = ControllerFactory.createKPSessionStatusController(this,status,null)
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        if (activity is BaseActivityWithoutSlider) {
            (activity as BaseActivityWithoutSlider).actionBarHelper.showActionBarQRCodeScreen(this)
            val listView = (activity as BaseActivityWithoutSlider).actionBarHelper.backButtonView
            listView.setOnClickListener(this)
        }

        purchaseAppliedToView =
            getRootLayoutView().findViewById(R.id.id_purchase_applied_to)
        cardEndingView =
            getRootLayoutView().findViewById(R.id.id_card_ending)
        rewardIdView =
            getRootLayoutView().findViewById(R.id.id_reward_id)
        qrCodeImage = getRootLayoutView().findViewById(R.id.id_qr_code)
        qrCardView = getRootLayoutView().findViewById(R.id.id_cardView)
        reloadIcon = getRootLayoutView().findViewById(R.id.id_reload)
        qrCodeMessage = getRootLayoutView().findViewById(R.id.id_qr_code_msg)
        cardInfoLayout = getRootLayoutView().findViewById(R.id.card_info_layout)
        selectedCardText =
            getRootLayoutView().findViewById(R.id.selected_credit_card_textview)
        couponCountText = getRootLayoutView().findViewById(R.id.coupon_count_textview)
        couponCountLayout =
            getRootLayoutView().findViewById(R.id.coupon_count_layout)
        melvivexCashText = getRootLayoutView().findViewById(R.id.melvivex_cash_textview)
        melvivexCashInfoLayout =
            getRootLayoutView().findViewById(R.id.melvivex_cash_info_layout)
        giftCardCountText =
            getRootLayoutView().findViewById(R.id.gift_card_count_textview)
        giftCardsInfoLayout = getRootLayoutView().findViewById<LinearLayout>(R.id.melvivex_gift_cards_info_layout)
        earnMelvivexMessageText =
            getRootLayoutView().findViewById(R.id.earn_melvivex_message_textview)
        earnMelvivexMessageLayout =
            getRootLayoutView().findViewById(R.id.earn_melvivex_message_layout)
        purchaseDetailLayout =
            getRootLayoutView().findViewById(R.id.id_purchase_detail)
        progressBar =
            getRootLayoutView().findViewById(R.id.id_progress_bar)
        val actionBarListView =
            activity?.findViewById<ImageView>(R.id.id_actionBar_list_icon)
        // After one second the action bar list icon gets an accessibility focus event.
        Handler().postDelayed({
            actionBarListView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }, 1000)
        // The fragment is the click listener for both the reload icon and the back button, and
        // onClick tells them apart by view id.
        reloadIcon!!.setOnClickListener(this)
        populateDetails()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kp_qr_code
    }

    override fun onPostInit() {}

    override fun onClick(v: View?) {
        // A reload is started only while the code is expired; the progress bar replaces the image
        // and icon until a new bitmap or a failure arrives.
        when (v!!.id) {
            R.id.id_actionBar_list_icon, R.id.id_actionBar_list_icon_layout -> onBackPressed()
            R.id.id_reload -> if (qrCodeImage != null && qrExpired) {
                BraleRioAnalyticsHelper.sendTrackActionsForKPV2(ScreenNames.KP_QR_CODE_REFRESHED)
                progressBar!!.visibility = View.VISIBLE
                qrCodeImage!!.visibility = View.GONE
                reloadIcon!!.visibility = View.GONE
                qrCodeMessage!!.setText("")
                reloadQrCode()
            }
        }
    }

    /**
     * Only autoApproval and expiryTime are taken from the new object; the qrCodeVo field keeps the
     * original, so the session id used for polling and closing stays the same. A null result
     * leaves the screen as it is.
     */
    override fun onReloadQRCodeSucess(kpQrCodeVo: KPQRCodeVO?) {
        kpQrCodeVo?.let {
            this.autoApproval = it.isAutoapproval
            it.qrCodeExpiryTime?.let {
                expiryTime = DateFormatUtils.getTimeToExpiry(it.toLong())
            }
            renderQrCode(it)
        }


    }

    /**
     * Every failure first puts the screen into the expired state; codes 1001, 1002, 1004 and 1005
     * get a plain message, 1007 gets an error dialog that reports back through onErrorEvent, and
     * any other code shows nothing more.
     */
    override fun onReloadQRCodeFailure(error: Error?) {
        expireQrCode()
        if (error == null || error.errorCode == null) {
            return
        }
        when (error.errorCode) {
            "1002", "1001", "1004", "1005" -> BraleRioUtils.showMessageDialog(activity, ServerMessagesVO.getProperties().kpErrorMessage)
            "1007" -> BraleRioUtils.showErrorDialog(error, activity, ServerMessagesVO.getProperties().kpErrorMessage, this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Keep the QR code out of screenshots while this screen is visible
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        // The expired state is redrawn on each resume, which also sends the expired analytics
        // state again.
        if (qrExpired) {
            showExpiredState()
        }
    }

    override fun onSessionStatusReceivedSuccess(kpBaseVO: KPBaseVO?) {
        if (kpBaseVO != null) {
            // The scan-success event is sent with the lite or standard screen name, but only while
            // statusTracked is still false.
            if (kpBaseVO.getCurrentStatus() == "LINKED" && !statusTracked) {
                if(liteMode) {
                    BraleRioAnalyticsHelper.sendTrackActionsForKPV2(ScreenNames.KP_QR_CODE_SCAN_SUCCESS_KPLITE)
                }else{
                    BraleRioAnalyticsHelper.sendTrackActionsForKPV2(ScreenNames.KP_QR_CODE_SCAN_SUCCESS)
                }

            }
            statusTracked = true
            if ((autoApproval || liteMode) && "RECEIPT_RECEIVED" == kpBaseVO.getCurrentStatus()
                    || !autoApproval && !liteMode && ("CART_FINALIZED" == kpBaseVO.getCurrentStatus()
                            || "LINKED" == kpBaseVO.getCurrentStatus())) {
                if (sessionStatusController != null) {
                    sessionStatusController!!.cancelStatusRequest()
                }
                // Operator precedence makes this "(auto-approval or lite) and RECEIPT_RECEIVED" or
                // "neither auto-approval nor lite and CART_FINALIZED or LINKED". Polling stops before leaving
                // so no further status callbacks arrive.
                handleSessionStatus(kpBaseVO.getCurrentStatus()!!)
            }
        }
    }

    /**
     * The session id is added to this fragment's own argument bundle, which is then passed on, so
     * the next fragment gets the card, offers and QR data as well. With no arguments nothing is
     * attached.
     */
    private fun handleSessionStatus(status: String) {
        if (arguments != null) {
            arguments?.putString("sessionid", qrCodeVo!!.sessionId)
            if (autoApproval || liteMode) {
                if ("RECEIPT_RECEIVED" == status) {
                    activityListener.attachFragment(arguments, "kp_qr_receipt_v2_fragment", true)
                }
            } else {
                if ("CART_FINALIZED" == status || "PAYMENT_STATUS_RECEIVED" == status || "LINKED" == status) {
                    activityListener.attachFragment(arguments, "kp_approval_fragment", true)
                }
            }
        }
    }

    /**
     * Unlike the reload failure, any code other than 1004 and 1007 still gets a message dialog; no
     * dialog appears only when the error or its code is null.
     */
    override fun onSessionStatusReceivedFailure(error: Error?) {
        expireQrCode()
        if (error == null || error.errorCode == null) {
            return
        }
        when (error.errorCode) {
            "1004", "1007" -> BraleRioUtils.showErrorDialog(error, activity, ServerMessagesVO.getProperties().kpErrorMessage, this)
            else -> BraleRioUtils.showMessageDialog(activity, ServerMessagesVO.getProperties().kpErrorMessage)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the secure flag that onResume set, so other screens of the activity can be
        // captured again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Populates the screen from the fragment arguments
     */
    private fun populateDetails() {

        purchaseAppliedToView!!.text = ServerMessagesVO.getProperties().kpPurchaseAppliedTo
        if (arguments != null) {
            // Lite mode follows from this value: no provisioned card in the arguments means
            // liteMode becomes true.
            val payments: Payments? = if (arguments?.getSerializable("kp_provisioned_card_data") != null) {
                arguments?.getSerializable("kp_provisioned_card_data") as Payments
            } else null

            val selectedOffers: KPWalletSelectedOffers? = if (arguments?.getSerializable("kp_selected_offers") != null) {
                arguments?.getSerializable("kp_selected_offers") as KPWalletSelectedOffers
            } else null

            // The argument qr_code_detail must be present, because a null result cannot be cast to
            // the non-null KPQRCodeVO type and throws here.
            qrCodeVo = arguments?.getSerializable("qr_code_detail") as KPQRCodeVO
            qrCodeVo?.let {
                autoApproval = it.isAutoapproval
                liteMode = payments == null
                renderQrCode(it)
            }
            val selectedCard: String = ServerMessagesVO.getProperties().kpCardEnding
            // Server templates use "%@" placeholders, which are changed to "%s" for String.format;
            // for example a template "Card ending %@" with display number "1234" becomes "Card
            // ending 1234".
            val cardEndingFormat = selectedCard.replace("%@", "%s")
            val rewardsId = ServerMessagesVO.getProperties().kpRewardsID.replace("%@","%s")
            // The card row is hidden when there is no card or its paymentId is empty.
            if (payments == null || TextUtils.isEmpty(payments.paymentId)) {
                cardInfoLayout!!.visibility = View.GONE
            } else {

                // A VISA card with subtype MELVIVEX is shown with the cobrand wording instead of the
                // generic card-ending message.
                if (payments.type == "VISA" && payments.subType == "MELVIVEX") {
                    selectedCardText!!.text =
                        getString(R.string.bralerio_cobrand_card_number_message,
                            payments.displayCardNumber)
                } else {
                    selectedCardText!!.text = String.format(cardEndingFormat, payments.displayCardNumber)
                }

            }

            // The earn message and rewards id are shown only for a user with a non-empty loyalty
            // id.
            if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.loyaltyId)) {
                earnMelvivexMessageLayout?.visibility = View.VISIBLE
                rewardIdView?.text = String.format(rewardsId, MelvivexPhoneApplication.getInstance().authComponent.loyaltyId)
            }
            if (selectedOffers == null) {
                couponCountLayout!!.visibility = View.GONE
            } else {
                bindSelectedOffers(selectedOffers)
            }

        }
    }

    /**
     * Each of the three rows is filled when its value is non-empty and hidden otherwise, so any
     * mix of gift card, cash and offers can appear.
     */
    private fun bindSelectedOffers(selectedOffers: KPWalletSelectedOffers) {

        if (!TextUtils.isEmpty(selectedOffers.selectedGCAmount)) {
            // The amount string is parsed as a double and shown with two decimals, so "12.5"
            // becomes "12.50"; a non-numeric string throws here because no catch covers it.
            val giftCardAmount = String.format("%.2f", BigDecimal.valueOf(selectedOffers.selectedGCAmount.toDouble()))
            giftCardCountText!!.text = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().kpSelectedGiftCardAmount, giftCardAmount)
        } else {
            giftCardsInfoLayout!!.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(selectedOffers.selectedKCAmount)) {
            val melvivexCashAmount = String.format("%.2f", BigDecimal.valueOf(selectedOffers.selectedKCAmount.toDouble()))
            melvivexCashText!!.text = UtilityMethods.formatMessage(ServerMessagesVO.getProperties().kpkcAmount, melvivexCashAmount)
        } else {
            melvivexCashInfoLayout!!.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(selectedOffers.selectedOffersCount)) {
            try {
              
                // A count above one uses the server plural template, so "3" uses kpNumberOfOffers
                // while "1" or "0" uses the single-offer string; a count that does not parse as an
                // integer throws and the catch hides the row.
                if (selectedOffers.selectedOffersCount.toInt() > 1) {
                    couponCountText!!.text = UtilityMethods.formatMessage(
                        ServerMessagesVO.getProperties().kpNumberOfOffers,
                        selectedOffers.selectedOffersCount
                    )
                } else{
                    couponCountText!!.text = UtilityMethods.formatMessage(getString(R.string.kp_single_offer),
                        selectedOffers.selectedOffersCount
                    )
                }
            } catch (exception: Exception) {
                couponCountLayout!!.visibility = View.GONE
            }

        } else {
            couponCountLayout!!.visibility = View.GONE
        }

    }

    /**
     * The session is closed as SESSION_CANCELLED and the back stack popped only when there is a
     * session id and a fragment manager; polling is cancelled and true is returned in every case.
     */
    override fun onBackPressed(): Boolean {
        if (qrCodeVo!!.sessionId != null && fragmentManager != null) {
            ControllerFactory.createKPCloseSessionController().closeSession(qrCodeVo!!.sessionId, "SESSION_CANCELLED")
            fragmentManager?.popBackStack()
        }
        sessionStatusController?.cancelStatusRequest()
        return true
    }

    /**
     * Reached from the error dialogs, which get this fragment as their listener. The code is
     * expired first; 1004 then leaves the screen and 1007 calls skipFingerprintSetup.
     */
    override fun onErrorEvent(errorData: Any?) {
        if (errorData is Error) {
            expireQrCode()
            val error = errorData
            if (error.errorCode.equals("1004", ignoreCase = true)) {
                if (fragmentManager != null) {
                    requireFragmentManager().popBackStack()
                }
            } else if (error.errorCode.equals("1007", ignoreCase = true)) {
                BraleRioUtils.skipFingerprintSetup(activity)
            }
        }
    }

    override fun onSuccessEvent(successData: Any?) {}

    /**
     * Starts rendering the QR code image for the given session
     */
    private fun renderQrCode(qrCodeVo: KPQRCodeVO) {
        // The bitmap is sized from the card view's layout params, so its pixel size is whatever
        // width and height those params hold.
        val qrCodeText: String = BraleRioUtils.getQrCodeText(qrCodeVo)
        val qrWidth = qrCardView!!.layoutParams.width
        val qrHeight = qrCardView!!.layoutParams.height
        QrRenderTask(qrCodeText, qrWidth, qrHeight, this, qrCodeVo).execute()
    }

    /**
     * Shows the rendered QR bitmap and starts polling the session status
     */
    private fun showQrBitmap(barCodeBitMap: WeakReference<Bitmap>?,qrCodeVo: KPQRCodeVO) {

        // Nothing is shown and polling does not start when rendering returned nothing or the
        // fragment has no activity any more.
        if (barCodeBitMap != null && activity != null) {
            BraleRioAnalyticsHelper.sendTrackStateForKPV2(ScreenNames.KP_QR_CODE, "acme pay|qr code")
            qrCodeImage!!.visibility = View.VISIBLE
            reloadIcon!!.visibility = View.GONE
            qrCodeImage!!.setImageDrawable(BitmapDrawable(resources, barCodeBitMap.get()))
            qrCodeMessage!!.text = ServerMessagesVO.getProperties().kpScanQRCodeMsg
            progressBar!!.visibility = View.GONE

            // The expiry is recomputed here as well, so a first render from the arguments also
            // gets a countdown.
            qrCodeVo.qrCodeExpiryTime?.let {
                expiryTime = DateFormatUtils.getTimeToExpiry(it.toLong())
            }

            // Polling starts only after a bitmap is on screen, so status callbacks never arrive
            // for a code the user cannot see.
            startStatusPolling()
        }
    }

    private fun reloadQrCode() {
        if (qrCodeVo!!.sessionId != null) {
            reloadController!!.reloadQRCode(qrCodeVo!!.sessionId)
        }
    }

    /**
     * For example, an expiryTime of 30000 polls the session with a limit of 30000.0 and marks the
     * code expired after 30 seconds. With expiryTime 0 or less there is no polling, and the expiry
     * runnable runs right away.
     */
    private fun startStatusPolling() {
        qrExpired = false
        if (expiryTime > 0) {
            sessionStatusController?.getSessionStatus(qrCodeVo!!.sessionId, expiryTime.toDouble())
        }
        // Mark the code as expired once its lifetime has passed
        expiryHandler.removeCallbacks(expiryRunnable)
        expiryHandler.postDelayed(expiryRunnable, expiryTime)
    }

    /**
     * Used by the failure paths; besides what the timer does, it also hides the progress bar that
     * a reload shows.
     */
    private fun expireQrCode() {
        if (progressBar != null) {
            progressBar?.visibility = View.GONE
        }
        qrExpired = true
        showExpiredState()
    }

    /**
     * Cancelling the status request here keeps a stale code from moving the flow forward after it
     * stops being shown.
     */
    private fun showExpiredState() {
        qrCodeImage!!.visibility = View.GONE
        reloadIcon!!.visibility = View.VISIBLE
        BraleRioAnalyticsHelper.sendTrackStateForKPV2(ScreenNames.KP_QR_CODE_EXPIRED, "acme pay|qr code")
        qrCodeMessage!!.text = ServerMessagesVO.getProperties().kpRefreshAndGet
        if (sessionStatusController != null) {
            sessionStatusController!!.cancelStatusRequest()
        }
    }


    /**
     * A nested class rather than an inner one, so it gets the fragment through its constructor and
     * calls showQrBitmap on it after rendering.
     */
    class QrRenderTask(private val qrText: String, private val width: Int, private val height: Int, private val fragment: KPQRCodeFragment, private val qrCodeVo: KPQRCodeVO) : AsyncTask<Void, Void, WeakReference<Bitmap>>(){

        override fun doInBackground(vararg params: Void?): WeakReference<Bitmap>? {
            val barcodeGenerator = BarcodeBitmapGenerator()
            // Runs on a background thread and draws a black QR code of the given width and height
            // from the session text.
            return barcodeGenerator.renderQRcode(qrText, width, height, Color.BLACK)

        }

        override fun onPostExecute(result: WeakReference<Bitmap>?) {
            super.onPostExecute(result)
            // Runs on the main thread, so showQrBitmap can touch views directly.
            fragment.showQrBitmap(result, qrCodeVo)

        }

    }

   }
