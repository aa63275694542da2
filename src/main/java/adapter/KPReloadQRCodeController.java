/*
 * Runs in two steps: reloadQRCode stores the session id and starts a device tag lookup, and the
 * tag callback then posts an empty JSON body to the session's qrcode path with the built headers
 * plus the device tag. The REST answer comes back through onSuccess or onFailure and is forwarded
 * to the listener.
 */
package adapter;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPReloadQRCodeController;
import com.melvivex.mcommerce.opal.framework.listener.KPReloadQRListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.RestHelper;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;

import java.util.WeakHashMap;

import app.devicetag.BraleRioUtils;
import app.devicetag.DeviceTagChecker;

/**
 * Gets a fresh QR code for an in-store pay session that is still open (the shown code expired):
 * like the session's first code (QRCodeController), after reading this device's tag, it asks for
 * the session's code again (POST payment/bralerio/v2/sessions/{id}/qrcode).
 */
public class KPReloadQRCodeController extends BaseController implements
        IKPReloadQRCodeController, IRestListener, DeviceTagStatusListener {

    private final KPReloadQRListener listener;
    private String sessionId;

    public KPReloadQRCodeController(KPReloadQRListener listener) {
        this.listener = listener;
    }

    /** The argument is the id of the session whose code is reloaded. */
    @Override
    public void reloadQRCode(String sessionId) {
        // Stored before the lookup because the tag callback builds the URL from this field, not
        // from an argument.
        this.sessionId = sessionId;
        // An empty or null id fails at once with an adapter error, and no lookup or request is
        // made.
        if (TextUtils.isEmpty(sessionId)) {
            if (listener != null) listener.onReloadQRCodeFailure(new Error(Error.ErrorType.ADAPTER_ERROR));
            return;
        }
        new DeviceTagChecker().retrieveDeviceTagStatus(this);
    }

    @Override
    public void onDeviceTagStatusRetrieved(UserInfo userInfo) {
        // Without a config or a base URL the reload fails with an adapter error instead of
        // building a URL.
        if (BraleRioUtils.getBraleRioConfig() == null || BraleRioUtils.getBraleRioConfig().getBraleRioBaseURL() == null) {
            if (listener != null) listener.onReloadQRCodeFailure(new Error(Error.ErrorType.ADAPTER_ERROR));
            return;
        }
        WeakHashMap<String, String> headers = BraleRioUtils.buildRequestHeaders();
        // The x-device-tag header is added only when headers were built and the tag is non-empty;
        // otherwise the request goes without it.
        if (headers != null && userInfo != null && !TextUtils.isEmpty(userInfo.getDeviceTag())) {
            headers.put("x-device-tag", userInfo.getDeviceTag());
        }
        // The path has no leading slash, so the base URL has to end with one: a base ending in "/"
        // and the id "abc" give ".../payment/bralerio/v2/sessions/abc/qrcode".
        String url = BraleRioUtils.getBraleRioConfig().getBraleRioBaseURL()
                + "payment/bralerio/v2/sessions/" + sessionId + "/qrcode";
        new RestHelper(this, RestHelper.Method.POST, url, "{}", headers, KPQRCodeVO.class, null).performTask();
    }

    @Override
    public void onSuccess(Object object) {
        // Only a KPQRCodeVO is reported; any other object produces no callback.
        if (object instanceof KPQRCodeVO && listener != null) {
            listener.onReloadQRCodeSucess((KPQRCodeVO) object);
        }
    }

    @Override
    public void onFailure(Error error) {
        if (listener != null) listener.onReloadQRCodeFailure(error);
    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {
    }
}
