package com.melvivex.mcommerce.opal.framework.view.model;

/**
 * One home-screen shortcut: its icon, its title and the target (a link) a tap opens.
 */
public interface ShortcutData {

    String getImageUrl();

    String getTitle();

    String getTarget();
}
