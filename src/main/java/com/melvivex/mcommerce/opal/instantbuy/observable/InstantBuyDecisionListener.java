/*
 * Callback delivering an eligibility flag together with the profile model that goes with it.
 */
package com.melvivex.mcommerce.opal.instantbuy.observable;

import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;

public interface InstantBuyDecisionListener {
    void isInstantBuyEligible(boolean mIsInstantBuyEligible, IBProfileModel iBProfileModel);
}
