package adapter;

import ads.MonetizationConfigManager;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Receives the monetization (ads) configuration answer and hands it to the monetization config
 * manager, which tells the configuration manager; a failure is reported the same way.
 */
public class MonetizationController extends AdapterListenerBase {

    @Override
    public void onSuccess(IValueObject valueObject) {
        if (valueObject instanceof MonetizationVO) {
            MonetizationConfigManager.getInstance().notifyConfigUpdated((MonetizationVO) valueObject);
        } else {
            MonetizationConfigManager.getInstance().notifyConfigUpdateFailed();
        }
    }

    @Override
    public void onFailure(Error error) {
        MonetizationConfigManager.getInstance().notifyConfigUpdateFailed();
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        return null;
    }
}
