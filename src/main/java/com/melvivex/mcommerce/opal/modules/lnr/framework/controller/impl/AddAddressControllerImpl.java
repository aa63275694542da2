/*
 * Sends address validation and shipping-address update requests through AdapterHelper and passes
 * each result to a fragment that is held weakly. Both request methods register this object as the
 * listener; results handled here come through onFailure or onSuccess(IValueObject), and the other
 * success overloads do nothing. Each handler first checks that the fragment and its activity still
 * exist. A validation result is judged by the faults on its first returned address, and an update
 * result by its error list; only the first fault or error is reported.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.UpdateShippingAddressPO;
import com.melvivex.mcommerce.opal.common.po.ValidateOrderPO;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IAddAddressController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.UpdateShippingAddressVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ValidateOrderVO;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddAddressControllerImpl implements IAddAddressController,
		AdapterValueListener, IRestListener {

	/**
	 * Every use calls get() again, because the referenced fragment can be collected and become
	 * null between calls.
	 */
	private WeakReference<BaseFragment> mFragment;

	public AddAddressControllerImpl(WeakReference<BaseFragment> view) {
		mFragment = view;
	}

	@Override
	public void validateAddress(ValidateOrderPO validateOrderPO) {
		// This object is passed as the listener, so the outcome returns through this class's
		// callbacks; the update request below works the same way.
		AdapterHelper adapterHelper =new AdapterHelper(AdapterProcedure.VALIDATE_ORDER, validateOrderPO, this);
		adapterHelper.performTask();	
	}

	@Override
	public void addShippingAddress(UpdateShippingAddressPO addressPO) {
		AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.UPDATE_SHIPPING_ADDRESS, addressPO, this);
		adapterHelper.performTask();	
	}

	@Override
	public void onFailure(Error ex) {
		if (mFragment != null && mFragment.get() != null
				&& mFragment.get().getActivity() != null) {
			// The fragment is checked again inside run(), because it may be collected, hidden or
			// removed before the runnable executes on the UI thread.
			mFragment.get().getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mFragment.get() != null
									&& mFragment.get().isVisible()
									&& !mFragment.get().isRemoving()) {
								mFragment.get().notifyViewOnFailure(ex);
							}
						}
					});
		}
	}

	@Override
	public Error getPayloadError(IValueObject payload) {
		return null;
	}

	@Override
	public void onSuccess(Object valueObject) {
	}

	@Override
	public void onSuccess(String valueObject) {
	}

	@Override
	public void onSuccessWithHeaders(com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel objRestModel) {
	}

	@Override
	public void onSuccess(IValueObject valueObject) {
		if (mFragment != null && mFragment.get() != null
				&& mFragment.get().getActivity() != null) {
			if (valueObject instanceof ValidateOrderVO) {
				ValidateOrderVO orderVO = (ValidateOrderVO) valueObject;
				// faults stays null when the payload has no non-null first address, so that case
				// is treated as success.
				List<ValidateOrderVO.Fault> faults = null;
				if (orderVO != null
						&& orderVO.getPayload() != null
						&& orderVO.getPayload().getAddresses() != null
						&& orderVO.getPayload().getAddresses().size() > 0
						&& orderVO.getPayload().getAddresses().get(0) != null) {
					faults = ((ValidateOrderVO.address) orderVO.getPayload().getAddresses().get(0))
							.getFaults();
				}
				// Example: a payload whose first address has no faults list goes to
				// notifyViewOnSuccess. A non-null but empty faults list matches neither branch,
				// and neither does a null payload, so the view is not notified in those cases.
				if (orderVO != null && orderVO.getPayload() != null
						&& faults == null) {
					mFragment.get().notifyViewOnSuccess(orderVO);
				} else if (faults != null
						&& !faults.isEmpty()
						&& faults.get(0) != null) {
					// Without possible values, the fault's code and message are wrapped in an
					// ADAPTER_PAYLOAD Error; otherwise the Fault object itself is passed to the
					// view.
					if (faults.get(0).getPossibleValues() == null) {
						if (mFragment.get() != null
								&& mFragment.get().isVisible()
								&& !mFragment.get().isRemoving()) {
							Error error = new Error(faults.get(0).getCode(),
									faults.get(0).getMessage(),
									Error.ErrorType.ADAPTER_PAYLOAD);
							mFragment.get().notifyViewOnFailure(error);
						}
					} else {
						if (mFragment.get() != null
								&& mFragment.get().isVisible()
								&& !mFragment.get().isRemoving()) {
							mFragment.get().notifyViewOnFailure(
									faults.get(0));

						}
					}
				}
			}else if(valueObject instanceof UpdateShippingAddressVO){
				if(valueObject instanceof UpdateShippingAddressVO){
					UpdateShippingAddressVO orderVO = (UpdateShippingAddressVO) valueObject;
					List<ErrorVO> errors = orderVO.getErrors();
					// A null or empty list counts as success. Unlike the validation path, this
					// branch notifies without checking visibility or removal.
					if (errors == null || errors.isEmpty()) {
						mFragment.get().notifyViewOnSuccess(orderVO);
					} else {
						Error error = new Error(errors.get(0).getCode(), errors
								.get(0).getMessage(), Error.ErrorType.ADAPTER_PAYLOAD);
						mFragment.get().notifyViewOnFailure(error);
					}
				}
			}
		}
	}
}
