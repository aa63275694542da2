package com.melvivex.mcommerce.opal.controller.listener;

/**
 * Implemented by an activity whose action bar shows bag data (the item count): told when the
 * shopping bag changed so that it shows the new data.
 */
public interface ActionBarUpdateListener {

    void updateActionBarData();

}
