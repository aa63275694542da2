package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.ResultType

/**
 * To get the result for Price API call
 * @param pbsvm PdpBottomSheetViewModel
 * @param webId id
 * @param skuCode productSku
 * @param upcCode barcode
 * @param activeStore StoreVo
 * @return ResultType
 */
 internal suspend fun getProductPriceResult(
    pbsvm: PdpBottomSheetViewModel,
    webId: String,
    skuCode: String?,
    upcCode: String?,
    activeStore: StoreLocatorVO.Payload.Store?,
    isComingFromInStore: Boolean,
    allSkus: Boolean
): ResultType = pbsvm.useCase.fetchProductPrice(
    webId,
    // The SKU is only sent when no web id is available
    if (webId.isEmpty()) skuCode else null,
    upcCode,
    activeStore?.storeNum,
    isComingFromInStore,
    allSkus
)
