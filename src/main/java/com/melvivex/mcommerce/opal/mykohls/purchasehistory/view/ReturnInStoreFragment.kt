/*
 * Shows the return-in-store screen for one order as Compose content. onCreate copies the order id
 * and submitted date from the fragment arguments into fields. onCreateView passes them to
 * ReturnInStoreContentView along with the nav controller and a back callback. If arguments are
 * missing, the fields keep their empty defaults. A missing key gives null, which is turned into an
 * empty string when the content is built.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReturnInStoreFragment : Hilt_ReturnInStoreFragment() {

    /**
     * Argument keys read in onCreate. Callers must use these exact strings, or the values come
     * back null.
     */
    companion object {
        private const val ORDER_ID = "order_id"
        private const val SUBMITTED_DATE = "submitted_date"
    }

    /**
     * Starts empty, not null, so it stays empty when no arguments bundle is set.
     */
    private var orderId: String? = ""
    private var submittedDate: String? = ""

    override fun getLayoutResId() = R.layout.fragment_compose_ui

    override fun onInitViews() {}

    override fun onBindData() {}

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onResumeData() {}

    override fun onEventReceived(data: Any?) {}

    override fun onDataUpdated(data: Any?) {}

    /**
     * Goes up one destination and reports back as consumed.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderId = it.getString(ORDER_ID)
            submittedDate = it.getString(SUBMITTED_DATE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null fields fall back to empty strings, so the content view always gets non-null text.
        return inflater.inflate(R.layout.fragment_compose_ui, container, false).apply {
            findViewById<ComposeView>(R.id.compose_view).setContent {
                ReturnInStoreContentView(
                    orderId = orderId ?: "",
                    submittedDate = submittedDate ?: "",
                    navController = findNavController(),
                    onBackPress = { onBackPressed() }
                )
            }
        }
    }
}
