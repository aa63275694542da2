/*
 * Sends a provisioning request and reports the outcome to a KPProvisionListener. provisionBraleRio
 * stores the request object and, if the user is logged in and a base URL is configured, asks
 * DeviceTagChecker for the device-tag status, passing this controller as the callback.
 * onDeviceTagStatusRetrieved builds the headers and JSON body, then refreshes the token before
 * posting. The REST result returns through onSuccess or onFailure, and a retry reruns the whole
 * chain with the same stored provisionPO. fingerprintEnabled carries the user's flag from the tag
 * callback to the success callback.
 */
package adapter;

import android.text.TextUtils;

import app.devicetag.DeviceTagChecker;
import app.devicetag.BraleRioSessionStore;
import app.devicetag.BraleRioUtils;
import app.controller.ControllerFactory;
import com.google.gson.GsonBuilder;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPProvisionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionVO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

import java.util.WeakHashMap;

public class ProvisionController extends BaseController implements IKPProvisionController, IRestListener, DeviceTagStatusListener {
	/**
	 * Counts failed attempts on this instance and is passed to shouldRetry on each failure.
	 */
	private int retryCount;
	private KPProvisionPO provisionPO;
	private KPProvisionListener listener;
	private boolean fingerprintEnabled;
	private String profileId;

	public ProvisionController(KPProvisionListener listener, String profileId) {
		this.listener = listener;
		this.profileId = profileId;
	}

	@Override
	public void onDeviceTagStatusRetrieved(UserInfo userInfo) {
		// If the headers or userInfo are null, nothing is sent and the listener is not called.
		WeakHashMap<String, String> mHeaders = BraleRioUtils.buildRequestHeaders();

		if (mHeaders != null && userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.getDeviceTag())) {

				mHeaders.put("x-device-tag", userInfo.getDeviceTag());

				// provisionPO is dereferenced here, so provisionBraleRio must have been given a
				// non-null object.
				if (!TextUtils.isEmpty(provisionPO.getPageId())) {
					mHeaders.put("x-page-id", provisionPO.getPageId());
				}

				// Kept in a field because onSuccess runs later and reports this value to the
				// listener.
				fingerprintEnabled = userInfo.isFingerprintEnabledForUser();

				if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken())) {
					mHeaders.put("master_token", MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
				}

				// No separator is added, so base B becomes "Bpayment/bralerio/v2/provision" and B
				// must end with a path separator.
				final StringBuilder provisionURL = new StringBuilder(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL());
				provisionURL.append("payment/bralerio/v2/");
				provisionURL.append("provision");

				final String payload = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create().toJson(provisionPO);

				// The URL and payload are fixed before the refresh. Only the success callback sets
				// access_token and sends the request.
				ControllerFactory.createRefreshTokenController().checkAndRefreshToken(new IRefreshTokenListener() {
					@Override
					public void onRefreshTokenSuccess() {
						// The access token is read inside the callback so the request carries the
						// token as it stands after the refresh.
						mHeaders.put("access_token", MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken());
						RestHelper provisionRestHelper = new RestHelper(ProvisionController.this, Method.POST, provisionURL.toString(), payload, mHeaders, KPProvisionVO.class, null);
						provisionRestHelper.performTask();
					}

					@Override
					public void onWalletError(String walletMessage) {
						if (listener != null) {
							listener.onKPProvisionStatusFailure(new Error("defaultHttpErrorMessage"));
						}
					}

					@Override
					public void onRefreshTokenFailure(Error e) {
						if (listener != null) {
							listener.onKPProvisionStatusFailure(e);
						}
					}
				});
			} else {
				// An empty device tag ends the flow with a generic failure and no request.
				listener.onKPProvisionStatusFailure(new Error("defaultHttpErrorMessage"));
			}
		}
	}

	@Override
	public void onFailure(Error e) {

		// The post-increment passes the count before this failure, so shouldRetry sees 0 on the
		// first failure and 1 on the second.
		if (shouldRetry(e, retryCount++)) {
			provisionBraleRio(provisionPO);
		} else {
			if (listener != null) {
				listener.onKPProvisionStatusFailure(e);
			}
		}
	}

	@Override
	public void onSuccess(Object vo) {
		// A null result or one of another type produces no listener callback.
		if (vo != null && vo instanceof KPProvisionVO) {
			KPProvisionVO provisionVO = (KPProvisionVO) vo;

			if(listener != null && !TextUtils.isEmpty(provisionVO.getStatus())) {
				// The match ignores case, so "provisioned" and "De-Provisioned" both count as
				// success and any other status is reported as "provision01".
				if (provisionVO.getStatus().equalsIgnoreCase("PROVISIONED") || provisionVO.getStatus().equalsIgnoreCase("de-provisioned")) {
					if (!TextUtils.isEmpty(provisionVO.getDeviceTag())) {
						// Provision details are saved only when a device tag came back, but last4
						// is saved on every accepted status.
						BraleRioSessionStore.saveProvisionDetails(provisionVO, profileId);
					}
					BraleRioSessionStore.saveLast4(provisionVO.getLast4());
					listener.onKPProvisionStatusSuccess(fingerprintEnabled);
				} else {
					listener.onKPProvisionStatusFailure(new Error("provision01"));
				}
			} else if (listener != null) {
				listener.onKPProvisionStatusFailure(new Error("provision01"));
			}

		}
	}

	/**
	 * Left empty, so responses delivered here produce no listener callback.
	 */
	@Override
	public void onSuccessWithHeaders(RestResponseModel responseModel) {
	}

	@Override
	public void provisionBraleRio(KPProvisionPO provisionKPPO) {
		provisionPO = provisionKPPO;

		// Not being logged in, or a missing app instance or auth component, fails with AUTH_ERROR.
		// Being logged in without a configured base URL sends nothing and calls nothing.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null && MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL() != null) {
				new DeviceTagChecker().retrieveDeviceTagStatus(this);
			}
		} else {
			if (listener != null) {
				listener.onKPProvisionStatusFailure(new Error(ErrorType.AUTH_ERROR));
			}
		}
	}
}
