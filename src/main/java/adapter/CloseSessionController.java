/*
 * Sends a PUT to a session's status endpoint with a JSON body that carries the requested close
 * status. closeSession stores the id and status in fields, and getCloseSessionPO reads the status
 * back from the field when it builds the body, so both must be set before serialization. The
 * request goes out only when the user is logged in and the config supplies a non-null base URL;
 * otherwise the call returns without effect. The response type is given as PurchaseHistoryVO but
 * is never read.
 */
package adapter;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPCloseSessionController;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.CloseSessionPO;
import com.melvivex.mcommerce.opal.bralerio.model.PurchaseHistoryVO;
import app.devicetag.BraleRioUtils;

/**
 * Closes a BraleRio session without waiting for the outcome. No listener is taken, and both
 * success and failure are ignored.
 */
public class CloseSessionController extends BaseController implements
        IKPCloseSessionController, IRestListener{

    private String sessionId;
    private String closeStatus;
    public CloseSessionController(){

    }
    @Override
    public void closeSession(String sessionId, String status) {
        this.sessionId = sessionId;
        this.closeStatus = status;
         // This check only tests the base URL for null, so an empty base URL passes, unlike in
         // ChargeAmountController.
         if (MelvivexPhoneApplication.getInstance() != null &&
                 MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
                 MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn() &&
                 
                    MelvivexPhoneApplication.getInstance() != null &&
                    MelvivexPhoneApplication.getInstance().getAppUtils() != null &&
                    MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null &&
                    MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL() != null) {
             String baseURL = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL();
            // For example, session "abc" gives "<base>payment/bralerio/v1/sessions/abc/status".
            StringBuilder baseURLBuilder = new StringBuilder(baseURL)
                                                .append("payment/bralerio/v1/")
                                                .append("sessions/").append(this.sessionId)
                                                .append("/status");
            // No retry policy is given and the helper is not kept, so this request cannot be
            // cancelled or retried from here.
            new RestHelper(this, RestHelper.Method.PUT, baseURLBuilder.toString(),
                        getCloseSessionPO(),
                        BraleRioUtils.buildRequestHeaders(), PurchaseHistoryVO.class, null).performTask();
            }
    }

    private String getCloseSessionPO(){
        // The status is wrapped in CloseSessionPO and turned into JSON by Gson. With Gson's
        // default settings, a null status is left out of the JSON.
        CloseSessionPO closeSessionPO = new CloseSessionPO(this.closeStatus);
        return new Gson().toJson(closeSessionPO);

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {

    }

    @Override
    public void onFailure(Error error) {
        //Session cannot be closed so nothing to be done here
    }
}
