/*
 * Requests the charge amounts for a session with a GET to the BraleRio sessions endpoint and
 * passes the parsed KPChargeAmtVO to the KPChargeAmtListener given at construction. getChargeAmt
 * stores the session id so that onFailure can call it again for a retry. Each failure advances
 * retryCount, and once shouldRetry declines, the error goes to the listener. The RestHelper built
 * for the latest request is kept so cancelChargeAmtRequest can reach it.
 */
package adapter;

import android.text.TextUtils;

import app.devicetag.BraleRioUtils;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPChargeAmountController;
import com.melvivex.mcommerce.opal.framework.listener.KPChargeAmtListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPChargeAmtVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the charge amounts for a BraleRio session. Failed requests are retried through
 * shouldRetry, using a failure counter kept on this instance.
 */
public class ChargeAmountController extends BaseController implements
        IKPChargeAmountController, IRestListener{
    private RestHelper restHelper;
    private String sessionId;
    /**
     * Counts failed attempts. It starts at zero and getChargeAmt does not reset it, so it keeps
     * growing across calls on the same instance.
     */
    private int retryCount;
    private KPChargeAmtListener listener;
    public ChargeAmountController(KPChargeAmtListener listener){
        this.listener = listener;
    }

    @Override
    public void cancelChargeAmtRequest() {
        // Until a getChargeAmt call passes its checks, no helper exists and cancelling does
        // nothing.
        if(restHelper != null){
            restHelper.cancel();
        }
    }

    @Override
    public void getChargeAmt(String sessionId) {
        // Saved before the checks so that a retry from onFailure can rebuild the same URL.
        this.sessionId = sessionId;
            if (MelvivexPhoneApplication.getInstance() != null &&
                    MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
                    MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()){
                // When the user is logged in but the config or base URL is missing or empty, no
                // request is sent and the listener is not told.
                if(MelvivexPhoneApplication.getInstance() != null
                        && MelvivexPhoneApplication.getInstance().getAppUtils() != null
                        && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null
                        && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL() )){

                    // The base URL is joined as is, so it must end with "/". For example, session
                    // "abc" gives "<base>payment/bralerio/v1/sessions/abc/amounts".
                    StringBuilder baseURLBuilder = new StringBuilder( MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL())
                                        .append("payment/bralerio/v1/")
                                        .append("sessions/").append(sessionId)
                                        .append("/amounts");

                    List<RestRetryPolicy> restRetryPolicies = new ArrayList<>();
                    restRetryPolicies.add(new RestRetryPolicy(
                            MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getKPNumOfAttemptsForChargeAmtAPI(),
                            MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getKPIntervalBetweenChargeAmtAtempts(),
                            "1006"));
                    // Replaces any earlier helper, so cancelChargeAmtRequest only reaches the
                    // newest request.
                    restHelper = new RestHelper(this, RestHelper.Method.GET,
                            baseURLBuilder.toString(),
                            null, BraleRioUtils.buildRequestHeaders(), KPChargeAmtVO.class, restRetryPolicies);
                    restHelper.performTask();
                }
            }else if(listener != null){
                listener.onChargeAmtReceivedFailure(null);
            }
    }

    @Override
    public void onSuccess(Object object) {
        // A null result, or one of another type, is dropped without calling the listener.
        if(object != null && object instanceof KPChargeAmtVO){
            KPChargeAmtVO chargeAmtVO = (KPChargeAmtVO) object;
            if(listener != null){
                listener.onChargeAmtReceivedSuccess(chargeAmtVO);
            }
        }
    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {

    }

    @Override
    public void onFailure(Error error) {
        // The post-increment passes the count before this failure, so the first failure calls
        // shouldRetry with 0 and the second with 1. A retry runs every check again and replaces
        // restHelper.
        if(shouldRetry(error, retryCount++)){
            getChargeAmt(sessionId);
        }else{
            if(listener != null){
                listener.onChargeAmtReceivedFailure(error);
            }
        }

    }
}
