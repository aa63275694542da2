package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.ResultType
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeResultListener

/**
 * To get the result for Product API call
 *
 * @param pbsvm PdpBottomSheetViewModel
 * @param webId id
 * @param upcCode barcode
 * @param activeStore StoreVo
 * @param barcodeResultListener BarcodeResultListener
 * @return ResultType
 */
 internal suspend fun getProductInfoResult(
    pbsvm: PdpBottomSheetViewModel,
    webId: String,
    upcCode: String,
    activeStore: StoreLocatorVO.Payload.Store?,
    barcodeResultListener: BarcodeResultListener
): ResultType = pbsvm.useCase.fetchProductInfo(
    webId,
    upcCode,
    activeStore,
    barcodeResultListener
)
