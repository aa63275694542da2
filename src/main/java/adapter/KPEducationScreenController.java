/*
 * Builds a request with the channel name and picks one of two content procedures by content id;
 * the HTML body comes back as a plain string and is passed to the listener, while failures are
 * passed on as errors.
 */
package adapter;

import com.melvivex.mcommerce.opal.bralerio.model.KPEducationScreenPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPEducationScreenController;
import com.melvivex.mcommerce.opal.framework.listener.KPEducationScreenListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Loads the in-store pay education page (HTML) for a channel: the auto-provision page when the
 * screen was opened from auto-provisioning, the existing-users page otherwise.
 */
public class KPEducationScreenController extends AdapterListenerBase implements IKPEducationScreenController,
        AdapterValueListener {

    private final KPEducationScreenListener listener;

    public KPEducationScreenController(KPEducationScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void getKPEducationContent(String sessionInfo, String contentId) {
        KPEducationScreenPO po = new KPEducationScreenPO();
        po.setChannelName(sessionInfo);
        // The literal is the receiver of equals, so a null contentId selects the existing-users
        // content instead of throwing.
        AdapterProcedure procedure = "kp_autoprovision_fragment".equals(contentId)
                ? AdapterProcedure.KP_AUTO_PROVISION_CONTENT : AdapterProcedure.KP_EXISTING_EDUCATION_CONTENT;
        RestAdapterProxy.getAdapterHelper(procedure, po, this).perform();
    }

    /**
     * The page text arrives through this String overload of AdapterValueListener and goes to the
     * listener unchanged.
     */
    @Override
    public void onSuccess(String responseBody) {
        if (listener != null)
            listener.onkpEducationSuccess(responseBody);
    }

    /**
     * The value-object overload does nothing; the content reaches the listener only through the
     * String one.
     */
    @Override
    public void onSuccess(IValueObject response) {
    }

    @Override
    public void onFailure(Error error) {
        if (listener != null)
            listener.onkpEducationFailure(error);
    }

    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
