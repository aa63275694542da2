/*
 * Both checks report their outcome through the IRefreshTokenListener passed in.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IRefreshTokenController {
    void checkAndRefreshToken(IRefreshTokenListener iRefreshTokenListener);

    void checkSessionId(IRefreshTokenListener iRefreshTokenListener);
}
