/*
 * Starts the eligibility-status request only for a signed-in user; otherwise it tells the
 * payment-type listener at once, without any network call.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;

public class BraleRioCardDataControllerImpl extends BasePaymentTypeController  {

	public BraleRioCardDataControllerImpl(PaymentTypeListener paymentTypeListener) {
		mPaymentTypeListener = paymentTypeListener;
	}
	
	@Override
	public void onRefreshTokenSuccess() {
		//Checks if user is signed in first
		if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			getBraleRioEligibleStatusFromServer();
		} else{
			if(mPaymentTypeListener != null) {
				// A null status with both flags false is reported when the app, its authentication
				// utilities or the signed-in check fails.
				mPaymentTypeListener.onKPCardStatus(null, false,false);
			}
		}
	}
}
