/*
 * Sends shipping-address updates and address validations through the REST adapter and routes each
 * reply to the fragment held by a weak reference. addShippingAddress and validateAddress each
 * start a request with this presenter as listener, so the reply returns through onFailure or
 * onSuccess(IValueObject), where the value object's type picks the branch. Failures are posted
 * onto the activity's UI thread, while success results reach the view on whatever thread calls
 * onSuccess. Nothing is reported unless the fragment is still referenced and attached to an
 * activity; the other listener callbacks return null or do nothing.
 */
package app.presenter;

import com.melvivex.mcommerce.opal.common.po.UpdateShippingAddressPO;
import com.melvivex.mcommerce.opal.common.po.ValidateOrderPO;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.listener.IRestListener;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IAddAddressController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.UpdateShippingAddressVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ValidateOrderVO;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddAddressPresenter implements IAddAddressController, AdapterValueListener, IRestListener {

    /**
     * Weak, so a pending request does not keep the fragment alive; every use calls get() again
     * because the fragment can be collected between checks. The reference is raw, so each use
     * casts to BaseFragment.
     */
    private final WeakReference viewRef;

    public AddAddressPresenter(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void addShippingAddress(UpdateShippingAddressPO updateShippingAddressPO) {
        // Passing this as listener is what routes the adapter's result back into onSuccess or
        // onFailure below.
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.UPDATE_SHIPPING_ADDRESS, updateShippingAddressPO, this).perform();
    }

    @Override
    public void validateAddress(ValidateOrderPO validateOrderPO) {
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.VALIDATE_ORDER, validateOrderPO, this).perform();
    }

    @Override
    public void onFailure(Error error) {
        // The activity is checked before posting because runOnUiThread needs it; visibility and
        // removal are checked again inside run, since the fragment can change state before the
        // posted task executes.
        if (viewRef != null && null != viewRef.get() && null != ((BaseFragment) viewRef.get()).getActivity()) {
            ((BaseFragment) viewRef.get()).getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (viewRef.get() != null && ((BaseFragment) viewRef.get()).isVisible() && !((BaseFragment) viewRef.get()).isRemoving()) {
                        ((BaseFragment) viewRef.get()).notifyViewOnFailure(error);
                    }
                }
            });
        }

    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        if (viewRef != null && null != viewRef.get() && null != ((BaseFragment) viewRef.get()).getActivity()) {
            if (valueObject instanceof ValidateOrderVO) {
                ValidateOrderVO validateOrderVO = (ValidateOrderVO) valueObject;
                List<ValidateOrderVO.Fault> faults = null;
                // Each link is null-checked, so a missing addresses list, an empty list or a null
                // first entry leaves faults null, which the next step treats as a valid address;
                // only the first address is ever examined.
                if (null != validateOrderVO.getPayload() && null != validateOrderVO.getPayload().getAddresses() && validateOrderVO.getPayload().getAddresses().size() > 0 && null != validateOrderVO.getPayload().getAddresses().get(0)) {
                    faults = validateOrderVO.getPayload().getAddresses().get(0).getFaults();
                }
                // The address counts as valid when the first address has no faults list. When the
                // first fault lists possible values, that Fault object itself goes to
                // notifyViewOnFailure; otherwise its code and message go as an Error. Any other
                // outcome, including a missing payload, notifies nothing.
                if (null != validateOrderVO.getPayload() && null == faults) {
                    ((BaseFragment) viewRef.get()).notifyViewOnSuccess(validateOrderVO);
                } else if (null != faults && !faults.isEmpty() && null != faults.get(0)) {
                    if (faults.get(0).getPossibleValues() == null) {
                        if (viewRef.get() != null && ((BaseFragment) viewRef.get()).isVisible() && !((BaseFragment) viewRef.get()).isRemoving()) {
                            // Only the first fault is turned into an Error; any later faults are
                            // ignored.
                            Error error = new Error(faults.get(0).getCode(), faults.get(0).getMessage(), Error.ErrorType.ADAPTER_PAYLOAD);
                            ((BaseFragment) viewRef.get()).notifyViewOnFailure(error);
                        }
                    } else if (viewRef.get() != null && ((BaseFragment) viewRef.get()).isVisible() && !((BaseFragment) viewRef.get()).isRemoving()) {
                        ((BaseFragment) viewRef.get()).notifyViewOnFailure(faults.get(0));
                    }
                }

            } else if (valueObject instanceof UpdateShippingAddressVO) {
                UpdateShippingAddressVO updateShippingAddressVO = (UpdateShippingAddressVO) valueObject;
                List<ErrorVO> errors = updateShippingAddressVO.getErrors();
                // Unlike the validation branch, these notifications skip the visible and removing
                // checks and run on the calling thread; only the first error is reported, and a
                // null or empty list counts as success.
                if (null != errors && !errors.isEmpty()) {
                    Error error = new Error(errors.get(0).getCode(), errors.get(0).getMessage(), Error.ErrorType.ADAPTER_PAYLOAD);
                    ((BaseFragment) viewRef.get()).notifyViewOnFailure(error);
                } else {
                    ((BaseFragment) viewRef.get()).notifyViewOnSuccess(updateShippingAddressVO);
                }
            }
        }
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        // Returns null, so this presenter never supplies a payload error itself.
        return null;
    }

    @Override
    public void onSuccessWithHeaders(RestResponseModel responseModel) {

    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onSuccess(Object result) {

    }
}
