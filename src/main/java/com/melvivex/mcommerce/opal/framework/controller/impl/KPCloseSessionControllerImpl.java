/*
 * Marks a payment session closed. Once the wallet token check has succeeded, it PUTs a
 * CloseSessionPO with status "SESSION_CLOSED" to the session's status endpoint. The controller has
 * no listener: token failures, REST successes and REST failures are all received and discarded, so
 * the caller gets no result. The response class passed to RestHelper is PurchaseHistoryVO.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPCloseSessionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.CloseSessionPO;
import com.melvivex.mcommerce.opal.bralerio.model.PurchaseHistoryVO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

public class KPCloseSessionControllerImpl extends KPBaseController implements IKPCloseSessionController, IRefreshTokenListener, IRestListener {
	
	/**
	 * Set by closeSession and read later, when the token callback builds the URL.
	 */
	private String mSessionId;

	@Override
	public void closeSession(String sessionId, String isCustSessionClose) {
		mSessionId = sessionId;
		// The PUT waits until the token check calls onRefreshTokenSuccess.
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}


	@Override
	public void onRefreshTokenSuccess() {
		// If the user is signed out, or the config or base URL is null, no request is made.
		if (MelvivexPhoneApplication.getInstance()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && 
					MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null){
				
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
		        urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append(mSessionId).append("/status");
		        // The body is built new on each call. The URL has the form base +
		        // "payment/bralerio/v1/sessions/<id>/status".
		        new RestHelper(this, RestHelper.Method.PUT, urlStrBuilder.toString(), new Gson().toJson(new CloseSessionPO("SESSION_CLOSED")), BraleRioUtil.getRequestHeader(), 
				        												PurchaseHistoryVO.class, null).performTask();
			}
			
	        
		}
	}

	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
	}

	@Override
	public void onWalletError(String error) {
	}

	@Override
	public void onSuccess(Object valueObject) {	
	}

	@Override
	public void onFailure(Error error) {	
	}
	

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
