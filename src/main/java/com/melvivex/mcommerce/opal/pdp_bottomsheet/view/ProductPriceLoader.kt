/*
 * load suspends while the view model's price flow stays active, handing each value to a
 * ProductPriceCollector bound to the same view model.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

class ProductPriceLoader internal constructor(private val pdpBottomSheetViewModel: PdpBottomSheetViewModel) {
    suspend fun load(){
        pdpBottomSheetViewModel.priceFlow.collect(ProductPriceCollector(pdpBottomSheetViewModel))
    }
}
