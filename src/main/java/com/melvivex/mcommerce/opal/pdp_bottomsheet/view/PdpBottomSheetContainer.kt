/*
 * Shows product detail pages in a bottom-sheet dialog whose content is a navigation host, so pages
 * stack and can be popped. The constructor bundle supplies the first page's arguments and is
 * checked for a category id or UPC code before the layout is inflated. onViewCreated then installs
 * the nav host and graph, and every later navigation call goes through the nullable navController.
 * While started, the sheet listens to the in-store helper and asks the view model to refresh
 * fulfillment when store details change. The sheet's height and expanded state are applied in
 * onStart and again when dragging is turned off.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import analytics.apptentive.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.talmetec.helper.ScreenNameQueue
import com.talmetec.utils.enums.BazarvoiceAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.listener.InStoreDetailsListener
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.recommendations.tracking.FloopPageViewEventTracker

/**
 * Bottom-sheet container that hosts the PDP navigation graph.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PdpBottomSheetContainer(private val bundle: Bundle = bundleOf()) : Hilt_PdpBottomSheetContainer(), InStoreDetailsListener {

    /**
     * Null until onViewCreated installs the nav host; before that, every navigation call in this
     * class does nothing because of the safe calls.
     */
    private var navController: NavController? = null
    val pdpViewModel: PdpBottomSheetViewModel by viewModels()
    val storeLocatorViewModel: MyStoreLocatorViewModel by viewModels()


    /**
     * Read fresh from the display height on each use; for a display 2000 px tall it gives 1840 px.
     */
    private val sheetHeight get() = (resources.displayMetrics.heightPixels * 0.92f).toInt()

    override fun getTheme(): Int = R.style.GoToCartBottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, so the page view is sent again when the fragment is
        // recreated.
        FloopPageViewEventTracker.trackPageViewWithExtras(null, null, "page_view", "PDP", ScreenNameQueue.getLastScreenFromQueue(), "")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Returning false on key down, or when nothing could be popped, leaves the dialog's
            // own back handling to close the sheet.
            setOnKeyListener { _, keyCode, event -> // Listen to back key clicks, so they could go back and again
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && navController?.popBackStack() == true
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // PDP check.
        val categoryId = bundle.getString("key_category_id")
        val upcCode = bundle.getString("key_upc_code")
        // Both ids null or blank means there is no product to show, so the sheet is dismissed,
        // although the layout is still inflated and returned.
        if (categoryId.isNullOrBlank() && upcCode.isNullOrBlank()) {
            dismiss()
        }
        return inflater.inflate(R.layout.fragment_pdp_bottomsheet_parent, container)
    }

    override fun onDestroyView() {
        // Clears the chat-cart flag on the application's chat manager whenever the sheet's view
        // goes away.
        MelvivexPhoneApplication.getInstance().chatManager.isFromChatCart = false
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // setupRatio casts the dialog and looks up its design_bottom_sheet view, so it has to run
        // once the dialog exists, as it does by onStart.
        setupRatio()
        // Paired with the removal in onStop, so store updates reach this sheet only while it is
        // started.
        InStoreHelper.getInstance().addListener(this)
    }

    private fun setupRatio() {
        // The cast throws if the dialog is not a BottomSheetDialog or if the design_bottom_sheet
        // view is absent.
        val sheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(sheet).apply {
            val lp = sheet.layoutParams
            lp.height = sheetHeight
            sheet.layoutParams = lp
            state = BottomSheetBehavior.STATE_EXPANDED
            // With collapse skipped, the sheet never rests at a peek height between expanded and
            // hidden.
            skipCollapsed = true
        }
    }

    override fun onStop() {
        InStoreHelper.getInstance().removeListener(this)
        super.onStop()
    }

    override fun onStoreDetailsUpdate(store: StoreLocatorVO.Payload.Store?) {
        AppLogger.logDebug("FreeShip_PDP", "onStoreDetailsUpdate: store=${store?.storeNum ?: "null"}")
        // If the fragment is detached, activity is null and the update is dropped; otherwise the
        // refresh runs on the UI thread.
        activity?.runOnUiThread { pdpViewModel.refreshFulfillment() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = NavHostFragment()
        // commitNow completes the transaction at once, so the nav host's controller can be read on
        // the next line.
        childFragmentManager.beginTransaction().replace(R.id.pdp_bottomsheetParentFragment_containerView, fragment).commitNow()
        navController = fragment.navController
        // The constructor bundle becomes the start destination's arguments.
        navController?.setGraph(R.navigation.pdp_navigation_graph, bundle)
        AnalyticsTracker.trackEventDelayed("PDPBottomSheet")
    }

    fun popBackStack() {
        navController?.popBackStack()
    }

    fun navigateToPdpPage(
        pdpPage: PdpBottomSheetPageFragment.PDP_PAGE,
        webID: String = "",
        collectionWebID: String? = "",
        ratingReviewDetailsData: RatingReviewDetailsData? = RatingReviewDetailsData(),
        isComingFromInStore: Boolean = false,
        productTitle: String = "",
        productSalePrice: String? = "",
        productRegularPrice: String? = "",
        salePriceTextColor: Int? = 0,
        displayUrl: String? = "",
        qnAAskAQuestionPO: QnAAskAQuestionPO? = null,
        qnAAnswerPO: QnAAnswerPO? = null,
        extras: Bundle? = null,
    ) {
        // Every call uses the same action, which leads from the page fragment back to itself, so
        // each page is pushed as a new copy chosen by this argument.
        val args = bundleOf("pdp_bottomsheet_page_name" to pdpPage)
        args.putString("key_category_id", webID)
        args.putString("Collection_id", collectionWebID)
        args.putBoolean("key_is_from_pdp", true)
        args.putBoolean("isComingFromInStore", isComingFromInStore)
        args.putBoolean("On_Write_review_success", false)
        args.putString("rating_review_product_title", productTitle)
        args.putParcelable("rating_review_details", ratingReviewDetailsData)
        args.putString("rating_review_sale_price", productSalePrice)
        args.putString("rating_review_regular_price", productRegularPrice)
        // A null colour is stored as 0.
        args.putInt("rating_review_sale_color", salePriceTextColor ?: 0)
        args.putString("extra_key_product_detail_url", displayUrl)
        args.putSerializable("preview exta obj", qnAAskAQuestionPO)
        args.putSerializable("is ans", qnAAnswerPO)
        // Extras are copied last, so any keys they share with the values above override them.
        if (extras != null) args.putAll(extras)
        navController?.navigate(R.id.action_pdp_bottomsheetFragment_to_pdp_bottomsheetFragment, args)
    }

    fun showReviews(title: String?, kBazarVoice: BazarvoiceAction?, webID: String, collectionId: String) {
        pdpViewModel.trackProductAction(title, kBazarVoice, webID, collectionId)
    }

    fun closeSheet() {
        dismiss()
    }

    fun setDraggable(enable: Boolean) {
        BottomSheetBehavior.from((dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).apply {
            isDraggable = enable
            // Turning dragging off also reapplies the 92 percent height and the expanded state.
            if (!enable) {
                setupRatio()
            }
        }
    }

    fun refreshProduct(webID: String) {
        // The current page is popped, so the product page the sheet holds shows again; nothing
        // goes to the cart.
        navController?.popBackStack()
    }

    companion object
}
