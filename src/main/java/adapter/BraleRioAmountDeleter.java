package adapter;

import app.devicetag.BraleRioUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPDeleteAmountController;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;

public class BraleRioAmountDeleter extends BaseController implements IKPDeleteAmountController, IRestListener {

   private String sessionId;

   @Override
   public void deleteAmount(String sessionId) {
      this.sessionId = sessionId;
      // The DELETE goes out only when the app instance exists, the user is signed in and a
      // BraleRio base URL is configured. Otherwise the method returns with no request and no
      // callback.
      if (MelvivexPhoneApplication.getInstance()!= null &&
              MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
              MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn() &&
              MelvivexPhoneApplication.getInstance() != null &&
              MelvivexPhoneApplication.getInstance().getAppUtils() !=null &&
              MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null &&
              MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL() != null) {
         // The base URL is used as-is, so it must end with "/". For example, base "B/" and session
         // "abc" give "B/payment/bralerio/v1/sessions/abc/amounts".
         StringBuilder builder = new StringBuilder(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL());
         builder.append("payment/bralerio/v1/").append("sessions/").append(this.sessionId).append("/amounts");
         RestHelper restHelper = new RestHelper(this, RestHelper.Method.DELETE, builder.toString(),null , BraleRioUtils.buildRequestHeaders());
         restHelper.performTask();
      }
   }

   /**
    * All three result callbacks ignore the response, so the deletion gets no follow-up on success
    * or failure.
    */
   @Override
   public void onSuccess(Object object) {

   }

   @Override
   public void onFailure(Error error) {

   }

   @Override
   public void onSuccessWithHeaders(RestResponseModel restResponseModel) {

   }

}
