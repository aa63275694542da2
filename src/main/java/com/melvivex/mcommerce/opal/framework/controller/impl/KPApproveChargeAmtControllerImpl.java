/*
 * Approves a charge amount for a payment session. approveChargeAmt stores the session id and
 * request, then asks the token refresher to check the token. When the refresh succeeds and the
 * user is signed in, a PUT request with the body serialised as JSON goes to the session's tenders
 * path. REST results arrive in onSuccess and onFailure and are passed on to the listener. When
 * isAuthenticationError accepts a failure, the whole flow restarts from the stored fields.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPApproveChargeAmtController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPApproveChargeAmtListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.ApproveChargeAmtPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

public class KPApproveChargeAmtControllerImpl extends KPBaseController implements IKPApproveChargeAmtController, IRestListener,
		IRefreshTokenListener {
	
	private KPApproveChargeAmtListener mKPApproveChargeAmtListener;
	/**
	 * The request and session id are kept in fields because the refresh callback and any retry
	 * read them after approveChargeAmt returns, so a second call before the first finishes
	 * overwrites them.
	 */
	private ApproveChargeAmtPO mApproveChargeAmtPO;
	private String mSessionId;
	/**
	 * Counts the failures passed to isAuthenticationError; it starts at 0 and only grows.
	 */
	private int mAttemptCount;
	
	
	public KPApproveChargeAmtControllerImpl(KPApproveChargeAmtListener kpApproveChargeAmtListener){
		mKPApproveChargeAmtListener = kpApproveChargeAmtListener;
	}
	
	@Override
	public void approveChargeAmt(String sessionId, ApproveChargeAmtPO approveChargeAmtPO) {
		mApproveChargeAmtPO = approveChargeAmtPO;
		mSessionId = sessionId;
		// Nothing is sent here; the request goes out only from onRefreshTokenSuccess.
		adapter.RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(this);
	}
	

	@Override
	public void onRefreshTokenSuccess() {
		if (MelvivexPhoneApplication.getInstance()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && 
					MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null){
				
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
		        // The path is appended without a leading slash, so the base URL must end with one,
		        // giving base + "payment/bralerio/v1/sessions/<id>/tenders".
		        urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append(mSessionId).append("/tenders");
		        // The response body is parsed as KPBaseVO, and this controller is the REST
		        // listener, so results come back to onSuccess and onFailure.
		        new RestHelper(this, RestHelper.Method.PUT, urlStrBuilder.toString(), new Gson().toJson(mApproveChargeAmtPO), 
																	 BraleRioUtil.getRequestHeader(), KPBaseVO.class, null).performTask();
				
			}
		}
		else{
			
			// A signed-out user gets a failure with a null error, whereas a failed refresh gets
			// AUTH_ERROR.
			if(mKPApproveChargeAmtListener != null)
				mKPApproveChargeAmtListener.onChargeAmtApprovedFailure(null);
				
		}
	}

	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if(mKPApproveChargeAmtListener != null)
			mKPApproveChargeAmtListener.onChargeAmtApprovedFailure(new Error(Error.ErrorType.AUTH_ERROR));
		
	}

	@Override
	public void onWalletError(String error) {
	}

	@Override
	public void onSuccess(Object valueObject) {
		// A null result or one of another type produces no listener call.
		if(valueObject != null && valueObject instanceof KPBaseVO && mKPApproveChargeAmtListener != null)
				mKPApproveChargeAmtListener.onChargeAmtApprovedSuccess((KPBaseVO)valueObject);
	}

	@Override
	public void onFailure(Error error) {
		// The count is passed before it is incremented, so the first failure is checked with 0 and
		// the next with 1. A retry goes back through token refresh with the stored session and
		// request.
		if(isAuthenticationError(error, mAttemptCount++))
			approveChargeAmt(mSessionId, mApproveChargeAmtPO);
		else if(mKPApproveChargeAmtListener != null)
			mKPApproveChargeAmtListener.onChargeAmtApprovedFailure(error);
		
	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
