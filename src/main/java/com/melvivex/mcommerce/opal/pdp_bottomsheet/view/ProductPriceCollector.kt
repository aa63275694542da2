/*
 * Collects product price results from a flow. For each result that carries products, it calls the
 * view model's getProductMelvivexReward.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ProductPriceCollector(private val model: PdpBottomSheetViewModel): FlowCollector<ProductPriceVO> {
    override suspend fun emit(value: ProductPriceVO) {
        handlePrice(vo = value)
    }

    private suspend fun handlePrice(vo: ProductPriceVO){
        // A missing payload, a missing list or an empty list skips the call. The call suspends
        // inside emit, so the next price waits for it.
        if (vo?.payload?.products?.isNotEmpty() == true){
            model.getProductMelvivexReward()
        }
    }
}
