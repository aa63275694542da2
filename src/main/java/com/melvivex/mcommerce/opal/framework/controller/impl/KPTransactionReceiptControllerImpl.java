/*
 * Fetches the receipt for a payment session after the wallet token check, using a GET with a
 * configured retry policy, and reports it to the receipt listener. getTransactionReceipt stores
 * the session id and hands itself to the token controller. A successful check builds the receipts
 * URL and keeps the RestHelper so cancelGetTransactionReceiptRequest can stop it. Replies arrive
 * in onSuccess or onFailure, and authentication failures rerun getTransactionReceipt with the
 * stored id.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPTransactionReceiptController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPTransactionReceiptListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

import java.util.ArrayList;
import java.util.List;

public class KPTransactionReceiptControllerImpl extends KPBaseController implements IRefreshTokenListener, IKPTransactionReceiptController, IRestListener {

	private KPTransactionReceiptListener mKPTransactionReceiptListener;

	/**
	 * Written by getTransactionReceipt and read when the URL is built; a later call replaces it.
	 */
	private String mSessionId;

	/**
	 * Failures seen by this instance; the pre-increment value goes to isAuthenticationError, so
	 * the first failure passes 0.
	 */
	private int mAttemptCount;
	
	/**
	 * Holds only the latest request, the one the cancel method reaches.
	 */
	private RestHelper mRestHelper;
	
	public KPTransactionReceiptControllerImpl(KPTransactionReceiptListener kpTransactionReceiptListener) {
		mKPTransactionReceiptListener = kpTransactionReceiptListener;

	}
	
	/*
	 * ( non-Javadoc)
	 * 
	 * @see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenSuccess()
	 */
	@Override
	public void onRefreshTokenSuccess() {

		// The configuration checks sit in this outer test too, so a missing configuration reports
		// a null failure here. A present configuration without a base URL falls through the inner
		// test and sends nothing.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()
				&& MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null) {

			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null) {

				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
				// Session "s1" gives base + "payment/bralerio/v1/sessions/s1/receipts". A null id
				// is appended as "null".
				urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append(mSessionId).append("/receipts");
				
				// Attempt count and interval come from the receipt settings, together with the
				// "1006" code string.
				List<RestRetryPolicy> requestPolicies = new ArrayList<RestRetryPolicy>();
				requestPolicies.add(new RestRetryPolicy(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getKPNumOfAttemptsForReceiptAPI(), MelvivexPhoneApplication.getInstance()
						.getConfigurationUtils().getConfig().getKPIntervalBetweenReceiptAtempts(), "1006"));
				
		       // No body is sent; KPTransactionReceiptVO is the reply type onSuccess accepts.
		       mRestHelper =  new RestHelper(this, Method.GET, urlStrBuilder.toString(), null, BraleRioUtil.getRequestHeader(), KPTransactionReceiptVO.class, requestPolicies);
				mRestHelper.performTask();
			}
		} else {
			if (mKPTransactionReceiptListener != null) {
				mKPTransactionReceiptListener.onReceiptDataReceivedFailure(null);
			}
		}
	}

	/*
	 * ( non-Javadoc)
	 * 
	 * @see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenFailure()
	 */
	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if (mKPTransactionReceiptListener != null) {
			// A failed token refresh reports AUTH_ERROR, unlike the null error of the signed-out
			// case.
			mKPTransactionReceiptListener.onReceiptDataReceivedFailure(new Error(ErrorType.AUTH_ERROR));
		}
	}

	/*
	 * ( non-Javadoc)
	 * 
	 * @see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onWalletError(String)
	 */
	@Override
	public void onWalletError(String error) {
		// no implementation .
	}

	@Override
	public void onSuccess(Object valueObject) {
		// Null or other-typed replies produce no callback.
		if (valueObject != null && valueObject instanceof KPTransactionReceiptVO) {
			if (mKPTransactionReceiptListener != null) {
				mKPTransactionReceiptListener.onReceiptDataReceivedSuccess((KPTransactionReceiptVO) valueObject);
			}
		}
	}

	@Override
	public void onFailure(Error error) {
		// An authentication error goes back through getTransactionReceipt so the token is checked
		// before resending; other errors are passed on.
		if (isAuthenticationError(error, mAttemptCount++)) {
			getTransactionReceipt(mSessionId);
		} else {
			if (mKPTransactionReceiptListener != null) {
				mKPTransactionReceiptListener.onReceiptDataReceivedFailure(error);
			}
		}
	}


	@Override
	public void getTransactionReceipt(String sessionId) {
		mSessionId = sessionId;
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}

	@Override
	public void cancelGetTransactionReceiptRequest() {
		// Does nothing until the first request has been built.
		if(mRestHelper != null){
			mRestHelper.cancel();
		}
	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
