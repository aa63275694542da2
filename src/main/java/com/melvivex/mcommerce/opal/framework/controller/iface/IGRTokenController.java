/*
 * Token check whose outcome is reported through an IRefreshTokenListener.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IGRTokenController {
    void checkGRToken(IRefreshTokenListener iRefreshTokenListener);
}
