/*
 * Sends the forgot-password OTP status request and passes the adapter's answer to the fragment
 * held by a weak reference. checkOTPStatus names this controller as the request's listener, so the
 * result returns through onSuccess or onFailure.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.ForgotPasswordOTPStatusPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordOTPStatusController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Checks the status of the forgot-password OTP and reports the answer to the hosting fragment.
 */
public class ForgotPasswordOTPStatusController extends AdapterListenerBase implements
        IForgotPasswordOTPStatusController {

    /**
     * A weak reference, so the request in flight does not keep the fragment from being collected.
     */
    @SuppressWarnings("rawtypes")
    private final WeakReference fragmentRef;

    public ForgotPasswordOTPStatusController(WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void checkOTPStatus(ForgotPasswordOTPStatusPO forgotPasswordOTPStatusPO) {
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.OTP_STATUS, forgotPasswordOTPStatusPO, this).perform();
    }

    @Override
    public void onSuccess(IValueObject response) {
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnSuccess(response);
    }

    @Override
    public void onFailure(Error error) {
        // An error is passed on only if the fragment is still reachable and is a BaseFragment;
        // otherwise nothing is reported.
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnFailure(error);
    }

    /**
     * Returns null for every response, so no payload error is raised here.
     */
    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
