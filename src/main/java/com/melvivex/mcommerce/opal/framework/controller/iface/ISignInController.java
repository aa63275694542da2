package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Interface class for operations w.r.t sign in and logout screens
 */
public interface ISignInController {
}
