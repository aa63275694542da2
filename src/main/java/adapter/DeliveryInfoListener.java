/*
 * Copies the store name, zip code, city and delivery method of a delivery info answer into the
 * DeliveryInfoManager singleton; failures and other answer types change nothing.
 */
package adapter;

import com.melvivex.mcommerce.opal.framework.vo.DeliveryInfoVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

import delivery.DeliveryInfoManager;

/**
 * Receives the delivery info response and stores it in DeliveryInfoManager. A failed request
 * leaves the values already there.
 */
public class DeliveryInfoListener extends AdapterListenerBase {

    @Override
    public void onSuccess(IValueObject successVO) {
        // Any other value object, or null, is ignored, so the manager keeps its earlier values.
        if (!(successVO instanceof DeliveryInfoVO)) {
            return;
        }
        DeliveryInfoVO info = (DeliveryInfoVO) successVO;
        DeliveryInfoManager manager = DeliveryInfoManager.getInstance();
        manager.setStoreName(info.getStoreName());
        manager.setZipCode(info.getZipCode());
        manager.setCity(info.getCity());
        manager.setDeliveryMethod(info.getDeliveryMethod());
    }

    @Override
    public void onFailure(Error fail) {
    }

    /**
     * No answer is treated as a payload error.
     */
    @Override
    public Error getPayloadError(IValueObject responseVO) {
        return null;
    }
}
