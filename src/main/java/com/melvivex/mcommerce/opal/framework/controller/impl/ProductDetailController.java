package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.po.ProductDetailPO;
import com.melvivex.mcommerce.opal.feature.controller.callback.ControllerCallback;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Loads a product's details by its web id (product detail request) and hands the answer to the
 * callback: the ProductDetailVO on success, null on failure. A load without a web id asks for
 * nothing: the caller requests the SKU's details itself and reports them through the same
 * callback.
 */
public class ProductDetailController implements IAdapterListener {

    private final ControllerCallback mCallback;

    public ProductDetailController(ControllerCallback callback) {
        mCallback = callback;
    }

    /**
     * @param webId    the product to load; null loads nothing
     * @param skuCode  the SKU whose details are included
     * @param storeNum the store whose availability is included, or null
     */
    public void load(String webId, String skuCode, String storeNum, String upc, boolean allSkus, boolean invFilter) {
        if (TextUtils.isEmpty(webId)) {
            return;
        }
        ProductDetailPO request = new ProductDetailPO();
        request.setWebID(webId);
        request.setSkuCode(skuCode);
        request.setSkuDetail(!TextUtils.isEmpty(skuCode));
        request.setStoreNum(storeNum);
        request.setUpc(upc);
        request.setallSkus(allSkus);
        request.setInvFilter(invFilter);
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.PRODUCT_DETAIL, request, this).perform();
    }

    @Override
    public void onSuccess(IValueObject successVO) {
        if (mCallback != null) {
            mCallback.setResult(successVO, successVO instanceof ProductDetailVO);
        }
    }

    @Override
    public void onFailure(Error fail) {
        if (mCallback != null) {
            mCallback.setResult(null, false);
        }
    }

    @Override
    public Error getPayloadError(IValueObject responseVO) {
        return null;
    }
}
