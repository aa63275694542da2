/*
 * Receives the instant-buy profile result for a product-details decorator, together with the flags
 * captured at construction. On each result it builds an observer for later cart events. If the
 * decorator fragment is still added, it posts a runnable on the UI thread that picks the
 * add-to-bag path and registers that observer. Otherwise the result is dropped.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import androidx.annotation.NonNull;

import com.melvivex.mcommerce.opal.events.listener.ProfileCallback;
import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;

import java.util.Observer;

class ProductDetailsProfileCallback implements ProfileCallback {

    final boolean ibEnabled;
    final ProductDetailsDecorator decorator;
    final boolean multiSku;
    final boolean showBanner;
    final boolean skuRequired;
    final boolean bopusOnly;

    ProductDetailsProfileCallback(ProductDetailsDecorator product, boolean showBanner, boolean ibEnabled,
        boolean multiSku, boolean skuRequired, boolean bopusOnly) {
        decorator = product;
        this.ibEnabled = ibEnabled;
        this.showBanner = showBanner;
        this.multiSku = multiSku;
        this.skuRequired = skuRequired;
        this.bopusOnly = bopusOnly;
    }

    @Override
    public void onProfileResult(boolean isEnabled, @NonNull final IBProfileModel model) {
        final Observer observer = new ProductDetailsProfileObserver(this, model, isEnabled);
        if (decorator.isAdded()) {
            decorator.getActivity().runOnUiThread(new ProductDetailsProfileRunnable(this, model, isEnabled, observer));
        }
    }
}
