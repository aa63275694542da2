package com.melvivex.mcommerce.opal.modules.lnr.helper.callback;

import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;

/**
 * The list screen that hosts a product list adapter; the adapter keeps it as its callback, and
 * its rows send their add-to-bag, delete and add-to-list actions to it.
 */
public interface LnrCallback extends AdapterCallback {
}
