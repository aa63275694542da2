package com.melvivex.mcommerce.opal.permissions;

/**
 * Told whether a permission a screen asked for was acquired; the callback of
 * {@link PermissionListener}, under the name the web plugins use.
 */
public interface PermissionStateListener extends PermissionListener {
}
