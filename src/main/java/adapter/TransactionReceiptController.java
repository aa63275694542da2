/*
 * Fetches the receipt for a payment transaction, retrying when the request fails.
 * getTransactionReceipt checks login and config, builds the receipts URL from the stored
 * transaction id, and issues a GET through a RestHelper with a retry policy taken from config. The
 * helper is kept in a field so cancelGetTransactionReceiptRequest can stop it. onFailure asks the
 * inherited shouldRetry whether to retry and, if so, runs the whole fetch again. retryCount
 * carries the number of attempts across those repeated calls.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPTransactionReceiptController;
import com.melvivex.mcommerce.opal.framework.listener.KPTransactionReceiptListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import app.devicetag.BraleRioUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionReceiptController extends BaseController implements
	IKPTransactionReceiptController, IRestListener {

    private KPTransactionReceiptListener listener;
    private RestHelper restHelper;
    private String transactionId;
    private int retryCount;

    public TransactionReceiptController(KPTransactionReceiptListener listener) {
	this.listener = listener;
    }

    @Override
    public void getTransactionReceipt(String transactionId) {

	// The id is stored so that a retry from onFailure can rebuild the same URL.
	this.transactionId = transactionId;

	// A missing application, auth component, app utils or config, or a logged-out user, gives a
	// failure with a null error; there is no AUTH_ERROR here.
	if (null == MelvivexPhoneApplication.getInstance() ||
		null == MelvivexPhoneApplication.getInstance()
		.getAuthComponent()
	|| !MelvivexPhoneApplication.getInstance().getAuthComponent()
	.isLoggedIn()
	|| MelvivexPhoneApplication.getInstance()
	.getAppUtils()==null || MelvivexPhoneApplication.getInstance()
	.getAppUtils().getConfig()==null) {
    if(null != listener) {
	listener.onReceiptDataReceivedFailure(null);
    }
    return;
}

String serviceUrl = null;
// Without a base URL no request is made and the listener gets a failure with a null error.
if (null != MelvivexPhoneApplication.getInstance() && 
		null != MelvivexPhoneApplication.getInstance().getAppUtils() &&
		null != MelvivexPhoneApplication.getInstance().getAppUtils()
		.getConfig() &&
		null != MelvivexPhoneApplication.getInstance().getAppUtils()
		.getConfig().getBraleRioBaseURL()) {

	// prepare the url
	StringBuilder url = new StringBuilder(MelvivexPhoneApplication.
			getInstance().getAppUtils().getConfig()
			.getBraleRioBaseURL()).append("payment/bralerio/v1/")
					.append("sessions/")
					.append(this.transactionId).append("/receipts");
	// For example, id "T1" gives base + "payment/bralerio/v1/sessions/T1/receipts"; a null id is
	// appended as the text "null".
	serviceUrl = url.toString();

	// The one retry policy takes its attempt count and interval from config and is tagged "1006".
	List<RestRetryPolicy> policyList = new ArrayList<RestRetryPolicy>();
	policyList
	.add(new RestRetryPolicy(
			MelvivexPhoneApplication
			.getInstance()
			.getAppUtils()
			.getConfig()
			.getKPNumOfAttemptsForReceiptAPI(),
			MelvivexPhoneApplication
			.getInstance()
			.getAppUtils()
			.getConfig()
			.getKPIntervalBetweenReceiptAtempts(),
			"1006"));

	// Each call replaces the stored helper, so a cancel acts only on the most recent request.
	this.restHelper = new RestHelper(this, 
			RestHelper.Method.GET,serviceUrl, null, BraleRioUtils.
			buildRequestHeaders(), KPTransactionReceiptVO.class, policyList);
	this.restHelper.performTask();

} else if (null != listener) {
	listener.onReceiptDataReceivedFailure(null);
}
}

@Override
public void cancelGetTransactionReceiptRequest(){
    // Before the first request there is no helper, and cancelling does nothing.
    if(null!=this.restHelper) {
	restHelper.cancel();
    }
    }

@Override
public void onSuccess(Object object) {
	// The counter is reset on any success, so a later request starts counting from zero.
	retryCount = 0;
	// Replies of any other type reach no listener call.
	if (null != object && object instanceof KPTransactionReceiptVO) {

		// found data, need to show this
		if(null!=listener) {
			listener.onReceiptDataReceivedSuccess((KPTransactionReceiptVO) object);
		}
	}
}

@Override
public void onFailure(Error error) {

	// retryCount is post-incremented, so the first failure is checked with 0. It is reset when a
	// request succeeds or gives up, so each new request starts afresh. A retry rebuilds the URL
	// and the helper from the stored transactionId.
	if(shouldRetry(error, retryCount++)) {
		getTransactionReceipt(this.transactionId);

	}
	else {
		retryCount = 0;
		if(null!=listener) {
			listener.onReceiptDataReceivedFailure(error);
		}
	}
}

@Override
public void onSuccessWithHeaders(RestResponseModel object) {

}

}
