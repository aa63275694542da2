/*
 * Builds the eligibility request from the access and master tokens held by the app's auth
 * component and sends it with this controller as the listener; the typed answer or the error goes
 * to the optional listener.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.PrequalEligibilityPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IPrequalEligibilityController;
import com.melvivex.mcommerce.opal.framework.listener.PrequalEligibilityListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.PrequalEligibilityVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Asks whether the signed-in user is prequalified for the store card. The listener may be null,
 * in which case the answer is not reported.
 */
public class PrequalEligibilityController extends AdapterListenerBase implements IPrequalEligibilityController {

    private final PrequalEligibilityListener listener;

    public PrequalEligibilityController(PrequalEligibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void getPrequalEligibiltyStatus() {
        PrequalEligibilityPO po = new PrequalEligibilityPO();
        // Tokens are read when the request is made, so whatever tokens the auth component holds at
        // that moment are the ones sent.
        po.setAccess_token(MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken());
        po.setMaster_token(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.PREQUAL_ELIGIBILITY, po, this).perform();
    }

    @Override
    public void onSuccess(IValueObject response) {
        // A success that is not a PrequalEligibilityVO reaches the listener neither as a success
        // nor as a failure.
        if (listener != null && response instanceof PrequalEligibilityVO)
            listener.onPrequalEligibilitySuccess((PrequalEligibilityVO) response);
    }

    @Override
    public void onFailure(Error error) {
        if (listener != null)
            listener.onPrequalEligibilityFailure(error);
    }

    /**
     * No response is turned into a payload error here.
     */
    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
