package account;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import session.SessionManager;

/**
 * Static view of the current user's session.
 */
public final class UserSession {

    private UserSession() {
    }

    /** Whether a user is signed in on this device. */
    public static boolean isLoggedIn() {
        return SessionManager.getInstance(MelvivexPhoneApplication.getContext()).isLoggedIn();
    }
}
