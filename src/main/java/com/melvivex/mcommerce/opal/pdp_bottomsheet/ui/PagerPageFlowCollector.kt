package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects pager page changes and updates view model page index
 * @param viewModel View model to update
 */
internal class PagerPageFlowCollector(private val viewModel: PdpBottomSheetViewModel) :
    FlowCollector<Int> {
    /**
     * Called when pager flow has new page index
     * @param value New page index
     */
    suspend fun onPageChanged(value: Int) {
        viewModel.setPageIndex(value)
    }

    /**
     * Flow collection implementation
     * @param value Emitted page index value
     */
    override suspend fun emit(value: Int) {
        // Every emitted index is passed on, repeats included. Nothing is filtered here, so the
        // same index can reach setPageIndex more than once.
        onPageChanged(value)
    }
}
