package com.melvivex.mcommerce.opal.wallet.manager;

/**
 * Registered with ListenerManager under an event key; told when that event is broadcast.
 */
public interface ActionListener {
    void onActionPerformed();
}
