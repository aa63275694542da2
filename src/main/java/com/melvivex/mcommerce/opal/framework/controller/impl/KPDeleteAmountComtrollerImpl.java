/*
 * Deletes the amounts recorded for a payment session by sending a DELETE to the session's amounts
 * endpoint after the wallet token check succeeds. deleteAmount stores the session id and starts
 * the check, and onRefreshTokenSuccess builds and sends the request. There is no listener, and
 * every callback has an empty body, so the outcome is not reported anywhere.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPDeleteAmountController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

public class KPDeleteAmountComtrollerImpl extends KPBaseController implements IKPDeleteAmountController, IRefreshTokenListener, IRestListener {
	
	/**
	 * Saved so that onRefreshTokenSuccess can read it once the token check finishes.
	 */
	private String mSessionId;

	@Override
	public void deleteAmount(String sessionId) {
		mSessionId = sessionId;
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}


	@Override
	public void onRefreshTokenSuccess() {
		// Nothing is sent for a signed-out user, or when the config or base URL is null.
		if (MelvivexPhoneApplication.getInstance()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && 
					MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null){
				
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
		        // This is the same path as the charge-amount GET, for example base +
		        // "payment/bralerio/v1/sessions/abc/amounts"; only the HTTP method differs.
		        urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append(mSessionId).append("/amounts");
		        
		        // This RestHelper constructor takes no response class or retry list. The helper is
		        // not kept in a field, so this request cannot be cancelled through the controller.
		        new RestHelper(this, RestHelper.Method.DELETE, urlStrBuilder.toString(), null, BraleRioUtil.getRequestHeader()).performTask();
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
