/*
 * Registers the device with the BraleRio service. sendDeviceTag checks that a user is logged in
 * and a base URL is configured, then posts a serialized KPDeviceTagPO through RestHelper with this
 * object as the callback. RestHelper answers through onSuccess or onFailure, and a successful
 * KPDeviceTagVO has its tag saved in BraleRioSessionStore before the optional listener is told.
 * When any check fails, sendDeviceTag returns without sending a request or calling anything.
 */
package adapter;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import app.devicetag.BraleRioUtils;
import app.devicetag.BraleRioSessionStore;

/**
 * Registers a device tag with BraleRio and saves the returned tag in BraleRioSessionStore.
 */
public class DeviceTagController  extends BaseController implements IRestListener {
    private KPCreateDeviceTagListener listener;
    /**
     * With this constructor the listener stays null, so a result only reaches BraleRioSessionStore
     * and no callback fires.
     */
    public DeviceTagController(){

    }
    public DeviceTagController(KPCreateDeviceTagListener listener){
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object) {
        if(object != null && object instanceof KPDeviceTagVO){
            KPDeviceTagVO deviceTagVO = (KPDeviceTagVO) object;
            // The tag is stored before the listener is called, so code reacting to
            // onDeviceTaggedSuccess can already read it from the session store.
            BraleRioSessionStore.saveDeviceTag(deviceTagVO.getDeviceTag());
            if(listener != null){
                listener.onDeviceTaggedSuccess(deviceTagVO);
            }
        }
    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {

    }

    @Override
    public void onFailure(Error error) {
        if(listener != null){
            listener.onDeviceTaggedFailure(error);
        }
    }

    public void sendDeviceTag() {

            // The conditions are joined by short-circuit and, so each getter is reached only after
            // the earlier ones returned non-null.
            if (MelvivexPhoneApplication.getInstance() != null
                    && MelvivexPhoneApplication.getInstance().getAuthComponent() != null
                    && MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()
                    && MelvivexPhoneApplication.getInstance() != null
                    && MelvivexPhoneApplication.getInstance().getAppUtils() != null
                    && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null
                    && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig()
                    .getBraleRioBaseURL() != null) {
                String baseURL = MelvivexPhoneApplication.getInstance().getAppUtils()
                        .getConfig().getBraleRioBaseURL();
                // The path is appended with no separator of its own and, unlike the contacts call,
                // has no bralerio segment.
                String urlString = baseURL + "payment/v1/devicetag";
                new RestHelper(this,
                        RestHelper.Method.POST,
                        urlString,
                        getKPDeviceTagPO(),
                        BraleRioUtils.buildRequestHeaders(),
                        KPDeviceTagVO.class,
                        null).performTask();
            }

    }
    private String getKPDeviceTagPO() {
        // The body comes from a freshly constructed object, so it carries only the defaults that
        // KPDeviceTagPO sets itself.
        KPDeviceTagPO deviceTagPO = new KPDeviceTagPO();
        return new Gson().toJson(deviceTagPO);
    }
}
