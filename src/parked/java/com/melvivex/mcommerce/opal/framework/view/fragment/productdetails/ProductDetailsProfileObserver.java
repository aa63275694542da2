/*
 * Reacts to cart-event notifications after the add-to-bag step. When the payload is an
 * InstantBuyRequest, it resumes the instant-buy flow on the decorator using the banner flag,
 * profile model and enabled flag captured when the profile result arrived. Other payloads are
 * ignored.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;
import com.melvivex.mcommerce.opal.instantbuy.model.InstantBuyRequest;

import java.util.Observable;
import java.util.Observer;

class ProductDetailsProfileObserver implements Observer {

    final ProductDetailsProfileCallback profileCallback;
    final IBProfileModel model;
    final boolean enabled;

    ProductDetailsProfileObserver(ProductDetailsProfileCallback profileCallback, IBProfileModel model, boolean enabled) {
        this.profileCallback = profileCallback;
        this.model = model;
        this.enabled = enabled;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof InstantBuyRequest) {
            InstantBuyRequest request = (InstantBuyRequest) data;
            profileCallback.decorator.handleIBFlow(profileCallback.showBanner, model, request,
                enabled);
        }
    }
}
