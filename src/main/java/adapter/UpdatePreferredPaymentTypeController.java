/*
 * Builds one request that sets the preferred payment type. The request carries the current access
 * and master tokens and a fixed parameter map. It goes through the REST adapter with this
 * controller as listener, and the outcome goes to a listener passed in at construction.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.UpdatePreferredPaymentTypePO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IUpdatePreferredPaymentTypeController;
import com.melvivex.mcommerce.opal.framework.listener.UpdatePreferredPaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.talmetec.utils.enums.ScreenNames;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the store charge card the user's preferred payment type (the overlays and the bag offer
 * this) and reports the answer to the listener.
 */
public class UpdatePreferredPaymentTypeController extends AdapterListenerBase implements
        IUpdatePreferredPaymentTypeController {

    /**
     * May be null; both callbacks then drop the result.
     */
    private final UpdatePreferredPaymentTypeListener listener;

    /** The screen the update was asked from. */
    private ScreenNames screenName;

    public UpdatePreferredPaymentTypeController(UpdatePreferredPaymentTypeListener listener) {
        this.listener = listener;
    }

    /**
     * The screen is saved before the request goes out, so it is in place by the time a callback
     * arrives.
     */
    @Override
    public void updatePreferredPaymentType(ScreenNames screenNames) {
        this.screenName = screenNames;
        UpdatePreferredPaymentTypePO po = new UpdatePreferredPaymentTypePO();
        // Both tokens are read from the application's auth component at call time, not when the
        // controller is built.
        po.setAccess_token(MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken());
        po.setMaster_token(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
        // The map holds a single key, "paymentType", and its value is fixed here rather than
        // chosen by the caller.
        Map<String, String> param = new HashMap<>();
        param.put("paymentType", "KCC");
        po.setParam(param);
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.UPDATE_PREFERRED_PAYMENT_TYPE, po, this).perform();
    }

    /**
     * A response of any other type reaches the listener as null, so onPreferredSuccess must handle
     * a null argument.
     */
    @Override
    public void onSuccess(IValueObject response) {
        if (listener != null)
            listener.onPreferredSuccess(response instanceof UpdatePreferredPaymentTypeVO
                    ? (UpdatePreferredPaymentTypeVO) response : null);
    }

    @Override
    public void onFailure(Error error) {
        if (listener != null)
            listener.onPreferredFailure(error);
    }

    /**
     * No response is treated as carrying a payload error.
     */
    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
