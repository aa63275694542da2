/*
 * Posts a purchase-history lookup for the logged-in user's wallet and passes the parsed
 * PurchaseHistoryVO to a KPPurchaseHistoryListener. getpurchaseHistory stores the request object,
 * checks login and configuration, builds the receipts lookup URL from the wallet id, adds the
 * sensor-data header when one is available, and posts the request as JSON with this controller as
 * the REST callback. Failures retry through shouldRetry by calling getpurchaseHistory again with
 * the stored request. Only a failure that is not retried reaches the listener.
 */
package adapter;

import android.text.TextUtils;

import app.devicetag.BraleRioUtils;
import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPPurchaseHistoryController;
import com.melvivex.mcommerce.opal.framework.listener.KPPurchaseHistoryListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.PurchaseHistoryVO;
import com.melvivex.mcommerce.opal.bralerio.model.PurchasehistoryPO;

import java.util.WeakHashMap;

import botmanager.SensorDataProvider;

public class PurchaseHistoryController extends BaseController implements IKPPurchaseHistoryController, IRestListener {
	/**
	 * Kept across retries on this instance and increased once per failure.
	 */
	private int retryCount;
	private KPPurchaseHistoryListener listener;
	private PurchasehistoryPO purchaseHistoryPO;

	public PurchaseHistoryController(KPPurchaseHistoryListener listener) {
		this.listener = listener;
	}

	@Override
	public void getpurchaseHistory(PurchasehistoryPO purchasehistoryPO) {
		// Stored so that onFailure can resend the same request on a retry.
		purchaseHistoryPO = purchasehistoryPO;

	// A missing app instance or auth component, or a user who is not logged in, fails with
	// AUTH_ERROR.
	if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null && MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null
					&& MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null
					&& MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL() != null) {
				StringBuilder URL = new StringBuilder(MelvivexPhoneApplication
						.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL());
				// An empty wallet id, or a missing base URL, sends no request and produces no
				// listener callback.
				if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId())) {
					// For wallet id "W1" this appends "payment/v1/wallets/W1/receipts/lookup" to
					// the base URL.
					URL.append("payment/v1/").append("wallets/").append
							(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId()).append("/receipts");
					URL.append("/lookup");
					WeakHashMap<String, String> mHeaders = BraleRioUtils.buildRequestHeaders();

					// The header is added only when sensor data is available, so otherwise the
					// request goes out without it.
					if (SensorDataProvider.isSensorDataAvailable()) {
						mHeaders.put("X-acf-sensor-data", SensorDataProvider.getSensorData());
					}

					// Plain Gson serializes every non-transient field and leaves out fields that
					// are null.
					RestHelper purchaseHistoryRestHelper = new RestHelper(this, Method.POST, URL.toString(), new Gson().toJson(purchaseHistoryPO),
							mHeaders, PurchaseHistoryVO.class, null);
					purchaseHistoryRestHelper.performTask();
				}
			}
		} else {
		if (listener != null) {
			listener.onHistoryDataReceivedFailure(new Error(ErrorType.AUTH_ERROR));
		}
	}
	}

	@Override
	public void onFailure(Error e) {
		// shouldRetry sees 0 on the first failure. A retry runs the full login and URL checks
		// again.
		if (shouldRetry(e, retryCount++)) {
			getpurchaseHistory(purchaseHistoryPO);
		} else {
			if (listener != null) {
				listener.onHistoryDataReceivedFailure(e);
			}
		}
	}

	@Override
	public void onSuccess(Object vo) {
		// Results of any other type, or null, are ignored without a callback.
		if (vo != null && vo instanceof PurchaseHistoryVO) {
			PurchaseHistoryVO purchaseHistoryVO = (PurchaseHistoryVO) vo;
			if (listener != null) {
				listener.onHistoryDataReceivedSuccess(purchaseHistoryVO);
			}
		}
	}

	/**
	 * Empty, so responses delivered here never reach the listener.
	 */
	@Override
	public void onSuccessWithHeaders(RestResponseModel restResponseModel) {
	}
}
