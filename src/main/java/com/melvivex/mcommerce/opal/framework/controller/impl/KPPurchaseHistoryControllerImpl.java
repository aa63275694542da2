/*
 * Fetches a purchase history with a two-step flow. getpurchaseHistory stores the request and asks
 * RefreshTokenControllerImpl to check the wallet token, passing this object as the listener. The
 * token callbacks then either POST the request as JSON through RestHelper or report AUTH_ERROR.
 * The REST callbacks pass a PurchaseHistoryVO or an Error to the KPPurchaseHistoryListener. An
 * authentication failure reruns the whole flow with the stored request, counted by mAttemptCount
 * across calls.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPPurchaseHistoryController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPPurchaseHistoryListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.bralerio.model.PurchaseHistoryVO;
import com.melvivex.mcommerce.opal.bralerio.model.PurchasehistoryPO;
import com.melvivex.mcommerce.opal.bralerio.util.BraleRioUtil;

public class KPPurchaseHistoryControllerImpl extends KPBaseController implements IRefreshTokenListener, IKPPurchaseHistoryController, IRestListener {

	/**
	 * Set by getpurchaseHistory before the token check, then serialized as the POST body and sent
	 * again when onFailure restarts the flow.
	 */
	private PurchasehistoryPO mPurchasehistoryPO;
	private KPPurchaseHistoryListener mKPPurchaseHistoryListener;
	
	/**
	 * Count of REST failures on this instance; it is only increased, in onFailure, and is handed
	 * to isAuthenticationError.
	 */
	private int mAttemptCount;
	
	public KPPurchaseHistoryControllerImpl(KPPurchaseHistoryListener kpPurchaseHistoryListener) {
		// The listener may be null; every callback checks it before use.
		mKPPurchaseHistoryListener = kpPurchaseHistoryListener;

	}

	@Override
	public void getpurchaseHistory(PurchasehistoryPO purchaseHistoryPO) {
		mPurchasehistoryPO = purchaseHistoryPO;
		
		// Nothing is sent here; the request goes out from onRefreshTokenSuccess once the token
		// check calls back.
		RefreshTokenControllerImpl.getInstance().checkWalletToken(this);
	}
	
	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenSuccess()
	 */
	@Override
	public void onRefreshTokenSuccess() {
		// Only a signed-in user gets a request; otherwise the listener receives AUTH_ERROR.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null
					&& MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL() != null) {
				StringBuilder urlStrBuilder = new StringBuilder(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getBraleRioBaseURL());
				
				if(MelvivexPhoneApplication.getInstance() != null
						&& MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null
						&& !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId())) {
					
					// For wallet id "w1" the URL is base +
					// "payment/v1/wallets/w1/receipts/lookup".
					urlStrBuilder.append("payment/v1/").append("wallets/")
							.append(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getWalletId()).append("/receipts")
							.append("/lookup");
					// Gson turns the stored request into the JSON body, and the response is parsed
					// as PurchaseHistoryVO; no retry policies are passed.
					new RestHelper(this,RestHelper.Method.POST, urlStrBuilder.toString(), new Gson().toJson(mPurchasehistoryPO), BraleRioUtil.getRequestHeader(),PurchaseHistoryVO.class, null).performTask();
				}
			}
		}else{
			if(mKPPurchaseHistoryListener != null){
				mKPPurchaseHistoryListener.onHistoryDataReceivedFailure(new Error(ErrorType.AUTH_ERROR));
			}
		}
	}

	/*
	 * ( non-Javadoc)
	 *@see com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener#onRefreshTokenFailure()
	 */
	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
		if(mKPPurchaseHistoryListener != null){
			mKPPurchaseHistoryListener.onHistoryDataReceivedFailure(new Error(ErrorType.AUTH_ERROR));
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
		// A null result or one of another type is dropped without calling the listener.
		if(valueObject != null && valueObject instanceof PurchaseHistoryVO){
			if(mKPPurchaseHistoryListener != null){
				mKPPurchaseHistoryListener.onHistoryDataReceivedSuccess((PurchaseHistoryVO) valueObject);
			}
		}
	}

	@Override
	public void onFailure(Error error) {
		// The count is passed before it is increased, so the first failure passes 0 and leaves 1;
		// if the base class treats it as an authentication error, the token check and POST repeat
		// with the same request.
		if(isAuthenticationError(error, mAttemptCount++)){
			getpurchaseHistory(mPurchasehistoryPO);
		}else{
			if(mKPPurchaseHistoryListener != null){
				mKPPurchaseHistoryListener.onHistoryDataReceivedFailure(error);
			}			
		}
	}

	/** Only the response body is used. */
	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}
}
