/*
 * Sends the wallet items chosen for a session to a remote service as a JSON PUT and reports the
 * parsed KPBaseVO, or an error, to a KPDiscountSelectionListener. selectWalletItems stores its
 * inputs, checks sign-in and the configured base URL, then starts a RestHelper with this object as
 * its IRestListener. RestHelper reports back through onSuccess or onFailure, which forward to the
 * listener, while the header-bearing callback does nothing.
 */
package adapter;

import android.text.TextUtils;

import app.devicetag.BraleRioUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPDiscountSelectionController;
import com.melvivex.mcommerce.opal.framework.listener.KPDiscountSelectionListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.RestRetryPolicy;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.util.ArrayList;
import java.util.List;

public class DiscountSelectionController extends BaseController implements IKPDiscountSelectionController, IRestListener {

   /**
    * Overwritten on each selectWalletItems call, so they reflect the latest request only.
    */
   private String sessionId;
   private WalletItems walletItems;
   private KPDiscountSelectionListener listener;
   /**
    * Replaced with a new helper on every request that passes the checks.
    */
   private RestHelper restHelper;

   public DiscountSelectionController(KPDiscountSelectionListener listener){
      this.listener = listener;
   }

   /**
    * A null result or one that is not a KPBaseVO is ignored, and the listener hears nothing.
    */
   @Override
   public void onSuccess(Object object) {
      if(object != null && object instanceof KPBaseVO){
         if(listener != null) listener.onDiscountSelectedSuccess((KPBaseVO)object);
      }
   }

   @Override
   public void onFailure(Error error) {
      if(listener != null) listener.onDiscountSelectedFailure(error);
   }

   /**
    * Empty, so a response delivered this way produces no listener callback.
    */
   @Override
   public void onSuccessWithHeaders(RestResponseModel restResponseModel) {

   }

   @Override
   public void selectWalletItems(String sessionId, WalletItems walletItems) {
      this.sessionId = sessionId;
      this.walletItems = walletItems;
      // A signed-out user gets onDiscountSelectedFailure(null). A signed-in user with no
      // configured base URL also gets onDiscountSelectedFailure(null).
      if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
              MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn()){
         if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAppUtils()!= null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null
         && (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL()))) {
            StringBuilder builder = new StringBuilder(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getBraleRioBaseURL());
            // Produces "<base>payment/bralerio/v1/sessions/<sessionId>/walletitems", so the base
            // URL must end with "/".
            builder.append("payment/bralerio/v1/").append("sessions/").append(this.sessionId).append("/walletitems");
            // A single retry policy is passed to RestHelper, which decides how its values are
            // applied.
            List<RestRetryPolicy> retryPolicies = new ArrayList<>();
            retryPolicies.add(new RestRetryPolicy(3, 10000L, null));
            // Only WalletItems fields marked with @Expose are written into the request body.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // The response body is parsed as KPBaseVO, which lets onSuccess's instanceof check
            // pass.
            restHelper = new RestHelper(this, RestHelper.Method.PUT, builder.toString(),gson.toJson(this.walletItems) , BraleRioUtils.buildRequestHeaders(), KPBaseVO.class,retryPolicies);
            restHelper.performTask();
         }else{
            if(listener != null) listener.onDiscountSelectedFailure(null);
         }
      }else{
         if(listener != null) listener.onDiscountSelectedFailure(null);
      }
   }

}
