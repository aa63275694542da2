package com.melvivex.mcommerce.opal.modules.lnr.helper.callback;

/**
 * The list screen that hosts a product list adapter; the adapter keeps it as its callback
 * (no calls are made through it yet).
 */
public interface LnrCallback {
}
