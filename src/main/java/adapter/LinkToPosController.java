/*
 * Links the logged-in user to a point-of-sale session by sending the saved request as a PUT to the
 * sessions/qrcode endpoint. linkToPOS saves the request, checks login and base URL, then asks
 * DeviceTagChecker for the device tag. onDeviceTagStatusRetrieved adds that tag to the headers and
 * fires the request with this controller as REST listener. Results arrive in onSuccess or
 * onFailure, and a failure can restart the whole flow through shouldRetry.
 */
package adapter;

import android.text.TextUtils;

import app.devicetag.DeviceTagChecker;
import app.devicetag.BraleRioUtils;
import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPLinkToPOSController;
import com.melvivex.mcommerce.opal.framework.listener.KPLinkToPOSListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper.Method;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPLinkToPOSPO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

import java.util.WeakHashMap;

public class LinkToPosController extends BaseController implements IKPLinkToPOSController, IRestListener, DeviceTagStatusListener {
	/**
	 * Failures seen by this instance; it is only ever incremented, so the count carries over
	 * across linkToPOS calls.
	 */
	private int retryCount;
	private KPLinkToPOSListener listener;
	/**
	 * Request from the latest linkToPOS call, kept so the device-tag callback and retries reuse
	 * it.
	 */
	private KPLinkToPOSPO linkPO;



	public LinkToPosController(KPLinkToPOSListener listener) {
		this.listener = listener;
	}

	@Override
	public void linkToPOS(KPLinkToPOSPO linkKPPO) {
		linkPO = linkKPPO;

		// When logged in but no base URL is configured, no lookup starts and the listener gets no
		// callback.
		if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null && MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
			if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL() != null) {
				new DeviceTagChecker().retrieveDeviceTagStatus(this);
			}
		} else {
			// A logged-out user gets AUTH_ERROR at once, before any network work.
			if (listener != null) {
				listener.onPOSLinkedFailure(new Error(ErrorType.AUTH_ERROR));
			}
		}
	}

	@Override
	public void onDeviceTagStatusRetrieved(UserInfo userInfo) {
		WeakHashMap<String, String> mHeaders = BraleRioUtils.buildRequestHeaders();

		// If the headers or user info are null, the method returns without any callback.
		if (mHeaders != null && userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.getDeviceTag())) {

				mHeaders.put("x-device-tag", userInfo.getDeviceTag());

				// The path is appended straight after the base URL with no separator added, giving
				// base + "payment/bralerio/v1/sessions/qrcode".
				StringBuilder linkURL = new StringBuilder(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL());
				linkURL.append("payment/bralerio/v1/");
				linkURL.append("sessions/");
				linkURL.append("qrcode");

				// A wallet id is filled in only when the request lacks one; this changes the saved
				// request, so retries keep it.
				if (linkPO != null && TextUtils.isEmpty(linkPO.getWalletId()) && MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null){
					linkPO.setWalletId(MelvivexPhoneApplication.getInstance().getAuthComponent().getWalletId());
				}

				// The request is serialised with Gson and the response is parsed as KPBaseVO; both
				// outcomes return to this controller.
				RestHelper restHelper = new RestHelper(this, Method.PUT, linkURL.toString(), new Gson().toJson(linkPO),
						mHeaders, KPBaseVO.class, null);
				restHelper.performTask();
			}else {
				listener.onPOSLinkedFailure(new Error("defaultHttpErrorMessage"));
			}
		}
	}

	@Override
	public void onFailure(Error e) {
		// The post-increment passes the old count, so the first failure hands 0 to shouldRetry; a
		// retry reruns the login check and device-tag lookup.
		if (shouldRetry(e, retryCount++)) {
			linkToPOS(linkPO);
		} else {
			if (listener != null) {
				listener.onPOSLinkedFailure(e);
			}
		}
	}

	@Override
	public void onSuccess(Object vo) {
		// A null response or one of another type produces no callback.
		if (vo != null && vo instanceof KPBaseVO) {
			KPBaseVO baseVO = (KPBaseVO) vo;

			if (listener != null) {
				listener.onPOSLinkedSuccess(baseVO);
			}
		}
	}

	@Override
	public void onSuccessWithHeaders(RestResponseModel restResponseModel) {
	}
}
