/*
 * Shows a bottom sheet confirming an item added to the cart, built as a Compose view from a
 * CartBottomSheetModel taken from the fragment arguments. When the config flag
 * isFeatureAddToCartRecsCarousel is on, the dialog is resized and expanded once shown, and
 * onResume asks the view model for recommendations using the model's ccp and placement values. A
 * caller can pass a callback that the content receives as its view-cart action. The trailing
 * lambda given to the content dismisses the sheet.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails

import android.app.Activity
import android.app.Dialog
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.CartBottomSheetModel

class GoToCartBottomSheetDialogFragment : GoToCartBottomSheetBase() {
    private val viewModel: GoToCartViewModel by viewModels()

    private var cartModel: CartBottomSheetModel = CartBottomSheetModel()

    private var dismissCallback: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.GoToCartBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is installed only when the flag is on. Otherwise the sheet keeps the
        // theme's default size and state. The !! throws if appUtils is null.
        MelvivexPhoneApplication.getInstance().appUtils!!.takeIf { it.config.isFeatureAddToCartRecsCarousel }?.run {
            dialog.setOnShowListener { dialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                configureBottomSheet(bottomSheetDialog)
            }
        }
        return dialog
    }

    private fun configureBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams

            activity?.let {
                // Half the usable window height, but never less than 1700px
                val windowHeight = getWindowHeight(it)
                val bottomSheetHeight = windowHeight / 2
                // Example: a usable height of 2400 gives 1200, so 1700 is used. A height of 4000
                // gives 2000, which is kept.
                val maxHeight = maxOf(bottomSheetHeight, 1700)
                layoutParams?.height = maxHeight
                bottomSheet.layoutParams = layoutParams
                // Expanding after the height is set makes the sheet open at its full height rather
                // than at the peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Missing arguments or a missing parcel leave the default model. cartModel must be set
            // here before setContent reads its fields.
            arguments?.let { bundle ->
                cartModel = bundle.getParcelable("cartBottomSheetModel") ?: CartBottomSheetModel()
            }
            // Disposes the composition when the view tree's lifecycle is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )

            setContent {
                showGoToCartContent(
                    model = viewModel,
                    imageUrl = cartModel.imageUrl,
                    productName = cartModel.productName,
                    sizeValue = cartModel.itemSize,
                    colorValue = cartModel.itemColor,
                    onViewCart = dismissCallback,
                ) {
                    dismiss()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MelvivexPhoneApplication.getInstance().appUtils!!.takeIf { it.config.isFeatureAddToCartRecsCarousel }?.run {
            viewModel.getRecommendations(
                ccp = HashMap(cartModel.ccp),
                pgID = "PDP",
                plID = cartModel.placementValues,
            )
        }
    }

    fun getWindowHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT >= 30) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars(),
            )

            // Example: bounds of 2400 with a top inset of 80 and a bottom inset of 120 give 2200.
            return windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // On older APIs the display's heightPixels is used with no insets subtracted.
            return displayMetrics.heightPixels
        }
    }

    /**
     * The field is read when the content composes, so set it before the sheet is shown.
     */
    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }
}
