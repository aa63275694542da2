/*
 * Links the signed-in wallet to a point-of-sale session. It PUTs a KPLinkToPOSPO to the sessions
 * qrcode endpoint and reports a KPBaseVO or an Error to a KPLinkToPOSListener. linkToPOS stores
 * the body and starts the wallet token check. onRefreshTokenSuccess fills in a missing wallet id
 * from the signed-in user, then serializes the body and sends it. One 1007 failure restarts the
 * flow through linkToPOS.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPLinkToPOSController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPLinkToPOSListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPLinkToPOSPO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

public class KPLinkToPOSControllerImpl extends KPBaseController implements IKPLinkToPOSController, IRefreshTokenListener, IRestListener {
	
	private KPLinkToPOSListener kpLinkToPOSListener;
	/**
	 * Kept so that the token callback and a retry can reuse it. onRefreshTokenSuccess may change
	 * this object by setting its wallet id.
	 */
	private KPLinkToPOSPO kpLinkToPOSPO;
	/**
	 * Changed only by the post-increment in onFailure, which allows at most one authentication
	 * retry.
	 */
	private int mAttemptCount;
	
	public KPLinkToPOSControllerImpl(KPLinkToPOSListener kpLinkToPOSListener){
		this.kpLinkToPOSListener = kpLinkToPOSListener;
	}

	@Override
	public void linkToPOS(KPLinkToPOSPO kpLinkToPOSPO) {
		this.kpLinkToPOSPO = kpLinkToPOSPO;
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}

	@Override
	public void onRefreshTokenSuccess() {
		if (MelvivexPhoneApplication.getInstance()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils()!=null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && 
					MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null){
				
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
		        // No session id goes into this path; the endpoint is base +
		        // "payment/bralerio/v1/sessions/qrcode".
		        urlStrBuilder.append("payment/bralerio/v1/").append("sessions/").append("qrcode");
		        
		 		// The wallet id is filled only when it is empty, so an id supplied by the caller
		 		// is kept. Because a retry reuses the same object, an id set here is still present
		 		// on the retry.
		 		if(kpLinkToPOSPO != null && TextUtils.isEmpty(kpLinkToPOSPO.getWalletId()) && MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null)
		                kpLinkToPOSPO.setWalletId(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId());
				
		 		// Serialization happens after the wallet id is set, so that id is included in the
		 		// PUT body.
		 		new RestHelper(this, RestHelper.Method.PUT, urlStrBuilder.toString(), new Gson().toJson(kpLinkToPOSPO), BraleRioUtil.getRequestHeader(), KPBaseVO.class, null).performTask();
				
			}
			
		}
		else{
			// A signed-out user gets an AUTH_ERROR here, whereas the approve and charge-amount
			// controllers pass null.
			if(kpLinkToPOSListener != null)
				kpLinkToPOSListener.onPOSLinkedFailure(new Error(Error.ErrorType.AUTH_ERROR));
		}
	}

	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if(kpLinkToPOSListener != null)
			kpLinkToPOSListener.onPOSLinkedFailure(new Error(Error.ErrorType.AUTH_ERROR));
	}

	@Override
	public void onWalletError(String error) {
	}

	@Override
	public void onSuccess(Object valueObject) {
		// A response of any other type is dropped without a callback.
		if(valueObject != null && valueObject instanceof KPBaseVO && kpLinkToPOSListener != null)
			kpLinkToPOSListener.onPOSLinkedSuccess((KPBaseVO)valueObject);
	}

	@Override
	public void onFailure(Error error) {
		// With the post-increment, the first failure checks 0 and may retry once for 1007; any
		// later failure reaches the listener.
		if(isAuthenticationError(error, mAttemptCount++))
			linkToPOS(kpLinkToPOSPO);
		else if(kpLinkToPOSListener != null)
			kpLinkToPOSListener.onPOSLinkedFailure(error);
	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
