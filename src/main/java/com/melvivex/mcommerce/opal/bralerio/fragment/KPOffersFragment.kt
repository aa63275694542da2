/*
 * Shows the wallet's offer rows, lets the user pick offers for one row at a time in a bottom
 * sheet, and requests a QR code that carries every picked offer. onViewCreated reads card data
 * from the arguments and loads the wallet through a controller. showWalletItems then stores the
 * rows and binds them to WalletAdapter, and getWalletItems opens the sheet for one row. Picks are
 * stored on the offer objects themselves; Done writes a summary back into the row and into
 * selectedOffers. The checkout view calls requestQRCode, whose success goes through openQrView and
 * an optional fingerprint step before the QR fragment is attached, while failures lead to dialogs,
 * a wallet reload or a device-tag retry.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.controller.ControllerFactory
import app.devicetag.BraleRioUtils
import app.devicetag.ProvisionPresenter
import app.wallet2.WalletAdapter
import com.melvivex.mcommerce.opal.bralerio.adapter.KPOffersDetailAdapter as WalletOffersAdapter
import com.talmetec.utils.enums.ScreenNames
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPCreateQRCodeController
import com.melvivex.mcommerce.opal.framework.listener.ItemClickListener
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener
import com.melvivex.mcommerce.opal.framework.listener.KPCreateQRCodeListener
import com.melvivex.mcommerce.opal.framework.listener.KPWalletItemsListener
import com.melvivex.mcommerce.opal.framework.listener.KPWalletOffersSelectionListener
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioPurchaseHistoryActivity
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodePO
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO
import com.melvivex.mcommerce.opal.bralerio.model.KPSelectedWalletOffersPO
import com.melvivex.mcommerce.opal.bralerio.model.KPWalletItemsPO
import com.melvivex.mcommerce.opal.bralerio.model.KPWalletSelectedOffers
import com.melvivex.mcommerce.opal.bralerio.model.Payments
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * Registers itself as the listener for the QR, wallet, selection and device-tag callbacks and for
 * clicks, so all results of its requests come back into the methods below.
 */
class KPOffersFragment : BraleRioFragment(), KPCreateQRCodeListener, ItemClickListener,
    KPWalletOffersSelectionListener, KPWalletItemsListener, KPCreateDeviceTagListener {
    private var qrCodeController: IKPCreateQRCodeController? = null
    private var provisionedCard: Payments? = null
    private var walletOffersList: RecyclerView? = null
    private var walletItemsAdapter: WalletAdapter? = null
    private var offersAdapter: WalletOffersAdapter? = null
    /**
     * Rows of the wallet as last delivered to showWalletItems; null until the first load succeeds,
     * and read by every selection and summary method.
     */
    private var walletItems: List<KPWalletItemsPO>? = null
    private var cardList: List<Payments>? = null
    /**
     * One dialog instance is shared by the offers sheet and the options sheet; each open replaces
     * its content view, so only one of them can be on screen.
     */
    private var optionsDialog: BottomSheetDialog? = null
    private var doneButton: TextView? = null
    private var selectAllButton: TextView? = null
    private var sheetView: View? = null
    /**
     * Drives the label pair of the sheet buttons and what the select-all toggle does next; it is
     * recomputed whenever a sheet opens or a selection changes.
     */
    private var allSelected = false
    private var progressBar: ProgressBar? = null
    private var mainContainer: LinearLayout? = null
    private var readyToCheckoutView: TextView? = null
    /**
     * Index of the row whose sheet was opened last; updateDisplayValues, itemSelected and
     * selectedAmountTotal all read this row rather than a passed position.
     */
    private var selectedPosition = 0
    /**
     * Counts device-tag retries offered after error 1023; it is reset to zero when tagging either
     * succeeds or fails.
     */
    private var deviceTagRetryCount = 0
    /**
     * Instance fields outlive a destroyed view, so when the view is created again the stored rows
     * are shown without a new wallet request.
     */
    private var walletLoaded = false
    /**
     * Collects the per-type summaries written on Done and travels to the QR screen in the bundle
     * built by openQrView.
     */
    private var selectedOffers: KPWalletSelectedOffers = KPWalletSelectedOffers()

    override fun initController() {
        qrCodeController = ControllerFactory.createKPCreateQRCodeController(this)
    }

    /**
     * Runs each time the view is created: it tracks the screen, wires the action bar, reads the
     * arguments, then either loads the wallet or reuses the rows already loaded.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        BraleRioAnalyticsHelper.sendTrackStateForKPV2(
            ScreenNames.KP_OFFERS,
            "melvivex pay|offers"
        )
        if (activity is BaseActivityWithoutSlider) {
            (activity as BaseActivityWithoutSlider).actionBarHelper.showActionBarOffersScreen {
                onActionBarOptionsClicked()
            }
            (activity as BaseActivityWithoutSlider).actionBarHelper.backButtonView.setOnClickListener(
                this
            )
        }
        progressBar = getFragmentView().findViewById(R.id.id_progress_bar)
        mainContainer = getFragmentView().findViewById(R.id.id_main_container)
        readyToCheckoutView = getFragmentView().findViewById(R.id.id_ready_to_checkout)
        walletOffersList = getFragmentView().findViewById(R.id.id_wallet_offers)
        walletOffersList?.layoutManager = LinearLayoutManager(activity)
        if (arguments != null) {
            provisionedCard =
                requireArguments().getSerializable("kp_provisioned_card_data") as Payments?
            val cardData = arguments?.getSerializable("kp_card_data")
            // The "kp_card_data" argument may hold a single Payments or a list, and both are
            // normalised to a list. For example, one card becomes a list of size one; a missing
            // value stays null.
            cardList = if (cardData is Payments) listOf(cardData) else cardData as List<Payments>?
            if (arguments?.getBoolean("kp_provisioned_card_show_success") == true) {
                (getFragmentView().findViewById<View>(R.id.successful_provision_message)
                        as ViewGroup).visibility =
                    View.VISIBLE
            }
        }

        readyToCheckoutView?.text = ServerMessagesVO.getProperties().kpReadyToCheckout
        // Created once per view; both sheets later reuse this instance.
        optionsDialog = BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        readyToCheckoutView?.setOnClickListener {
            // The progress bar stays visible until the QR success or failure callback hides it.
            progressBar?.visibility = View.VISIBLE
            requestQRCode()
        }
        if (!walletLoaded) {
            val kpGetWalletDataController =
                ControllerFactory.createKPGetWalletDataController(WeakReference(activity), this)
            kpGetWalletDataController.getWalletData()
        } else {
            walletItems?.let { showWalletItems(it) }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_kp_offers
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.id_actionBar_list_icon, R.id.id_actionBar_list_icon_layout -> {
                finishActivity()
            }
        }
    }

    private fun onActionBarOptionsClicked() {
        showOptionsSheet()
    }

    /**
     * Builds the QR request from the loyalty id, the stored wallet id and the currently selected
     * offers; the result arrives in onCreateQRCodeSucess or onCreateQRCodeFailure.
     */
    private fun requestQRCode() {
        val kpqrCodePO = KPQRCodePO()
        kpqrCodePO.loyaltyId = MelvivexPhoneApplication.getInstance().authComponent.loyaltyId
        kpqrCodePO.walletId = MelvivexPhoneApplication.getInstance().preferenceHelper.walletId
        kpqrCodePO.walletItemList = getSelectedWalletOffers()
        qrCodeController?.getQRCode(kpqrCodePO)
    }

    /**
     * Returns null when no wallet has been loaded; otherwise it returns one entry per selected
     * offer across all rows, possibly none. For example, one pick in the first row and two in the
     * second give three entries.
     */
    private fun getSelectedWalletOffers(): List<KPSelectedWalletOffersPO>? {
        val items = walletItems ?: return null
        val selectedOffersList = ArrayList<KPSelectedWalletOffersPO>()
        for (item in items) {
            if (item.walletItemList != null && item.walletItemList.size > 0) {
                for (offer in item.walletItemList) {
                    if (offer.isSelected) {
                        val offerPO = KPSelectedWalletOffersPO()
                        offerPO.itemId = offer.itemId
                        // Every entry is given the fixed source "app" whatever the offer's own
                        // type.
                        offerPO.source = "app"
                        offerPO.type = offer.type
                        selectedOffersList.add(offerPO)
                    }
                }
            }
        }
        return selectedOffersList
    }

    override fun onScreenResumed() {
    }

    override fun onScreenPaused() {
    }

    /**
     * Returning true marks the back press as handled after the activity is finished.
     */
    override fun onBackPressed(): Boolean {
        finishActivity()
        return true
    }

    private fun finishActivity() {
        activity?.finish()
    }

    /**
     * Error 1017 clears all picks and reloads the wallet, and 1007 calls
     * skipFingerprintEnrollment; other codes and non-Error data are ignored. The same two codes
     * are the ones for which onCreateQRCodeFailure shows a dialog with this fragment as its
     * listener.
     */
    override fun onErrorReceived(data: Any?) {
        if (data is Error) {
            if (data.errorCode.equals("1017", ignoreCase = true)) {
                reloadWalletData()
            } else if (data.errorCode.equals(
                    "1007",
                    ignoreCase = true
                )
            ) {
                BraleRioUtils.skipFingerprintEnrollment(activity)
            }
        }
    }

    override fun onDataReceived(data: Any?) {}

    /**
     * Sets walletLoaded, hides the progress bar and reveals the content; a new adapter is built on
     * each call, so a reload fully replaces the rows that were displayed.
     */
    override fun showWalletItems(walletItems: List<KPWalletItemsPO>) {
        walletLoaded = true
        progressBar?.visibility = View.GONE
        mainContainer?.visibility = View.VISIBLE
        this.walletItems = walletItems
        walletItemsAdapter = WalletAdapter(activity, walletItems, this)
        walletOffersList?.adapter = walletItemsAdapter
    }

    /**
     * The bundle passes on the provisioned card, the card data if arguments exist, the QR detail,
     * the offer summaries and the version to the QR fragment.
     */
    private fun openQrView(qrCodeDetail: KPQRCodeVO) {
        val bundle = Bundle()
        bundle.putSerializable("kp_provisioned_card_data", provisionedCard)
        arguments?.let {
            bundle.putSerializable(
                "kp_card_data",
                requireArguments().getSerializable("kp_card_data")
            )
        }
        bundle.putSerializable("qr_code_detail", qrCodeDetail)
        bundle.putSerializable("kp_selected_offers", selectedOffers)
        bundle.putDouble(
            "kp_version",
            requireArguments().getDouble("kp_version")
        )
        // The fingerprint step is considered only for auto-approval codes when fingerprint is
        // enabled; in every other case the QR fragment is attached at once.
        if (qrCodeDetail.isAutoapproval && FingerPrintUtils.isFingerPrintEnabled(activity)) {
            // The first prompt runs only when no card is provisioned and the preference shows it
            // has not been requested yet. Dismissing it records the request, so later calls skip
            // this branch.
            if (provisionedCard == null && MelvivexPhoneApplication.getInstance().preferenceHelper != null && !MelvivexPhoneApplication.getInstance().preferenceHelper.isFPRequestedForKpLite) {
                val dialog = FingerPrintUtils.startFingerPrintSDK(activity, 1)
                if (dialog != null) {
                    dialog.setOnDismissListener { dialog ->
                        MelvivexPhoneApplication.getInstance().preferenceHelper.setFingerPrintRequestedForKPLite(true)
                        // After the first prompt closes, a fingerprint status of 5 adds the
                        // verification step; any other status opens the QR view directly.
                        if (FingerPrintUtils.getFingerprintStatus() == 5) verifyFingerprintThenOpenQr(
                            qrCodeDetail,
                            bundle
                        ) else activityListener?.attachFragment(bundle, "kp_qr_view_fragment", true)
                    }
                } else {
                    activityListener?.attachFragment(bundle, "kp_qr_view_fragment", true)
                }
            } else if (FingerPrintUtils.getFingerprintStatus() == 5) {
                verifyFingerprintThenOpenQr(qrCodeDetail, bundle)
            } else {
                activityListener?.attachFragment(bundle, "kp_qr_view_fragment", true)
            }
        } else {
            activityListener?.attachFragment(bundle, "kp_qr_view_fragment", true)
        }
    }

    /**
     * With a dialog shown, the QR fragment is attached on dismiss unless the stored auth state is
     * "canceled", which keeps the user on this screen. Without a dialog, it is attached
     * immediately.
     */
    private fun verifyFingerprintThenOpenQr(qrCodeDetail: KPQRCodeVO, bundle: Bundle) {
        val dialog = FingerPrintUtils.startFingerPrintSDK(activity, 5)
        if (dialog != null) {
            dialog.setOnDismissListener { di ->
                if (MelvivexPhoneApplication.getInstance().preferenceHelper
                        .fingerprintAuthState != "canceled"
                ) {
                    activityListener?.attachFragment(bundle, "kp_qr_view_fragment", true)
                }
            }
        } else {
            activityListener?.attachFragment(bundle, "kp_qr_view_fragment", true)
        }
    }

    override fun onCreateQRCodeSucess(data: KPQRCodeVO) {
        progressBar?.visibility = View.GONE
        openQrView(data)
    }

    /**
     * A null error or a null code only hides the progress bar and shows nothing.
     */
    override fun onCreateQRCodeFailure(error: Error?) {
        progressBar?.visibility = View.GONE
        if (null != error && null != error.errorCode) {
            when (error.errorCode) {
                "1007" -> {
                    BraleRioUtils.showErrorDialog(
                        error,
                        activity,
                        ServerMessagesVO.getProperties().kpErrorMessage,
                        this
                    )
                    return
                }
                "1017" -> {
                    BraleRioUtils.showErrorDialog(
                        error,
                        activity,
                        ServerMessagesVO.getProperties().kpErrorMessage,
                        this
                    )
                    return
                }
                "1023" -> {
                    // The current retry count goes to the dialog before being incremented, so the
                    // first dialog sees 0 and the next one 1. The card passed is read from
                    // "kp_selected_card", not "kp_card_data".
                    if (arguments != null) {
                        BraleRioUtils.showDeviceNotTaggedDialogWithRetry(
                            deviceTagRetryCount,
                            activity,
                            arguments?.get("kp_selected_card") as? Payments,
                            this
                        )
                        deviceTagRetryCount++
                    }
                    return
                }
                else -> {
                    BraleRioUtils.showMessageDialog(
                        activity,
                        ServerMessagesVO.getProperties().kpErrorMessage
                    )
                    return
                }
            }
        }
    }

    /**
     * Stores the clicked row before opening its sheet, because later callbacks read the row from
     * selectedPosition.
     */
    override fun getWalletItems(offerClickedPosition: Int, offerType: Int) {
        selectedPosition = offerClickedPosition
        showOffersSheet(offerClickedPosition, offerType)
    }

    // Offer types: 1 = Kohl's Cash, 2 = promo codes, 3 = gift cards
    private fun showOffersSheet(position: Int, type: Int) {
        sheetView = LayoutInflater.from(activity).inflate(R.layout.kp_bottom_sheet_dialog_view, null)
        optionsDialog?.setCanceledOnTouchOutside(false)
        optionsDialog?.setCancelable(false)
        optionsDialog?.setContentView(sheetView as View)
        doneButton = sheetView?.findViewById(R.id.id_done)
        val emptyMessage = sheetView?.findViewById<TextView>(R.id.id_empty_message)
        selectAllButton = sheetView?.findViewById(R.id.id_select_all)
        var offersList = sheetView?.findViewById<RecyclerView>(R.id.id_offers_list)
        offersList?.layoutManager = LinearLayoutManager(activity)
        // The empty state is used when there are no rows or the row's offer list is null or empty;
        // the message then depends on offer type 1, 2 or 3, and any other type leaves it as it
        // was.
        if (null == walletItems || walletItems?.isEmpty() == true || null == walletItems?.get(position)?.walletItemList || (walletItems?.get(position)?.walletItemList?.size ?: 0) <= 0) {
            allSelected = false
            offersList?.visibility = View.GONE
            selectAllButton?.visibility = View.GONE
            emptyMessage?.visibility = View.VISIBLE
            when (type) {
                1 ->
                    emptyMessage?.text = ServerMessagesVO.getProperties().kpNoWalletMelvivexCash
                2 ->
                    emptyMessage?.text = ServerMessagesVO.getProperties().kpNoWalletOffer
                3 ->
                    emptyMessage?.text = ServerMessagesVO.getProperties().kpNoWalletGiftCard
            }
        } else {
            offersList?.visibility = View.VISIBLE
            emptyMessage?.visibility = View.GONE
            offersAdapter = walletItems?.get(position)?.walletItemList?.let { walletData ->
                WalletOffersAdapter(activity, walletData, type, this)
            }
            offersList?.adapter = offersAdapter
            // Select-all is hidden for a single offer, since toggling one item adds nothing.
            if (walletItems?.get(position)?.walletItemList?.size == 1) {
                selectAllButton?.visibility = View.GONE
            } else {
                selectAllButton?.visibility = View.VISIBLE
            }
            // Opening a sheet with any existing pick counts as all selected, so the toggle first
            // offers to clear.
            allSelected = offersAdapter?.countSelected() ?: 0 > 0

        }
        updateSelectButtonLabels()
        // Done only updates summaries and tracking when the row has offers. The wallet adapter is
        // refreshed so the row shows its new display value.
        doneButton?.setOnClickListener {
            dismissOptionsSheet()
            if (walletItems?.get(position)?.walletItemList != null) {
                if (walletItems?.get(position)?.walletItemList?.size ?: 0 > 0) {
                    updateDisplayValues(type)
                    if (offersAdapter?.countSelected() ?: 0 > 0) {
                        trackApplyEvent(type)
                    }
                        walletItemsAdapter?.notifyDataSetChanged()
                    }
                }
        }
        selectAllButton?.setOnClickListener {
            if (!(walletItems.isNullOrEmpty() || walletItems?.get(position)?.walletItemList == null || null == offersAdapter)) {
                // Flips all offers of the row at once; the row's isSelected flag is updated only
                // later by Done through updateDisplayValues.
                allSelected = !allSelected
                walletItems?.get(position)?.walletItemList?.let { walletData ->
                    setAllItemsSelected(allSelected, walletData)
                }
                updateSelectButtonLabels()
                offersAdapter?.notifyDataSetChanged()
                selectAllButton?.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
        }
        // Select-all is disabled when the row holds more offers than that type's configured limit.
        // For example, with a limit of 3, five offers disable it and three leave it enabled; a
        // missing row counts as 0.
        if(!isSelectionLimitReached(type, walletItems?.get(position)?.walletItemList?.size ?: 0)){
            selectAllButton?.isEnabled = true
            selectAllButton?.alpha = 1f
        }
        else{
            selectAllButton?.isEnabled = false
            selectAllButton?.alpha = 0.5f
        }
        trackScreenView(type)
        optionsDialog?.show()
    }

    private fun trackScreenView(type: Int) {
        var names: ScreenNames? = null
        when (type) {
            1 -> names = ScreenNames.KP_OFFERS_KC
            2 -> names = ScreenNames.KP_OFFERS_PROMO_CODES
            3 -> names = ScreenNames.KP_OFFERS_GC
        }
        if (names != null) {
            BraleRioAnalyticsHelper.sendTrackStateForKPV2(
                names,
                "melvivex pay|offers"
            )
        }
    }

    /**
     * More than one pick sends the multi action with the count appended; exactly one sends the
     * single action. It is only called after Done has checked that at least one is picked.
     */
    private fun trackApplyEvent(type: Int) {
        when (type) {
            1 -> if (offersAdapter?.countSelected() ?: 0 > 1) {
                sendApplyTrack(ScreenNames.KP_MULTI_KC_APPLIED.trackAction)
            } else {
                BraleRioAnalyticsHelper.sendTrackStateForApplyEvent(
                    ScreenNames.KP_SINGLE_KC_APPLIED.trackAction
                )
            }
            2 -> if (offersAdapter?.countSelected() ?: 0 > 1) {
                sendApplyTrack(ScreenNames.KP_MULTI_PROMO_CODE_APPLIED.trackAction)
            } else {
                BraleRioAnalyticsHelper.sendTrackStateForApplyEvent(
                    ScreenNames.KP_SINGLE_PROMO_CODE_APPLIED.trackAction
                )
            }
            3 -> if (offersAdapter?.countSelected() ?: 0 > 1) {
                sendApplyTrack(ScreenNames.KP_MULTI_GC_APPLIED.trackAction)
            } else {
                BraleRioAnalyticsHelper.sendTrackStateForApplyEvent(
                    ScreenNames.KP_SINGLE_GC_APPLIED.trackAction
                )
            }
        }
    }

    /**
     * Produces for example "action - 3" when three offers are picked.
     */
    private fun sendApplyTrack(trackAction: String) {
        BraleRioAnalyticsHelper.sendTrackStateForApplyEvent(
            trackAction + " - " + offersAdapter!!.countSelected()
        )
    }

    /**
     * Types 1 and 3 store the sum of picked amounts, for example 5 and 10.5 give "15.5". Type 2
     * stores "2/5" for two of five picked, or just "5" when none are picked. With nothing picked
     * for type 1 or 3, the stored amount becomes null and the row's display value keeps its
     * earlier text.
     */
    private fun updateDisplayValues(offerType: Int) {
        var getAmountDisplay: String? = null
        if (!(walletItems.isNullOrEmpty() || null == offersAdapter)) {
            // The row counts as selected whenever at least one of its offers is picked.
            walletItems?.get(selectedPosition)?.isSelected = offersAdapter?.countSelected() ?: 0 > 0
            when (offerType) {
                1, 3 -> {
                    if (offersAdapter?.countSelected() ?: 0 > 0) {
                        getAmountDisplay = selectedAmountTotal.toString()
                            walletItems?.get(selectedPosition)?.displayValue = getAmountDisplay
                        }
                }
                2 -> {
                    if (offersAdapter?.countSelected() ?: 0 > 0) {
                            selectedOffers.selectedOffersCount = (offersAdapter?.countSelected() ?: 0).toString()
                            getAmountDisplay = (offersAdapter?.countSelected()
                                    ?: 0).toString() + "/" + (walletItems?.get(selectedPosition)?.walletItemList?.size ?: 0).toString()
                            walletItems?.get(selectedPosition)?.displayValue = getAmountDisplay
                        } else {
                            selectedOffers.selectedOffersCount = null
                            walletItems?.get(selectedPosition)?.displayValue = (walletItems?.get(selectedPosition)?.walletItemList?.size ?: 0).toString() + ""
                        }
                }
            }
            if (offerType == 1) {
                selectedOffers.selectedKCAmount = getAmountDisplay
            }
            if (offerType == 3) {
                selectedOffers.selectedGCAmount = getAmountDisplay
            }
        }
    }

    /**
     * Called after each pick change: all picked gives "Clear All" and "Apply"; none gives "Select
     * All" and "Done". A partial pick gives "Select All" and "Apply", set directly here because
     * updateSelectButtonLabels would show "Done".
     */
    override fun itemSelected() {
        if (offersAdapter?.countSelected() == walletItems?.get(selectedPosition)?.walletItemList?.size) {
            allSelected = true
            updateSelectButtonLabels()
        } else if (offersAdapter?.countSelected() == 0) {
            allSelected = false
            updateSelectButtonLabels()
        } else {
            allSelected = false
            doneButton?.text = ServerMessagesVO.getProperties().kpApply
            selectAllButton?.text = ServerMessagesVO.getProperties().kpSelectAll
        }
    }

    /**
     * Passes the type's limit message text and configured limit to UtilityMethods.t and shows the
     * result; unknown types show nothing.
     */
    override fun limitExceeded(type: Int) {
        when (type) {
            1 -> BraleRioUtils.showMessageDialog(
                activity,
                UtilityMethods.t(
                    ServerMessagesVO.getProperties().kpLimitedKCMsg,
                    BraleRioUtils.getBraleRioConfig()!!.kpMelvivexCashSelectionLimit.toString()
                )
            )
            2 -> BraleRioUtils.showMessageDialog(
                activity,
                UtilityMethods.t(
                    ServerMessagesVO.getProperties().kpLimitedOffersMsg,
                    BraleRioUtils.getBraleRioConfig()!!.kpOffersSelectionLimit.toString()
                )
            )
            3 -> BraleRioUtils.showMessageDialog(
                activity,
                UtilityMethods.t(
                    ServerMessagesVO.getProperties().kpLimitedGCMsg,
                    BraleRioUtils.getBraleRioConfig()!!.kpGiftCardSelectionLimit.toString()
                )
            )
        }
    }

    /**
     * Clears every offer and row selection before fetching, so stale choices do not reach the next
     * QR request. A missing wallet or a row without an offer list is skipped.
     */
    private fun reloadWalletData() {
        for (item in walletItems.orEmpty()) {
            for (items in item.walletItemList.orEmpty()) {
                items.setIsSelected(false)
            }
            item.isSelected = false
        }
        // The progress bar stays visible until showWalletItems runs for the fresh data.
        progressBar?.visibility = View.VISIBLE
        val kpGetWalletDataController =
            ControllerFactory.createKPGetWalletDataController(WeakReference(activity), this)
        kpGetWalletDataController.getWalletData()
    }

    private fun setAllItemsSelected(
        isSelect: Boolean,
        items: List<WalletItems.WalletItem>
    ) {
        for (item in items) {
            if (isSelect) {
                item.setIsSelected(true)
            } else {
                item.setIsSelected(false)
            }
        }
    }

    /**
     * Re-requests the QR code only while the fragment is still added, since the callback may
     * arrive after it was removed.
     */
    override fun onDeviceTaggedSuccess(deviceTagVO: KPDeviceTagVO) {
        deviceTagRetryCount = 0
        if (isAdded) {
            requestQRCode()
        }
    }

    override fun onDeviceTaggedFailure(error: Error?) {
        deviceTagRetryCount = 0
        BraleRioUtils.showDeviceNotTaggedDialog(
            activity,
            arguments?.get("kp_selected_card") as? Payments
        )
    }

    /**
     * Redisplays the rows from an earlier load, which also hides the progress bar; with no earlier
     * rows nothing changes.
     */
    override fun onWalletFailure() {
        walletItems?.let { showWalletItems(it) }
    }

    /**
     * Returns true only when the count strictly exceeds the limit for types 1 to 3; with no config
     * or another type it returns false.
     */
    private fun isSelectionLimitReached(offerType: Int, itemsSize: Int?): Boolean {
        if (null != BraleRioUtils.getBraleRioConfig()) {
            when (offerType) {
                1 -> if (itemsSize!! > BraleRioUtils.getBraleRioConfig()!!
                        .kpMelvivexCashSelectionLimit
                ) {
                    return true
                }
                2 -> if (itemsSize!! > BraleRioUtils.getBraleRioConfig()!!
                        .kpOffersSelectionLimit
                ) {
                    return true
                }
                3 -> if (itemsSize!! > BraleRioUtils.getBraleRioConfig()!!
                        .kpGiftCardSelectionLimit
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sums the amounts of picked offers in the row at selectedPosition as Double, skipping null
     * items and null amounts.
     */
    private val selectedAmountTotal: Double
        get() {
            var amountTotal = 0.0
            for (item in walletItems?.get(selectedPosition)?.walletItemList!!) {
                if (null != item && null != item.itemAmount && item.isSelected) {
                    amountTotal += item.itemAmount.toDouble()
                }
            }
            return amountTotal
        }

    private fun updateSelectButtonLabels() {
        if (allSelected) {
            selectAllButton?.text = ServerMessagesVO.getProperties().kpClearAll
            doneButton?.text = ServerMessagesVO.getProperties().kpApply
        } else {
            selectAllButton?.text = ServerMessagesVO.getProperties().kpSelectAll
            doneButton?.text = ServerMessagesVO.getProperties().kpDone
        }
    }

    /**
     * Offers close, purchase history, add card and remove card; remove is shown only with a
     * provisioned card.
     */
    private fun showOptionsSheet() {
        sheetView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_kp_offers_header, null)
        optionsDialog?.setCanceledOnTouchOutside(false)
        optionsDialog?.setCancelable(false)
        optionsDialog?.setContentView(sheetView as View)
        sheetView?.let {
            val closeButton = it.findViewById<TextView>(R.id.id_done)
            val transactionHistoryButton =
                it.findViewById<TextView>(R.id.id_transaction_history)
            val addCard = it.findViewById<TextView>(R.id.id_add_card)
            val removeCard = it.findViewById<TextView>(R.id.id_remove_card)
            if (provisionedCard != null) {
                removeCard.visibility = View.VISIBLE
            } else {
                removeCard.visibility = View.GONE
            }
            val cards = cardList
            // Add card is shown only when a card list exists and filterEligiblePayments leaves it
            // empty. As the button is clickable only then, its cast of cardList sees a list.
            if (cards != null && BraleRioUtils.filterEligiblePayments(cards).isEmpty()) {
                addCard.visibility = View.VISIBLE
            } else {
                addCard.visibility = View.GONE
            }
            closeButton.setOnClickListener { dismissOptionsSheet() }
            transactionHistoryButton.setOnClickListener {
                optionsDialog?.dismiss()
                BraleRioAnalyticsHelper.sendTrackActionsForKPV2(ScreenNames.KP_TRANSACTION_HISTORY)
                val intent = Intent(activity, BraleRioPurchaseHistoryActivity::class.java)
                intent.putExtra("navigate_to_home", false)
                startActivity(intent)
            }
            addCard.setOnClickListener {
                optionsDialog?.dismiss()
                // Writes into this fragment's own arguments, which are then handed as-is to the
                // provision fragment.
                arguments?.putBoolean("go_back", true)
                arguments?.putSerializable(
                    "kp_card_data",
                    BraleRioUtils.filterEligiblePayments(cardList as List<Payments>) as Serializable
                )
                activityListener?.attachFragment(
                    arguments,
                    "kp_provision_fragment",
                    true
                )
                BraleRioAnalyticsHelper.sendTrackActionsForKPV2(ScreenNames.KP_PROVISION_CARD)
            }
            removeCard.setOnClickListener {
                optionsDialog?.dismiss()
                ProvisionPresenter(null).showRemoveCardDialog(
                    activity,
                    provisionedCard,
                    progressBar
                )
                BraleRioAnalyticsHelper.sendTrackActionsForKPV2(ScreenNames.KP_UNLINK_CARD)
            }
        }
        optionsDialog?.show()
    }

    private fun dismissOptionsSheet() {
        optionsDialog?.dismiss()
    }
}
