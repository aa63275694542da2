/*
 * Relays adapter success and failure to an IViewControllerListener, and posts client event
 * requests to the "/kmn/event/client" path through the KMN product service. Relaying happens only
 * while a view listener is set, and getPayloadError reports no error for any value object.
 */
package app.events;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.CriteoBasePO;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductApiResponseListener;
import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientEventListener implements IAdapterListener {

	/**
	 * Both notify paths skip delivery while this is null.
	 */
	private IViewControllerListener viewListener;

	@Override
	public void onFailure(Error error) {
		if (viewListener != null) {
			viewListener.notifyViewOnFailure(error);
		}
	}

	@Override
	public void onSuccess(IValueObject vo) {
		if (viewListener != null) {
			viewListener.notifyViewOnSuccess(vo);
		}
	}

	@Override
	public Error getPayloadError(IValueObject vo) {
		return null;
	}

	public void fetchSponsoredProducts(CriteoBasePO criteoBasePO, final SponsoredProductApiResponseListener listener) {
	}

	public void trackScreen(String screenName) {
	}

	/**
	 * enqueue sends the request asynchronously, and both callbacks are empty, so neither the
	 * caller nor viewListener learns whether the event was accepted.
	 */
	public void sendClientEvent(ClientEventRequest eventReq) {
		MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder().getKMNProductService()
				.sendEventForwarding("/kmn/event/client", eventReq).enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
			}

			@Override
			public void onFailure(Call call, Throwable t) {
			}
		});
	}
}
