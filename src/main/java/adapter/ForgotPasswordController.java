/*
 * Starts forgot-password requests for a fragment and sends the results back to it. Both entry
 * points show a progress dialog, record the email, and pass a ForgotPasswordPO to
 * ForgotPasswordHelper with this controller as the callback. Results arrive in onSuccess or
 * onFailure, which forward them to the fragment only if it still exists. The fragment is held
 * through a WeakReference, so the controller does not keep it alive.
 */
package adapter;

import android.widget.Toast;

import app.controller.ForgotPasswordHelper;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * ForgotPasswordController class will perform actions related to forgot password
 * in Restful way.
 */
public class ForgotPasswordController extends AdapterListenerBase implements
	IForgotPasswordController {

    /**
     * Reference to the hosting fragment
     */
    @SuppressWarnings("rawtypes")
    private WeakReference fragmentRef;

    /*
     * Email address of the current request
     */
    private String email;

    public ForgotPasswordController(WeakReference fragmentRef) {
	this.fragmentRef = fragmentRef;
    }

    @Override
    public void callForgotPassword(String email) {
	// If the fragment has been collected, the call returns silently with no dialog and no request.
	if (fragmentRef.get() == null)
	    return;

	// When the network is unavailable, a short toast is shown, but execution still goes on to the
	// dialog and the submit.
	if (!UtilityMethods.isNetworkAvailable(((BaseFragment) fragmentRef.get())
		.getActivity().getApplicationContext())) {
	    UtilityMethods.showToast(
		    ((BaseFragment) fragmentRef.get()).getActivity(),
		    ((BaseFragment) fragmentRef.get()).getActivity()
		    .getString(R.string.no_network_connection),
		    Toast.LENGTH_SHORT);
	}

	// Shows the please-wait dialog using the fragment's activity; both entry points pass the same
	// id, 4002, and the same arguments.
	UtilityMethods.showProgressDialog(
		4002,
		null,
		((BaseFragment) fragmentRef.get()).getActivity().getString(
			R.string.please_wait),
			null,
			true,
			false,
			false,
			0,
			((BaseFragment) fragmentRef.get()).getActivity());
	this.email = email;
	ForgotPasswordPO forgotPassWordPO = new ForgotPasswordPO();
	forgotPassWordPO.setEmail(this.email);
	// Because this controller is passed in, the outcome comes back through onSuccess or onFailure
	// below.
	ForgotPasswordHelper.submitForgotPassword(forgotPassWordPO, this);

    }

    @Override
    public void callForgotPasswordWithNUData(ForgotPasswordPO forgotPasswordPO) {
	if (fragmentRef.get() == null)
	    return;

	if (!UtilityMethods.isNetworkAvailable(((BaseFragment) fragmentRef.get())
		.getActivity().getApplicationContext())) {
	    UtilityMethods.showToast(
		    ((BaseFragment) fragmentRef.get()).getActivity(),
		    ((BaseFragment) fragmentRef.get()).getActivity()
		    .getString(R.string.no_network_connection),
		    Toast.LENGTH_SHORT);
	}

	UtilityMethods.showProgressDialog(
		4002,
		null,
		((BaseFragment) fragmentRef.get()).getActivity().getString(
			R.string.please_wait),
			null,
			true,
			false,
			false,
			0,
			((BaseFragment) fragmentRef.get()).getActivity());

	this.email = forgotPasswordPO.getEmail();

	ForgotPasswordHelper.submitForgotPassword(forgotPasswordPO, this);
    }

    /**
     * Notifies the fragment only while it is still alive.
     */
    @Override
    public void onSuccess(IValueObject response) {
	// The fragment is fetched once and then null-checked, because it may have been collected while
	// the request was running.
	BaseFragment fragment = (BaseFragment) fragmentRef.get();
	if (fragment != null)
	    fragment.notifyViewOnSuccess(response);
    }

    @Override
    public void onFailure(Error error) {
	// Both the reference object and the fragment it holds are checked for null.
	BaseFragment fragment = fragmentRef != null ? (BaseFragment) fragmentRef.get() : null;
	if (fragment != null)
	    fragment.notifyViewOnFailure(error);
    }

    @Override
    public Error getPayloadError(IValueObject response) {

	// The cast assumes the response is a ForgotPasswordVO; any other type throws
	// ClassCastException.
	ForgotPasswordVO forgotPasswordVO = (ForgotPasswordVO) response;

	if (null != forgotPasswordVO.getErrors()) {
	    forgotPasswordVO.getErrors().isEmpty();
	}

	// Always returns null, so no payload error is raised from here.
	return null;
    }



}
