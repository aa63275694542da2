package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Receives the app configuration answer and hands it to the configuration utilities, which pass
 * it on to the configuration manager; a failure is reported the same way.
 */
public class ConfigurationController extends AdapterListenerBase {

    @Override
    public void onSuccess(IValueObject valueObject) {
        if (valueObject instanceof ConfigurationVO) {
            MelvivexPhoneApplication.getInstance().getConfigurationUtils()
                    .notifyConfigSuccess((ConfigurationVO) valueObject);
        } else {
            MelvivexPhoneApplication.getInstance().getConfigurationUtils().notifyConfigFailure();
        }
    }

    @Override
    public void onFailure(Error error) {
        MelvivexPhoneApplication.getInstance().getConfigurationUtils().notifyConfigFailure();
    }

    @Override
    public Error getPayloadError(IValueObject valueObject) {
        return null;
    }
}
