/*
 * Shows a rounded bottom-sheet dialog that hosts its own navigation graph, with a scanner screen
 * and a manual-entry screen. onViewCreated creates or reuses a NavHostFragment in the child
 * fragment manager, inflates the graph and picks the start screen from an argument flag. It then
 * applies the graph with the fragment's arguments. When the dialog is shown, the companion's
 * configureBottomSheet sizes the sheet and sets its drag rules through applyBottomSheetBehavior.
 * The two navigate methods switch screens and pass the same arguments on.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivex.mcommerce.opal.R

class ScannerBottomSheetContainer : BottomSheetDialogFragment() {
    /**
     * Stays null until onViewCreated assigns it, so the navigate methods do nothing if called
     * before then.
     */
    private var navController: NavController? = null

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        ComposeView(ctx)
        val rootView = inflater.inflate(R.layout.fragment_scanner_bottomsheet_parent, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ensure the container view and its parent fill the bottom‑sheet width
        view.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        (view.parent as? ViewGroup)?.let { p -> p.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT }

        // After recreation the child fragment manager may already hold the host, so it is reused
        // rather than a second one being added on top.
        val existingHost = childFragmentManager
            .findFragmentById(R.id.scanner_bottomsheetParentFragment_containerView) as? NavHostFragment
        val navHostFragment = existingHost ?: NavHostFragment()
        val fragmentMgr = childFragmentManager
        if (existingHost == null) {
            // commitNow runs synchronously, so the host has been created before its navController
            // is read below.
            fragmentMgr.beginTransaction()
                .replace(
                    R.id.scanner_bottomsheetParentFragment_containerView,
                    navHostFragment
                )
                .commitNow()
        }

        navController = navHostFragment.navController

        // If navController is unexpectedly null, return early to avoid further work.
        val nav = navController ?: return

        // Inflate graph from resources
        val graphInflater = nav.navInflater
        val graph = graphInflater.inflate(R.navigation.scanner_bottom_sheet_graph)

        // Decide start destination
        val showManual = arguments?.getBoolean("SHOW_MANUAL_ENTER_BOTTOM_SHEET_FRAGMENT_KEY", false) == true
        if (showManual) {
            graph.setStartDestination(R.id.manual_enter_scanner_bottomsheet_fragment)
        }

        // Apply graph
        nav.setGraph(graph, arguments)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogObj = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Configure BottomSheetDialog so we can set height and dragging rules
        dialogObj.setOnShowListener { di ->
            ScannerBottomSheetContainer.configureBottomSheet(this, di)
        }

        return dialogObj
    }

    fun navigateToScanner() {
        // The action must be valid from the current destination, or NavController throws
        // IllegalArgumentException.
        navController?.navigate(
            R.id.action_manual_enter_scanner_bottomsheet_fragment_to_scanner_bottomsheet_fragment,
            arguments
        )
    }

    fun navigateToManualEnter() {
        navController?.navigate(
            R.id.action_scanner_bottomsheet_fragment_to_manual_enter_scanner_bottomsheet_fragment,
            arguments
        )
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, which are read for the start-screen flag and
         * forwarded on every navigation.
         */
        fun newInstance(bundle: Bundle) = ScannerBottomSheetContainer().apply {
            arguments = bundle
        }

        private fun configureBottomSheet(
            fragment: ScannerBottomSheetContainer,
            dialog: DialogInterface
        ) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            // If the sheet view is missing, the dialog keeps the default sheet behaviour.
            val bottomSheetLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return

            val behavior = BottomSheetBehavior.from(bottomSheetLayout)

            val screenHeight = fragment.resources.displayMetrics.heightPixels
            // For a 2000 px tall screen, visibleHeight is 1840 and the expanded offset below is
            // 160 px, so 8% of the screen stays uncovered above the sheet.
            val visibleHeight = (screenHeight * 0.92f).toInt()

            fragment.applyBottomSheetBehavior(bottomSheetLayout, visibleHeight, screenHeight, behavior)
        }
    }

    private fun applyBottomSheetBehavior(
        bottomSheetLayout: FrameLayout,
        visibleHeight: Int,
        screenHeight: Int,
        behavior: BottomSheetBehavior<FrameLayout>
    ) {
        val layoutParams = bottomSheetLayout.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheetLayout.layoutParams = layoutParams

        // The expanded offset is only honoured when fitToContents is off.
        behavior.setFitToContents(false)
        behavior.setPeekHeight(visibleHeight)
        behavior.setExpandedOffset(screenHeight - visibleHeight)

        // With collapsed skipped and hideable on, dragging the sheet down from expanded hides it
        // instead of stopping at the peek height.
        behavior.setSkipCollapsed(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setDraggable(true)
        behavior.setHideable(true)
    }
}
