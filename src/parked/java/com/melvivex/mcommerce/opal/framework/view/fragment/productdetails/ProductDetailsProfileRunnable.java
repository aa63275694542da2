/*
 * Runs on the UI thread after a profile result to start add-to-bag on the decorator. With a
 * selected SKU and a quantity entered, it starts the instant-buy flow directly. Otherwise,
 * depending on enabled, multiSku and showBanner, it may show the non-eligibility banner and send
 * multi-SKU analytics.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.events.listener.CartEvents;
import com.melvivex.mcommerce.opal.helper.analytics.InstantBuyAnalyticsHelper;
import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;
import com.melvivex.mcommerce.opal.instantbuy.model.InstantBuyRequest;

import java.util.Observer;

class ProductDetailsProfileRunnable implements Runnable {

    final ProductDetailsProfileCallback profileCallback;
    final IBProfileModel model;
    final boolean enabled;
    final Observer observer;

    ProductDetailsProfileRunnable(ProductDetailsProfileCallback profileCallback, IBProfileModel model, boolean enabled, Observer observer) {
        this.profileCallback = profileCallback;
        this.model = model;
        this.enabled = enabled;
        this.observer = observer;
    }

    @Override
    public void run() {
        // For example, ibEnabled false, multiSku true and skuRequired true pass, and bopusOnly
        // true passes alone. With skuRequired false and bopusOnly false, nothing runs and no
        // observer is registered.
        if (((profileCallback.ibEnabled || profileCallback.multiSku) && profileCallback.skuRequired) || profileCallback.bopusOnly) {
            // Needs the add-to-bag helper, its selected SKU and a non-empty quantity field; the
            // quantity text is passed on unparsed.
            if (null != profileCallback.decorator.mAddToBagHelper && null != profileCallback.decorator.mAddToBagHelper.getSelectedSku()
                && !TextUtils.isEmpty(profileCallback.decorator.mQtyValue.getText())) {
                InstantBuyRequest request = new
                    InstantBuyRequest(profileCallback.decorator.mAddToBagHelper.getSelectedSku(),
                    profileCallback.decorator.mQtyValue.getText().toString(), false);
                profileCallback.decorator.handleIBFlow(profileCallback.showBanner, model, request, enabled);
            } else if (enabled && profileCallback.multiSku) {
                InstantBuyAnalyticsHelper.sendIBMultiSkuAnalytics(profileCallback.decorator.mProduct.getWebID(),
                    profileCallback.decorator.mProduct.getProductTitle(), profileCallback.decorator.getProductStringOmniture(), profileCallback.decorator.isBopusOnlyItem());
            } else if (!enabled && profileCallback.showBanner) {
                profileCallback.decorator.displayNonEligibilityBanner();
                InstantBuyAnalyticsHelper.sendIBMultiSkuAnalytics(profileCallback.decorator.mProduct.getWebID(),
                    profileCallback.decorator.mProduct.getProductTitle(), profileCallback.decorator.getProductStringOmniture(), profileCallback.decorator.isBopusOnlyItem());
            }
            // Reached after any branch, and also when none matches, so addToBag runs whenever the
            // outer condition holds. The observer added next feeds InstantBuyRequest notifications
            // back to handleIBFlow.
            profileCallback.decorator.addToBag();
            CartEvents.getInstance().addObserver(observer);
        }
    }
}
