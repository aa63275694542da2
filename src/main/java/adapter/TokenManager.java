package adapter;

import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenController;

import app.controller.ControllerFactory;

/**
 * Entry point to the token refresh: checkAndRefreshToken refreshes the user's tokens when they
 * have expired and then calls the listener back.
 */
public final class TokenManager {

    private TokenManager() {
    }

    public static IRefreshTokenController getInstance() {
        return ControllerFactory.createRefreshTokenController();
    }
}
