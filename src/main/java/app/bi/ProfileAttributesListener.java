/*
 * Listener that saves the rewards id and the pending one-time-password email from a profile
 * response into preferences. It gives nothing back to any caller, and it ignores failures. It also
 * ignores payloads of other types, so only a matching response changes stored state.
 */
package app.bi;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.BIProfileAttributesVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;

public final class ProfileAttributesListener implements IAdapterListener {
    ProfileAttributesListener() {
    }

    @Override
    public void onFailure(Error error) {
    }

    @Override
    public void onSuccess(IValueObject payload) {
        BIProfileAttributesVO response = null;
        if (payload instanceof BIProfileAttributesVO) {
            response = (BIProfileAttributesVO) payload;
        }
        if (response != null) {
            MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().saveBIProfileAttributes(response.getSephoraRewardsId(), response.getSephoraRewardsLinkPendingOTPEmail());
        }
    }

    @Override
    public Error getPayloadError(IValueObject payload) {
        // Builds a new Error for every payload; the payload itself is never inspected.
        return new Error("", "");
    }
}
