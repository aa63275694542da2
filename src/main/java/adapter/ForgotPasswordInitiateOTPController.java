/*
 * Sends the forgot-password initiate-OTP request and relays the adapter's success or failure to
 * the fragment held by a weak reference. initiateOTP starts the call with this controller as the
 * listener, so the answer comes back through onSuccess or onFailure.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.ForgotPasswordInitiateOTPPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordInitiateOTPController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Starts the forgot-password OTP step and reports the answer to the hosting fragment.
 */
public class ForgotPasswordInitiateOTPController extends AdapterListenerBase implements
        IForgotPasswordInitiateOTPController {

    /**
     * Held weakly so a pending request does not keep a closed screen from being collected.
     */
    @SuppressWarnings("rawtypes")
    private final WeakReference fragmentRef;

    public ForgotPasswordInitiateOTPController(WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void initiateOTP(ForgotPasswordInitiateOTPPO forgotPasswordInitiateOTPPO) {
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.INITIATE_OTP, forgotPasswordInitiateOTPPO, this).perform();
    }

    @Override
    public void onSuccess(IValueObject response) {
        // Reported only while the reference is set and still points at a BaseFragment; once the
        // fragment is gone the answer is dropped.
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnSuccess(response);
    }

    @Override
    public void onFailure(Error error) {
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnFailure(error);
    }

    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
