package adapter;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.framework.controller.iface.IHomeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesWCSMapper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * The home screen's controller. getWcsData loads the app's server messages (the WCS message
 * catalogue the screens read their texts from) into ServerMessagesVO and then tells the home
 * screen, held weakly, that the data arrived or failed.
 */
public class HomeController extends AdapterListenerBase implements IHomeController {

    private final WeakReference<?> homeWeakReference;

    public HomeController(WeakReference<?> homeWeakReference) {
        super();
        this.homeWeakReference = homeWeakReference;
    }

    @Override
    public void getWcsData() {
        new AdapterHelper(AdapterProcedure.APP_MESSAGES, null, this).performTask();
    }

    @Override
    public void onSuccess(IValueObject response) {
        if (response instanceof ServerMessagesWCSMapper) {
            ServerMessagesWCSMapper mapper = (ServerMessagesWCSMapper) response;
            ServerMessagesVO.setProperties(new Gson().fromJson(mapper.getRawJsonObject(), ServerMessagesWCSMapper.Payload.class));
            ServerMessagesVO.setRawJsonProperties(mapper.getRawJsonObject());
            ServerMessagesVO.setIsCMSCallForMessagesSent(true);
        }
        IViewControllerListener listener = listener();
        if (listener != null) {
            listener.notifyViewOnSuccess(response);
        }
    }

    @Override
    public void onFailure(Error error) {
        IViewControllerListener listener = listener();
        if (listener != null) {
            listener.notifyViewOnFailure(error);
        }
    }

    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }

    private IViewControllerListener listener() {
        Object home = homeWeakReference != null ? homeWeakReference.get() : null;
        return home instanceof IViewControllerListener ? (IViewControllerListener) home : null;
    }
}
