package com.melvivex.mcommerce.opal.remedy.listener;

import com.melvivex.wallet.model.common.RemedyChallenge;

/**
 * Receives challenges that RemedyFlowController relays from its observed sources.
 */
public interface OnUserInputUpdatedListener {
    /**
     * @param challenge the remedy challenge updated from the user's input.
     */
	public void onRemedyErrorObjUpdated(RemedyChallenge challenge);

}
