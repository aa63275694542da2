/*
 * Shows a manual-entry bottom sheet with tabs, built in Compose inside a ComposeView and backed by
 * a scanner view model and a product-detail view model. onCreateView reads the starting tab from
 * the fragment arguments before setting the content. The close callback walks up the fragment
 * parents to dismiss the enclosing ScannerBottomSheetContainer. The scanner callback expects a
 * fixed parent chain of NavHostFragment, then that container. The lifecycle hooks are left empty,
 * so all behavior lives in onCreateView.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManualEnterScannerBottomSheet : Hilt_ManualEnterScannerBottomSheet(){
    /**
     * Overwritten on every onCreateView call, so a recreated view picks up the tab from the
     * arguments again.
     */
    private var initialTab: Int = 0
    /**
     * by viewModels() scopes both view models to this fragment, not to the container.
     */
    private val scannerViewModel: MelvivexScannerViewModel by viewModels()
    private val pdpViewModel: PdpBottomSheetViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_compose_ui

    override fun initListeners() {}

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initObservers() {}

    override fun isAllowedToDimissWithTouchOutside(): Boolean {
        return true
    }

    override fun onSuccess(anyTypeData: Any?) {
    }

    override fun loadData() {}

    override fun onFailure(anyTypeData: Any?) {
    }

    /**
     * The hard casts throw ClassCastException unless the direct parent is a NavHostFragment whose
     * own parent is the container, while findScannerContainer returns null instead.
     */
    private fun openScanner() {
        // 1. Get NavHostFragment
        val navHost = parentFragment as NavHostFragment

        // 2. NavHost is hosted by ScannerBottomSheetContainer
        val container = navHost.parentFragment as ScannerBottomSheetContainer

        container.navigateToScanner()
    }

    override fun onClick(v: View?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = ComposeView(requireContext())

        // Read the initial tab passed in the arguments
        initialTab = arguments?.getInt(
            "MANUAL_ENTER_BOTTOM_SHEET_INITIAL_TAB_KEY",
            0
        ) ?: 0

        view.setContent {


            // Root background + rounded corners for bottom sheet
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {

                BottomSheetWithTabs(
                    scannerViewModel = scannerViewModel,
                    pdpBottomSheetViewModel = pdpViewModel,
                    tabIndex = initialTab,
                    closeManualScanBottomSheet = {
                        val container = findScannerContainer()
                        if (container?.isAdded == true) {
                            // The isAdded check skips a container that is already detached.
                            // Allowing state loss lets the dismissal go through even after the
                            // host's state has been saved.
                            container.dismissAllowingStateLoss()
                        }

                    },
                    onNavToScanner = {
                        openScanner()
                    }
                )
            }
        }
        return view

    }
    /**
     * Example: this fragment, then NavHostFragment, then the container, so the container is found
     * on the second step. It returns null when no ancestor matches.
     */
    private fun findScannerContainer(): ScannerBottomSheetContainer? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            if (parent is ScannerBottomSheetContainer) {
                return parent
            }
            parent = parent.parentFragment
        }
        return null
    }

}
