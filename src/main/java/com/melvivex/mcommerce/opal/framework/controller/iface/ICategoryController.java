/*
 * Category contract: return the root category list, build a menu list from a parent category and
 * two lists named page and page_tablet, and report the selected category.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.MenuCategory;

import java.util.ArrayList;

public interface ICategoryController {
    ArrayList<MenuCategory> getRootCategory();

    ArrayList<MenuCategory> getCategoriesForMenu(MenuCategory parentCategory, ArrayList<MenuCategory> page,
                                                 ArrayList<MenuCategory> page_tablet);

    MenuCategory getSelectedCategory();
}
