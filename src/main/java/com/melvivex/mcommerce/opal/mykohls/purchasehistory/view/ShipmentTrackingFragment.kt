/*
 * Shows shipment tracking entries in a Compose screen hosted inside an inflated layout. onCreate
 * reads the list from the fragment arguments before onCreateView builds the content, so the
 * composable receives the loaded list. If there are no arguments or the key is missing, the list
 * stays empty. The back action pops the navigation stack.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.TrackingInfo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShipmentTrackingFragment : Hilt_ShipmentTrackingFragment() {

    /**
     * Starts empty so the content view always receives a non-null list, even when no arguments
     * arrive.
     */
    private var trackingInfos: ArrayList<TrackingInfo> = arrayListOf()

    companion object {}

    override fun getLayoutId() = R.layout.fragment_compose_ui

    override fun onInitialize() {}

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onPrepare() {}

    override fun onRelease() {}

    override fun onEventHandled(msg: Any?) {}

    override fun onEvent(msg: Any?) {}

    override fun onClick(v: View?) {}

    /**
     * Always reports the up navigation as handled, whatever the controller's navigateUp returns.
     */
    override fun navigateUp(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            ShipmentTrackingContentView(
                trackingInfos,
                { navigateUp() },
                findNavController()
            )
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // From API 33 the typed overload is used, and older versions use the deprecated
            // untyped call; a null from either becomes an empty list.
            trackingInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(
                    "shipment_tracking_data",
                    TrackingInfo::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<TrackingInfo>("shipment_tracking_data")
            } ?: arrayListOf()
        }
    }
}
