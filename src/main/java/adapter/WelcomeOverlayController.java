/*
 * Sends a content request for a channel through the REST adapter. It listens both as a
 * value-object listener and as a raw-body listener. The raw body is what gets forwarded to the
 * listener.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.po.WelcomeOverlayPo;
import com.melvivex.mcommerce.opal.framework.controller.iface.IWelcomeOverlayController;
import com.melvivex.mcommerce.opal.framework.listener.WelcomeOverlayListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Loads the welcome overlay content (an HTML/JSON text) for a channel and hands the text to the
 * listener.
 */
public class WelcomeOverlayController extends AdapterListenerBase implements IWelcomeOverlayController,
        AdapterValueListener {

    /**
     * May be null; results and errors are then dropped.
     */
    private final WelcomeOverlayListener listener;

    /** The version of the overlay asked for; the content call itself carries only the channel. */
    private int version;

    public WelcomeOverlayController(WelcomeOverlayListener listener) {
        this.listener = listener;
    }

    /**
     * contentId is sent as the channel name; version is only stored on this controller.
     */
    @Override
    public void getWelcomeOverlayContent(String contentId, int version) {
        this.version = version;
        WelcomeOverlayPo po = new WelcomeOverlayPo();
        po.setChannelName(contentId);
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.WELCOME_OVERLAY_CONTENT, po, this).perform();
    }

    /**
     * The body string goes to the listener as-is, without parsing.
     */
    @Override
    public void onSuccess(String responseBody) {
        if (listener != null)
            listener.onWelcomeContentSuccess(responseBody);
    }

    @Override
    public void onSuccess(IValueObject response) {
    }

    @Override
    public void onFailure(Error error) {
        if (listener != null)
            listener.onWelcomeContentFailure(error);
    }

    /**
     * No response is treated as carrying a payload error.
     */
    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
