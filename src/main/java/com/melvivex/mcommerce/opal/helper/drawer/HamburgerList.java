package com.melvivex.mcommerce.opal.helper.drawer;

import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.ArrayList;

/**
 * The screen that shows the category menu. The category controllers hand it the entries they
 * load: the children of the tapped entry, the featured brands, or a rebuilt root list.
 */
public interface HamburgerList {

    /** The children of the tapped entry arrived. */
    void updateViewsOnSuccess(ArrayList<MenuCategory> categories);

    /** Loading the children failed; the error may be null. */
    void updateViewsOnFailure(Error error);

    /** The root list was rebuilt (e.g. an entry added or removed) and replaces the shown one. */
    void updateCategoryMenu(ArrayList<MenuCategory> categories);

    /** The featured brands arrived as menu entries. */
    void notifyViewOnSuccess(ArrayList<MenuCategory> categories);
}
