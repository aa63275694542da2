/*
 * Fetches the amounts for a payment session with a GET to the session's amounts endpoint, and
 * reports a KPChargeAmtVO or an Error to a KPChargeAmtListener. getChargeAmt stores the session id
 * and starts the wallet token check. onRefreshTokenSuccess then builds the URL and a RestHelper
 * that carries a retry policy taken from configuration. The helper is kept in a field so that
 * cancelChargeAmtRequest can cancel the request in flight. A 1007 failure on the first attempt
 * restarts the flow through getChargeAmt.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPChargeAmountController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPChargeAmtListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPChargeAmtVO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

import java.util.ArrayList;
import java.util.List;

public class KPChargeAmountControllerImpl extends KPBaseController implements IKPChargeAmountController,  IRefreshTokenListener,  IRestListener {

	private KPChargeAmtListener kpChargeAmtListener;
	private String sessionId;
	/**
	 * Holds the most recently created RestHelper. It is replaced on each send, so cancel reaches
	 * only the latest request.
	 */
	private RestHelper mRestHelper;
	/**
	 * Changed only by the post-increment in onFailure; KPBaseController limits the authentication
	 * retry to one.
	 */
	private int mAttemptCount;

	public KPChargeAmountControllerImpl(KPChargeAmtListener kpChargeAmtListener) {
		this.kpChargeAmtListener = kpChargeAmtListener;
	}

	@Override
	public void getChargeAmt(String sessionId) {
		this.sessionId = sessionId;
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}

	@Override
	public void cancelChargeAmtRequest() {
		
		// This is null until onRefreshTokenSuccess has created a helper, so cancelling before then
		// does nothing.
		if(mRestHelper != null)
			mRestHelper.cancel();
		
	}
	
	@Override
	public void onRefreshTokenSuccess() {
		if (MelvivexPhoneApplication.getInstance()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils()!=null && 
										MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {

			// TextUtils.isEmpty here means an empty base URL also stops the request, not only a
			// null one. In that case the listener is not called.
			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && 
					!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL())){

				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
				urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append(sessionId).append("/amounts");

				// Retry the request, as configured, while the service answers with error code 1006
				List<RestRetryPolicy> requestPolicies = new ArrayList<>();
				// The attempt count and the interval are read from configuration each time a
				// request is built, together with the code "1006".
				requestPolicies.add(new RestRetryPolicy(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKPNumOfAttemptsForChargeAmtAPI(),
						MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKPIntervalBetweenChargeAmtAtempts(), "1006"));

				mRestHelper = new RestHelper(this, RestHelper.Method.GET, urlStrBuilder.toString(), null,
						BraleRioUtil.getRequestHeader(), KPChargeAmtVO.class, requestPolicies);
				mRestHelper.performTask();


			}
		}
		else{

			// A signed-out user gets a failure with a null Error.
			if(kpChargeAmtListener != null){
				kpChargeAmtListener.onChargeAmtReceivedFailure(null);
			}
		}
	}

	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if(kpChargeAmtListener != null){
			// A token refresh failure becomes a new AUTH_ERROR; refreshError is not passed on.
			kpChargeAmtListener.onChargeAmtReceivedFailure(new Error(Error.ErrorType.AUTH_ERROR));
		}

	}

	@Override
	public void onWalletError(String error) {
		
	}

	@Override
	public void onSuccess(Object valueObject) {
		if(valueObject != null && valueObject instanceof KPChargeAmtVO && kpChargeAmtListener != null){
			kpChargeAmtListener.onChargeAmtReceivedSuccess((KPChargeAmtVO)valueObject);
		}
	}

	@Override
	public void onFailure(Error error) {
		// The old count is passed, so only the first failure can retry for 1007, and later
		// failures go to the listener. A retry builds a new RestHelper, which replaces
		// mRestHelper.
		if(isAuthenticationError(error, mAttemptCount++))
			getChargeAmt(sessionId);
		else if(kpChargeAmtListener != null){
			kpChargeAmtListener.onChargeAmtReceivedFailure(error);
		}

	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
