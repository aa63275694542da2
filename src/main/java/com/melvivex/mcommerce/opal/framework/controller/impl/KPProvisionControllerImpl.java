/*
 * Posts a provisioning request to the configured base URL after the wallet token check, then turns
 * the reply into success or failure on the provision listener. provisionBraleRio stores the
 * request and hands itself to the token controller as the listener for that check. A successful
 * check posts the stored request through RestHelper, whose reply lands in onSuccess or onFailure.
 * Only a reply whose status equals "provisioned", ignoring case, counts as success.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPProvisionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionVO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

public class KPProvisionControllerImpl extends KPBaseController implements IKPProvisionController, IRefreshTokenListener, IRestListener {

	/**
	 * Receives every outcome; each report to it is skipped when it is null.
	 */
	private KPProvisionListener provisionListener;
	/**
	 * Kept so the token callback can serialize it, and so an authentication retry resends the same
	 * request.
	 */
	private KPProvisionPO braleRioProvisionPO;
	/**
	 * Compared case-insensitively with the reply's status, so "Provisioned" also counts as
	 * success.
	 */
	private static final String PROVISION_STR = "provisioned";
	
	/**
	 * Failures seen by this instance; the value before incrementing goes to isAuthenticationError,
	 * so the first failure passes 0.
	 */
	private int mAttemptCount;

	public KPProvisionControllerImpl(KPProvisionListener provisionListener) {
		this.provisionListener = provisionListener;
	}

	@Override
	public void provisionBraleRio(KPProvisionPO braleRioProvisionReqObj) {
		this.braleRioProvisionPO = braleRioProvisionReqObj;
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}

	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenSuccess()
	 */
	@Override
	public void onRefreshTokenSuccess() {
		if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()){
			// With the configuration or base URL absent, nothing is sent and the listener hears
			// nothing.
			if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null){
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
				// The path is appended with no separator, so a base URL ending in "/" gives base +
				// "payment/bralerio/v1/provision".
				urlStrBuilder.append("payment/bralerio/v1/").append("provision");
				// The stored request goes out as a JSON body with the BraleRio headers and no
				// retry policies; the reply comes back through onSuccess or onFailure.
				new RestHelper(this, Method.POST, urlStrBuilder.toString(), new Gson().toJson(braleRioProvisionPO), BraleRioUtil.getRequestHeader(), KPProvisionVO.class,null).performTask();
			}
		} else{
			if(provisionListener != null){
				this.provisionListener.onKPProvisionStatusFailure(new Error(ErrorType.AUTH_ERROR));
			}
		}
	}

	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenFailure()
	 */
	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if(provisionListener != null){
			this.provisionListener.onKPProvisionStatusFailure(new Error(ErrorType.AUTH_ERROR));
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
		// A null or other-typed reply is dropped without a listener call.
		if(valueObject != null && valueObject instanceof KPProvisionVO){
			KPProvisionVO melvivexProvisionVO = (KPProvisionVO) valueObject;
			if(provisionListener != null && melvivexProvisionVO != null && !TextUtils.isEmpty(melvivexProvisionVO.getStatus())){
				// Status "pending" reports failure "provision01"; a null or empty status reaches
				// the else-if below and reports the same error.
				if(melvivexProvisionVO.getStatus().equalsIgnoreCase(PROVISION_STR)){
					provisionListener.onKPProvisionStatusSuccess(true);
				} else{// If status is not "provisioned"
					provisionListener.onKPProvisionStatusFailure(new Error("provision01"));
				}
			} else if(provisionListener != null){
			provisionListener.onKPProvisionStatusFailure(new Error("provision01"));	
			}
		}

	}

	@Override
	public void onFailure(Error error) {
		// An authentication error resends through provisionBraleRio, which checks the token again
		// before posting; any other error goes straight to the listener.
		if(isAuthenticationError(error, mAttemptCount++)){
			provisionBraleRio(braleRioProvisionPO);
		}else{
			if(provisionListener != null){
				provisionListener.onKPProvisionStatusFailure(error);
			}
		}
	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
