/*
 * Creates a payment session for a QR code in two asynchronous steps. getQRCode keeps the request
 * object in a field and, for a logged-in user, asks DeviceTagChecker for the device tag status
 * with this object as its callback. onDeviceTagStatusRetrieved then builds the headers, attaches
 * the tag and posts the serialized request through RestHelper. The REST outcome comes back through
 * onSuccess or onFailure and is passed on to the listener. getQRCode must run first, because the
 * later callback reads the stored request.
 */
package adapter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPCreateQRCodeController;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateQRCodeListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodePO;
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;
import app.devicetag.DeviceTagChecker;
import app.devicetag.BraleRioUtils;

import java.util.WeakHashMap;

/**
 * Creates a BraleRio QR session in two steps. It first retrieves the device tag status, and only
 * then posts the session request.
 */
public class QRCodeController extends BaseController implements
        IKPCreateQRCodeController, IRestListener,DeviceTagStatusListener {
    private final KPCreateQRCodeListener listener;
    private KPQRCodePO qrCodePO;

    public QRCodeController(KPCreateQRCodeListener listener){
        this.listener = listener;
    }
    @Override
    public void getQRCode(KPQRCodePO qrCodePO) {
        // The request is serialized only at send time, so this field is read after the device tag
        // lookup completes and reflects the latest getQRCode call.
        this.qrCodePO = qrCodePO;
        if (MelvivexPhoneApplication.getInstance() != null &&
                MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
                MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()){

            //retrieve device tag
            DeviceTagChecker deviceTagChecker = new DeviceTagChecker();
            // Nothing is sent here; the session request is posted only from
            // onDeviceTagStatusRetrieved.
            deviceTagChecker.retrieveDeviceTagStatus(this);

        }else if(listener != null){

            listener.onCreateQRCodeFailure(new Error(Error.ErrorType.AUTH_ERROR));
        }
    }

    @Override
    public void onDeviceTagStatusRetrieved(UserInfo userInfo) {
        // If the BraleRio config or base URL is null, no request is sent and the listener gets a
        // failure with a null error.
        if(BraleRioUtils.getBraleRioConfig() != null
                && BraleRioUtils.getBraleRioConfig().getBraleRioBaseURL() != null){
            WeakHashMap<String, String> headers = BraleRioUtils.buildRequestHeaders();
            if(headers != null){
                // The header is added only when userInfo is non-null and its tag is non-empty;
                // otherwise the request goes out without x-device-tag.
                if(userInfo != null && !TextUtils.isEmpty(userInfo.getDeviceTag())){
                    headers.put("x-device-tag", userInfo.getDeviceTag());
                }
            }
            if (MelvivexPhoneApplication.getInstance().getAppUtils() != null) {
                // This endpoint uses v2, unlike the v1 paths of the other BraleRio calls.
                String urlString = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getBraleRioBaseURL()
                        + "payment/bralerio/v2/sessions";
                new RestHelper(this, RestHelper.Method.POST, urlString,
                        getKPQRCodePO(), headers,
                        KPQRCodeVO.class, null).performTask();

            }

        }else if(listener != null){
            listener.onCreateQRCodeFailure(null);
        }
    }
    private String getKPQRCodePO(){
        return new Gson().toJson(qrCodePO);
    }
    /**
     * REST errors are passed on unchanged, and a null listener makes this a no-op.
     */
    @Override
    public void onFailure(Error error) {
        if (listener != null) {
            listener.onCreateQRCodeFailure(error);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // instanceof is false for null, so a null result or one of another type produces no
        // callback.
        if(object instanceof KPQRCodeVO){
            KPQRCodeVO qrcodeVO = (KPQRCodeVO) object;
            if(listener != null){
                listener.onCreateQRCodeSucess(qrcodeVO);
            }
        }

    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {

    }
}
