/*
 * Shows scanner help as Compose UI in a rounded bottom sheet dialog whose height is fixed at 80%
 * of the screen. onCreateView returns a ComposeView that renders ScannerHelpBottomSheet, whose
 * close callback dismisses the dialog, and it also starts an analytics report on the IO
 * dispatcher. onStart posts the resize, so it runs after onStart returns and the dialog's
 * design_bottom_sheet frame can be looked up. The height comes from a lazy value that is computed
 * once per instance and read by setupRatio.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class ScanHelpBottomSheet : Hilt_ScanHelpBottomSheet() {

    /**
     * Computed on first read only, so later changes to the display metrics do not change this
     * instance's sheet height.
     */
    private val sheetHeightLazy by lazy { computeSheetHeight() }

    private fun computeSheetHeight(): Int {
        val screenHeight = resources.displayMetrics.heightPixels
        val percent = 0.80f
        // Example: a 2400 px tall screen gives 1920 px, and toInt truncates any fraction.
        val height = (screenHeight * percent).toInt()
        return height
    }

    private fun readSheetHeight(): Int {
        val height = sheetHeightLazy
        return height
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            setContent {
                composeSheetContent()
            }
            // Inside apply, lifecycleScope resolves to the fragment's scope, so the report is
            // cancelled if the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                logAnalyticsOnCreate()
            }
        }
    }

    private suspend fun logAnalyticsOnCreate() {
        val pageName = "scanner:help"
        logAnalytics(pageName)
    }

    private suspend fun logAnalytics(pageName: String) {
        AnalyticsHelper.sendAnalyticsOnScannerInteraction(pageName)
    }

    @Composable
    private fun composeSheetContent() {
        ScannerHelpBottomSheet(
            onClose = { dismissSheet() }
        )
    }

    private fun dismissSheet() {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // view is null when no view exists, and in that case no resize happens.
        view?.post {
            applyRatioOnStart()
        }
    }

    private fun applyRatioOnStart() {
        setupRatio()
    }

    private fun setupRatio() {
        val dialog = dialog as BottomSheetDialog
        val sheetView = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout

        val behavior = BottomSheetBehavior.from(sheetView)

        val sheetLayoutParams = readSheetLayoutParams(sheetView)
        // Replaces the frame's own height with the fixed lazy height, so the sheet no longer sizes
        // itself to its content.
        sheetLayoutParams.height = getSheetHeight()
        sheetView.layoutParams = sheetLayoutParams

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Skipping the collapsed state means a downward drag hides the sheet instead of leaving it
        // at peek height.
        behavior.setSkipCollapsed(true)
    }

    private fun readSheetLayoutParams(sheetView: FrameLayout): ViewGroup.LayoutParams {
        val lp = sheetView.layoutParams
        return lp
    }

    private fun getSheetHeight(): Int {
        val h = readSheetHeight()
        return h
    }
}
