package adapter;

import com.melvivex.mcommerce.opal.common.po.SubscribeSalesAlertPO;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Subscribes an e-mail (with optional name and ZIP code) to sales alerts and hands the outcome to
 * the sign-up screen that asked: the response object on success, the Error on failure. The screen
 * is held weakly; a screen that is gone gets nothing.
 */
public class SalesAlertSubscriber extends AdapterListenerBase {

	private final WeakReference<? extends BaseFragment> fragmentRef;

	public SalesAlertSubscriber(WeakReference<? extends BaseFragment> fragmentRef) {
		this.fragmentRef = fragmentRef;
	}

	public void subscribe(SubscribeSalesAlertPO subscribeSalesAlertPO) {
		RestAdapterProxy.getAdapterHelper(AdapterProcedure.SUBSCRIBE_SALES_ALERTS, subscribeSalesAlertPO, this).perform();
	}

	@Override
	public void onSuccess(IValueObject successVO) {
		BaseFragment fragment = fragmentRef.get();
		if (fragment != null) {
			fragment.notifyViewOnSuccess(successVO);
		}
	}

	@Override
	public void onFailure(Error fail) {
		BaseFragment fragment = fragmentRef.get();
		if (fragment != null) {
			fragment.notifyViewOnFailure(fail);
		}
	}

	@Override
	public Error getPayloadError(IValueObject responseVO) {
		return null;
	}
}
