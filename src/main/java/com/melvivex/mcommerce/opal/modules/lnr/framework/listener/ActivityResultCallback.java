package com.melvivex.mcommerce.opal.modules.lnr.framework.listener;

import android.content.Intent;

/**
 * Receives an activity result that the host activity hands on, e.g. a scan made to find a
 * registry, which goes to the list/registry screen that started it.
 */
public interface ActivityResultCallback {

    void onActivityResultCallback(int requestCode, int resultCode, Intent data);
}
