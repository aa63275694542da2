/*
 * Looks up the payment status of a session through a two-step flow. retrivePaymentStatus stores
 * the session id and asks a refresh-token controller to check and refresh the token.
 * onRefreshTokenSuccess then builds a GET URL from that id and starts a RestHelper with a retry
 * policy read from configuration. Results go to the KPRetrivePaymentStatusListener. The helper is
 * kept so cancelRetrivePaymentStatusRequest can stop the latest request, and authentication
 * failures restart the flow with the stored id.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPRetrievePaymentStatusController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPRetrivePaymentStatusListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.PaymentStatusVO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

import java.util.ArrayList;
import java.util.List;

public class KPRetrievepaymentStatusControllerImpl extends KPBaseController implements IKPRetrievePaymentStatusController, IRefreshTokenListener, IRestListener {

	private KPRetrivePaymentStatusListener mRetrivePaymentStatusListener;

	/**
	 * Session id from the latest retrivePaymentStatus call; it is put into the URL and reused when
	 * onFailure retries.
	 */
	private String mSessionId;

	/**
	 * Count of REST failures on this instance, only increased in onFailure and passed to
	 * isAuthenticationError.
	 */
	private int mAttemptCount;
	
	/**
	 * Helper for the most recent request, null until the first token success; each new request
	 * replaces it.
	 */
	private RestHelper mRestHelper;

	public KPRetrievepaymentStatusControllerImpl(KPRetrivePaymentStatusListener retrivePaymentStatusListener) {
		mRetrivePaymentStatusListener = retrivePaymentStatusListener;
	}

	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenSuccess()
	 */
	@Override
	public void onRefreshTokenSuccess() {
		// When the user is signed out, the listener is told of failure with a null Error, whereas
		// a failed token refresh passes AUTH_ERROR.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null) {
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
				// Session "s1" gives base + "payment/bralerio/v1/sessions/s1/authorizations". A
				// null id is appended as the text "null".
				urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append(mSessionId).append("/authorizations");
				// A single policy is built: the attempt count and the interval come from
				// configuration and are tied to the code "1006". RestHelper decides how the policy
				// is applied.
				List<RestRetryPolicy> requestPolicies = new ArrayList<RestRetryPolicy>();
				requestPolicies.add(new RestRetryPolicy(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKPNumOfAttemptsForPayStatusAPI(), MelvivexPhoneApplication.getInstance()
						.getConfigurationUtils().getConfig().getKPIntervalBetweenPayStatusAtempts(), "1006"));
				// A GET carries no body, so null is passed; the response is parsed as
				// PaymentStatusVO.
				mRestHelper = new RestHelper(this, Method.GET, urlStrBuilder.toString(), null, BraleRioUtil.getRequestHeader(), PaymentStatusVO.class, requestPolicies);
				mRestHelper.performTask();
			}
		} else {
			if (mRetrivePaymentStatusListener != null) {
				mRetrivePaymentStatusListener.onPaymentStatusReceivedFailure(null);
			}
		}
	}

	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenFailure()
	 */
	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if (mRetrivePaymentStatusListener != null) {
			mRetrivePaymentStatusListener.onPaymentStatusReceivedFailure(new Error(ErrorType.AUTH_ERROR));
		}
	}

	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onWalletError(String)
	 */
	@Override
	public void onWalletError(String error) {
		// no implementation .
	}

	@Override
	public void onSuccess(Object valueObject) {
		// A null result or one of another type is ignored and the listener is not called.
		if (valueObject != null && valueObject instanceof PaymentStatusVO) {
			if (mRetrivePaymentStatusListener != null) {
				mRetrivePaymentStatusListener.onPaymentStatusReceivedSuccess((PaymentStatusVO) valueObject);
			}
		}
	}

	@Override
	public void onFailure(Error error) {
		// The old count is passed, then increased: the first failure passes 0 and leaves 1. If it
		// counts as an authentication error, the token check and the GET run again for mSessionId.
		if (isAuthenticationError(error, mAttemptCount++)) {
			retrivePaymentStatus(mSessionId);
		} else {
			if (mRetrivePaymentStatusListener != null) {
				mRetrivePaymentStatusListener.onPaymentStatusReceivedFailure(error);
			}
		}
	}

	@Override
	public void retrivePaymentStatus(String sessionId) {
		mSessionId = sessionId;
		// The request is deferred until the token callback arrives.
		adapter.RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(this);
	}

	@Override
	public void cancelRetrivePaymentStatusRequest() {
		// Before any request is built this does nothing; only the latest helper can be cancelled.
		if(mRestHelper != null){
			mRestHelper.cancel();
		}
	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
