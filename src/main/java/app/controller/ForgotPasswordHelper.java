/*
 * Submits a forgot-password request. It fetches the ServiceHolder from the application's entry
 * point, builds an MSPAdapterHelper for AdapterProcedure.FORGOT_PASSWORD with the given PO and
 * listener, and calls perform() at once.
 */
package app.controller;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordPO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder;

import java.lang.ref.WeakReference;

public abstract class ForgotPasswordHelper {
	
	public static void submitForgotPassword(ForgotPasswordPO forgotPasswordPO, IAdapterListener iAdapterListener) {
		// The service holder is looked up on every call, so the application instance and its entry
		// point must already exist when this runs.
		ServiceHolder serviceHolder = MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
		                                       
		WeakReference<IAdapterListener> weakReference = new WeakReference<IAdapterListener>(iAdapterListener);
		MSPAdapterHelper msping =new MSPAdapterHelper(AdapterProcedure.FORGOT_PASSWORD, weakReference.get(), forgotPasswordPO,serviceHolder);
		msping.perform();		
	}

}
