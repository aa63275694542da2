package com.melvivex.mcommerce.opal.notifications.badge;

/**
 * Marker interface for the badge listeners.
 *
 */
public interface IBadgeListener {
}
