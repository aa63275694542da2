/*
 * Loads the customer profile through the app's auth component and deletes shipping addresses
 * through the REST adapter, reporting both results to the fragment held by a weak reference. Both
 * requests pass this presenter as listener, so results come back through onSuccess(IValueObject)
 * or onFailure, and the value object's type picks the branch. Every notification passes the same
 * guard: the fragment must still be referenced, visible and not being removed, otherwise the
 * result is dropped. Nothing is posted to the UI thread here, so the view is called on the thread
 * that delivers the callback.
 */
package app.presenter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.DeleteAddressPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IAddressController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.DeleteShippingAddressVO;

import java.lang.ref.WeakReference;

public class AddressListPresenter implements AdapterValueListener, IAddressController {

    private final WeakReference viewRef;

    public AddressListPresenter(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void fetchAddress() {
        MelvivexPhoneApplication.getInstance().getAuthComponent().fetchCustomerProfile(this);
    }

    @Override
    public void deleteAddress(DeleteAddressPO deleteAddressPO) {
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.DELETE_SHIPPING_ADDRESS, deleteAddressPO, this).perform();
    }

    @Override
    public void onFailure(Error error) {
        if (viewRef != null && null != viewRef.get() && ((BaseFragment) viewRef.get()).isVisible() && !((BaseFragment) viewRef.get()).isRemoving()) {
            ((BaseFragment) viewRef.get()).notifyViewOnFailure(error);
        }
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        return null;
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        if (valueObject instanceof GetCustomerProfileVO) {
            GetCustomerProfileVO addressVO = (GetCustomerProfileVO) valueObject;
            if (addressVO.getErrors() != null && !addressVO.getErrors().isEmpty()) {
                // On errors the whole profile object, not an Error, is handed to the view.
                notifyFailure(valueObject);
            } else {
                // Profile handling runs before the view hears of success, and only on the
                // error-free path.
                UtilityMethods.handleCustomerProfile(addressVO);
                notifySuccess(addressVO);
            }
        } else if (valueObject instanceof DeleteShippingAddressVO) {
            DeleteShippingAddressVO deleteShippingAddressVO = (DeleteShippingAddressVO) valueObject;
            if (deleteShippingAddressVO.getErrors() != null && deleteShippingAddressVO.getErrors().size() > 0) {
                Error error;
                if (deleteShippingAddressVO.getErrors().size() > 0) {
                    ErrorVO errorVo = deleteShippingAddressVO.getErrors().get(0);
                    // The first error's message is kept, but its code is replaced with an empty
                    // string.
                    error = new Error("", errorVo.getMessage(), Error.ErrorType.ADAPTER_PAYLOAD);
                } else {
                    error = new Error("", "", Error.ErrorType.ADAPTER_PAYLOAD);
                }
                notifyFailure(error);
            } else {
                notifySuccess(deleteShippingAddressVO);
            }
        }
    }

    /**
     * Takes Object because failures arrive either as an Error or, from the profile branch, as the
     * whole value object.
     */
    private void notifyFailure(Object errorObject) {
        if (viewRef != null && null != viewRef.get() && ((BaseFragment) viewRef.get()).isVisible() && !((BaseFragment) viewRef.get()).isRemoving()) {
            ((BaseFragment) viewRef.get()).notifyViewOnFailure(errorObject);
        }
    }

    private void notifySuccess(IValueObject successObject) {
        if (viewRef != null && null != viewRef.get() && ((BaseFragment) viewRef.get()).isVisible() && !((BaseFragment) viewRef.get()).isRemoving()) {
            ((BaseFragment) viewRef.get()).notifyViewOnSuccess(successObject);
        }
    }
}
