package adapter;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.KPContactDetailsListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;
import app.devicetag.BraleRioUtils;

/**
 * Posts OTP contact details. Unlike the other BraleRio controllers here, it does not extend
 * BaseController, and no retry policy is passed.
 */
public class ContactDetailsController implements IRestListener{

    private KPContactDetailsListener listener;
    private KPContactDetailsPO contactDetails;

    public ContactDetailsController(KPContactDetailsListener listener) {
        this.listener = listener;
    }

    public void requestContactDetails(KPContactDetailsPO contactDetails) {
        // Stored before the login check so getKPContactDetailsPO can serialize it as the request
        // body.
        this.contactDetails = contactDetails;
        if (MelvivexPhoneApplication.getInstance() != null &&
                MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
                MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
            // If the user is logged in but the config or base URL is null, no request is sent and
            // the listener gets a failure with a null error. This differs from the logged-out case,
            // which reports AUTH_ERROR.
            if (MelvivexPhoneApplication.getInstance() != null
                    && MelvivexPhoneApplication.getInstance().getAppUtils() != null
                    && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null
                    && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL() != null) {

                String baseURL = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL();
                // The result is "<base>payment/bralerio/v1/otp/contacts", so the base must end
                // with "/".
                String urlString = baseURL + "payment/bralerio/v1/otp/contacts";
                new RestHelper(this, RestHelper.Method.POST,
                        urlString,
                        getKPContactDetailsPO(),
                        BraleRioUtils.buildRequestHeaders(), KPContactDetailsVO.class, null).performTask();
            } else if (listener != null) {
                listener.onContactDetailsRetrievalFailure(null);
            }

        } else {
            if (listener != null) {
                listener.onContactDetailsRetrievalFailure(new Error(Error.ErrorType.AUTH_ERROR));
            }
        }
    }

    private String getKPContactDetailsPO(){
        // Gson serializes a null contactDetails as "null".
        return new Gson().toJson(contactDetails);
    }

    @Override
    public void onSuccess(Object object) {
        // A null response or a response of another type is ignored without notifying the listener.
        if(object != null && object instanceof KPContactDetailsVO){
            KPContactDetailsVO contactDetailsVO = (KPContactDetailsVO) object;
            if(listener != null){
                listener.onContactDetailsRetrievalSuccess(contactDetailsVO);
            }
        }

    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {}

    @Override
    public void onFailure(Error error) {
        listener.onContactDetailsRetrievalFailure(error);
    }
}
