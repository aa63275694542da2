package adapter;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAppStartupController;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.UUID;

import session.SessionManager;

/**
 * The steps the splash screen and foreground returns run at start: the visitor id, then the
 * start-up process (zip code, EULA state, cart sync).
 */
public class AppStartupController implements IAppStartupController {

    /**
     * Keeps the visitor id that identifies this install: the saved one, or a new random id saved
     * for the next start. The session manager carries the same id.
     */
    @Override
    public void fetchVisitorId() {
        MelvivexPhoneApplication app = MelvivexPhoneApplication.getInstance();
        PreferenceHelper preferenceHelper = app.getPreferenceHelper();
        String visitorId = preferenceHelper.getVisitorId();
        if (TextUtils.isEmpty(visitorId)) {
            visitorId = UUID.randomUUID().toString();
            preferenceHelper.setVisitorId(visitorId);
        }
        SessionManager.getInstance(app).setVisitorId(visitorId);
    }

    /** No zip code is looked up at start; the last one the user gave stays in preferences. */
    @Override
    public void fetchZipCode() {
    }

    /** The EULA state is read from preferences where the EULA screen saves it; nothing to set up here. */
    @Override
    public void manageEULAConfiguration() {
    }

    @Override
    public void startAppStartUpProcess() {
        fetchZipCode();
        manageEULAConfiguration();
        startSyncCart();
    }

    /** The cart is fetched by the home screen's view model, so nothing is synced here. */
    @Override
    public void startSyncCart() {
    }
}
