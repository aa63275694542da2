/*
 * Polls the status of a payment session and reports the result to a KPSessionStatusListener.
 * getSessionStatus checks the login and builds a GET URL that contains the session id. It then
 * hands RestHelper a retry policy whose attempt count is the elapsed time divided by the
 * configured interval. Replies come back through onSuccess or onFailure, and cancelStatusRequest
 * stops the helper created most recently.
 */
package adapter;

import app.devicetag.BraleRioUtils;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPSessionStatusController;
import com.melvivex.mcommerce.opal.framework.listener.KPSessionStatusListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;

import java.util.ArrayList;
import java.util.List;

public class SessionStatusController implements IKPSessionStatusController,IRestListener {

	private KPSessionStatusListener listener;
	private RestHelper restHelper;
	/**
	 * Both code lists from the constructor are passed unchanged into the retry policy of every
	 * request.
	 */
	private ArrayList retryErrorCodes;
	private ArrayList retryCodes;
	private String sessionId;
	private double elapsedTime;

	public SessionStatusController(KPSessionStatusListener listener,
			ArrayList retryCodes, ArrayList retryErrorCodes) {
		this.listener = listener;
		this.retryCodes = retryCodes;
		this.retryErrorCodes = retryErrorCodes;
	}

	@Override
	public void getSessionStatus(String sessionId, double elapsedTime) {

		this.sessionId = sessionId;
		this.elapsedTime = elapsedTime;

		// A missing application, auth component or login gives the listener an AUTH_ERROR, and no
		// request is made.
		if (null == MelvivexPhoneApplication.getInstance()
				|| null == MelvivexPhoneApplication.getInstance().getAuthComponent()
				|| !MelvivexPhoneApplication.getInstance().getAuthComponent()
						.isLoggedIn()) {
			if(null != listener) {
				listener.onSessionStatusReceivedFailure(new Error(
						Error.ErrorType.AUTH_ERROR));
			}
			return;
		}

		String serviceUrl = null;
		// Without a config nothing is sent and the listener is not called. Otherwise the URL is
		// the base URL plus "payment/bralerio/v2/sessions/<sessionId>/status".
		if (null != BraleRioUtils.getBraleRioConfig()) {

			// prepare the url
			StringBuilder url = new StringBuilder(BraleRioUtils.getBraleRioConfig()
 					.getBraleRioBaseURL()).append("payment/bralerio/v2/")
 					.append("sessions/").append(this.sessionId).append("/status");
			serviceUrl = url.toString();

			List<RestRetryPolicy> policyList = new ArrayList<RestRetryPolicy>();
			// The policy gets the computed attempt count, the configured interval, the code "1006"
			// and the two code lists.
			policyList.add(new RestRetryPolicy(
					computeRetryAttempts(),
					BraleRioUtils.getBraleRioConfig()
							.getKPIntervalBetweenSessionStatusAtempts(),
					"1006", this.retryCodes,
					this.retryErrorCodes));
			this.restHelper = new RestHelper(this,
					RestHelper.Method.GET, serviceUrl, null,
					BraleRioUtils.buildRequestHeaders(), KPBaseVO.class,
					policyList);
			this.restHelper.performTask();

		}
	}

	private int computeRetryAttempts() {

		double totalTime = this.elapsedTime;
		// The division runs in double and is then truncated: an elapsed time of 30 with an
		// interval of 4 gives 7.5, so 7 is returned.
		int numRetries = (int) (totalTime / BraleRioUtils
				.getBraleRioConfig().getKPIntervalBetweenSessionStatusAtempts());
		return numRetries;
	}

	@Override
	public void onSuccess(Object object) {

		if (null != object && object instanceof KPBaseVO) {
			// found data, need to show this
			if(null!=listener) {
				listener.onSessionStatusReceivedSuccess((KPBaseVO) object);
			}
		} 
	}

	@Override
	public void onFailure(Error error) {
		if(null!=listener) {
			listener.onSessionStatusReceivedFailure(error);
		}
	}

	@Override
	public void onSuccessWithHeaders(RestResponseModel object) {
		
	}

	@Override
	public void cancelStatusRequest() {
		// Cancels only the helper from the latest getSessionStatus call, and does nothing before
		// the first request.
		if(null!=this.restHelper) {
			restHelper.cancel();
		}
		
	}

}
