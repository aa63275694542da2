/*
 * Builds the hamburger menu list for a selected item: its ancestors first, then the item, then its
 * children. The root's children come from a bundled JSON asset and are returned at once. Other
 * children are requested through AdapterHelper, so they arrive later in onSuccess and are pushed
 * to the HamburgerList held by weak reference. clickedCat is shared state that
 * fillCategorieswithData reads to decide how data becomes items. getRootCategory also starts an
 * eligibility check, and its answer in onKPCardStatus rebuilds the root list and adds or removes
 * the pay item.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.CategoryPO;
import com.melvivex.mcommerce.opal.common.po.FeatureBrandPO;
import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;
import com.melvivex.mcommerce.opal.framework.controller.iface.ICategoryController;
import com.melvivex.mcommerce.opal.framework.listener.PaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.SubCategoryVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;
import com.melvivex.mcommerce.opal.helper.drawer.HamburgerList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Class description :: CategoryControllerImpl is called by Hamburger Global Menu. The main
 * function of this controller is to generate the Global menu structure based
 * on the selected item. CategoryControllerImpl class has all the business
 * logics to manipulate the menu items accordingly and set the parent, child
 * relationship
 */

public class CategoryControllerImpl extends BaseControllerImpl implements
        ICategoryController, PaymentTypeListener {

    /**
     * Item last passed to getCategoriesForMenu; fillCategorieswithData switches on its code and
     * makes it the parent of each child it builds, so a response that arrives after another click
     * is mapped under the newer item.
     */
    private MenuCategory clickedCat;

    /**
     * Each view update checks both the reference and its target, so nothing is shown once the
     * HamburgerList is gone.
     */
    private WeakReference<HamburgerList> mHamburgerListWeakReference;

    private Context mContext;
    /**
     * Non-null from the start of an eligibility check until onKPCardStatus clears it, which keeps
     * getRootCategory from starting a second check meanwhile.
     */
    private Thread mBraleRioThread;

    public CategoryControllerImpl(
            WeakReference<HamburgerList> hamburgerListWeakReference,
            Context context) {
        this.mContext = context;
        this.mHamburgerListWeakReference = hamburgerListWeakReference;
    }

    /**
     * 
     * Class description :: This controls the parent items in the list
     */
    private ArrayList<MenuCategory> getParentCategories(MenuCategory childCat) {

        ArrayList<MenuCategory> parentCategories = new ArrayList<MenuCategory>();

        // Walks up one level per pass, nearest parent first; for C under B under the root (code
        // 1000) it collects B, then a fresh root item.
        while (childCat != null && childCat.isHasParent()) {
            MenuCategory parentCat = childCat.getParentCat();
            // The root is not reused: a new item labelled with the sidebar_menu string and type
            // 2003 takes its place, while other parents are changed in place to type 2004.
            if (parentCat.getCatCode() == 1000) {
                parentCat = new MenuCategory(mContext.getString(R.string.sidebar_menu), true, false, "CATEGORY_ROOT", null, 1000);
                parentCat.setType(2003);
            } else {
                parentCat.setType(2004);
            }
            parentCategories.add(parentCat);
            // Steps from the real parent, not the replacement, so the walk ends on the real root's
            // own hasParent flag.
            childCat = childCat.getParentCat();
        }
        if (parentCategories != null) {
            // Reversing puts the root first, giving [root item, B] for the example above.
            Collections.reverse(parentCategories);
        }
        return parentCategories;
    }

    /**
     * 
     * Class description :: This controls the child items in the list
     */
    private ArrayList<MenuCategory> getChildCategories(MenuCategory parentCat) {

        ArrayList<MenuCategory> childCategories = new ArrayList<MenuCategory>();

        // round trip when clicked item has a child and has a href property
        if (parentCat.isHasChild() && parentCat.getResourcePath() != null) {
            // Only code 1000 fills a list here; other codes start a request and yield null, so
            // getCategoriesForMenu adds no children until onSuccess delivers them.
            childCategories = getCategoryData(parentCat);
        }
        return childCategories;
    }

    /**
     * 
     * Class description :: This gets invoked when a parent item is selected from the list
     */
    @Override
    public ArrayList<MenuCategory> getCategoriesForMenu(MenuCategory categoryMenu, ArrayList<MenuCategory> parentCategories, ArrayList<MenuCategory> childCategories) {
        // Must be set before child lookup, because fillCategorieswithData switches on clickedCat
        // rather than on its argument.
        clickedCat = categoryMenu;

        ArrayList<MenuCategory> menuCats = new ArrayList<MenuCategory>();

        // Callers may pass ready-made parents or children; null makes this method derive them.
        if (parentCategories != null) {
            menuCats.addAll(parentCategories);
        } else {
            ArrayList<MenuCategory> parentCats = getParentCategories(categoryMenu);
            if (parentCats != null) {
                menuCats.addAll(parentCats);
            }
        }

        // A root item is swapped for a fresh one labelled with sidebar_home, while clickedCat
        // keeps the item passed in.
        if (categoryMenu.getCatCode() == 1000) {
            categoryMenu = new MenuCategory(mContext.getString(R.string.sidebar_home), true, false, "CATEGORY_ROOT", null, 1000);
        }

        // add the selected item
        categoryMenu.setType(2002);
        // Result order is ancestors, then the selected item with type 2002, then children.
        menuCats.add(categoryMenu);

        if (childCategories != null) {
            menuCats.addAll(childCategories);
        } else {
            ArrayList<MenuCategory> childCats = getChildCategories(categoryMenu);
            if (childCats != null) {
                menuCats.addAll(childCats);
            }

        }
        return menuCats;
    }

    /**
     * Returns the item last passed to getCategoriesForMenu; onKPCardStatus restores it after its
     * rebuild, so that rebuild leaves it unchanged.
     */
    @Override
    public MenuCategory getSelectedCategory() {
        return clickedCat;
    }

    /**
     * 
     * Class description :: This gets invoked when activity is created, and sends back the
     * first list to be printed on drawer.
     */
    @Override
    public ArrayList<MenuCategory> getRootCategory() {
        // Built for a fresh root item, so clickedCat becomes that item and its children come from
        // the bundled asset at once.
        ArrayList<MenuCategory> parentCategories = getCategoriesForMenu(new MenuCategory(mContext.getString(R.string.sidebar_home), true, false, "CATEGORY_ROOT", null, 1000), null, null);
        // Only the first CATEGORY_INSTORE item is removed, and the preference is set false only
        // when one is found; otherwise the preference is set true and the list is left as is.
        if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && !MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().isFeatureInStoreEnabled() && parentCategories != null) {
            for (Iterator<MenuCategory> iterator = parentCategories.iterator(); iterator.hasNext();) {
                MenuCategory menu = iterator.next();
                if (menu.getResourcePath() != null && menu.getResourcePath().equalsIgnoreCase("CATEGORY_INSTORE")) {
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().setIsInStoreModeShownInHamburger(false);
                    iterator.remove();
                    break;
                }
            }
        } else {
            MelvivexPhoneApplication.getInstance().getMelvivexPref().setIsInStoreModeShownInHamburger(true);
        }

        /* check for melvivex pay eligibility before updating the UI */
        if (mBraleRioThread == null) {
            // The check runs on a new thread with this object as listener and answers through
            // onKPCardStatus; the list returned below has no pay item yet.
            mBraleRioThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    new EligiblityStatusControllerImpl(CategoryControllerImpl.this).retrieveKPCardStatus(false);
                }
            });
            mBraleRioThread.start();
        }
        return parentCategories;
    }

    /**
     * 
     * Class description :: This method retrieves child categories
     */
    private ArrayList<MenuCategory> getCategoryData(MenuCategory clickedCategoryMenu) {
        ArrayList<MenuCategory> categories = null;
        if (clickedCategoryMenu.getCatCode() == 1000) {
            categories = fillCategorieswithData(null);
        } else if (clickedCategoryMenu.getCatCode() == 1015) {
            /*
             * Send analytics for feature BrandsPage
             */
            AnalyticsHelper.sendAnalyticsOnLoadFeatureBrands();

            /*
             * CMS Adapter for FeaturedBrands
             */
            FeatureBrandPO featuredBrand = new FeatureBrandPO();
            featuredBrand.setCampaignName("featuredbrandCampaign");
            featuredBrand.setPageName("featuredbrandpage");
            FeatureBrandControllerImpl featuredBrandController = null;
            // Without a HamburgerList reference the request still runs, with a null listener.
            if (mHamburgerListWeakReference != null) {
                featuredBrandController = new FeatureBrandControllerImpl(clickedCategoryMenu,mHamburgerListWeakReference);
            }
            AdapterHelper adapterHelperForFeatureBrand = new AdapterHelper(AdapterProcedure.CMS_FEATURE_BRANDS, featuredBrand, featuredBrandController, new HeaderObject("cms", featuredBrand.getPageName()));
            adapterHelperForFeatureBrand.performTask();
        } else {
            /*
             * Category Adapter
             */
            CategoryPO categoryPO = new CategoryPO();
            // The category id is the text after the last slash, so a path ending in /category/123
            // gives 123; a path without a slash is used whole, since lastIndexOf returns -1.
            String mParentId = clickedCategoryMenu.getResourcePath().substring(
                    clickedCategoryMenu.getResourcePath().lastIndexOf("/") + 1);

            if (mParentId != null) {
                categoryPO.setCategoryID(mParentId);
            }

            // This object is the listener, so the response comes back to onSuccess.
            AdapterHelper adapterHelperForCategory = new AdapterHelper(AdapterProcedure.PRODUCT_FOR_DEPARTMENTID, categoryPO, this, new HeaderObject("category", categoryPO.getCategoryID()));
            adapterHelperForCategory.performTask();
        }
        return categories;
    }

    /**
     * 
     * Class description :: Minimize the level of nesting by retrieving the data from data
     * model. FillCategorieswithData will fill the child categories.
     */
    private ArrayList<MenuCategory> fillCategorieswithData(SubCategoryVO subCategoryVO) {
        ArrayList<MenuCategory> childCategories = new ArrayList<MenuCategory>();

        try{
            // A NullPointerException in any branch is caught below, reported to the view as a
            // failure with a null error, and turned into a null result.
            switch (clickedCat.getCatCode()) {
                case 999:
                    // Code 999 reads items two levels down: payload categories[0], then its
                    // categories[0], then that item's categories.
                    if(subCategoryVO != null && subCategoryVO.getPayload() != null && subCategoryVO.getPayload() != null && subCategoryVO.getPayload().getCategories() != null && subCategoryVO.getPayload().getCategories().size() > 0 && subCategoryVO.getPayload().getCategories().get(0).getCategories() != null && subCategoryVO.getPayload().getCategories().get(0).getCategories().size() > 0 && subCategoryVO.getPayload().getCategories().get(0).getCategories().get(0) != null) {
                        for (SubCategoryVO.Payload.SubSubCategory subCategory : subCategoryVO.getPayload().getCategories().get(0).getCategories().get(0).getCategories()) {
                            // Entries without a resource path are skipped, since the path is both
                            // the item's link and, via contains("/category/"), its second
                            // constructor argument.
                            if(subCategory == null || subCategory.getResourcePath() == null) {
                                continue;
                            }
                            // Children keep code 999, so opening one takes this branch again.
                            MenuCategory menu = new MenuCategory(subCategory.getName(), subCategory.getResourcePath().contains("/category/"), true, subCategory.getResourcePath(), clickedCat, 999);
                            childCategories.add(menu);
                        }
                    }
                    break;

                case 1000:
                    // The asset named category is parsed into a MenuCategory, and each of its
                    // children gets clickedCat as parent before they are copied.
                    String categoryString = UtilityMethods.loadJSONFromAsset(mContext, "category");
                    MenuCategory mCategory = UtilityMethods.getModelFromJsonString(categoryString, MenuCategory.class);
                    for (MenuCategory categoryMenu : mCategory.getCategories()) {
                        categoryMenu.setParentCat(clickedCat);
                    }            
                    childCategories.addAll(mCategory.getCategories());

                    // Compared below with "true", ignoring case; an empty value leaves the debug
                    // settings item out.
                    String cmsFlag = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.cms_flag);

                    // adding feedback option only when OpinionLab
                    // enable flag is true
                    if (MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && Boolean.parseBoolean(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getFeatureOpinionLabEnabled())) {
                        // Feedback item, code 1013, added only when the OpinionLab config string
                        // parses as true.
                        MenuCategory feedback = new MenuCategory(mContext.getString(R.string.feedback_cat), false, true, "CATEGORY_FEEDBACK", clickedCat, 1013);
                        childCategories.add(feedback);
                    }

                    if (!TextUtils.isEmpty(cmsFlag) && cmsFlag.equalsIgnoreCase("true")) {
                        MenuCategory debugSettings = new MenuCategory(mContext.getString(R.string.debug_settings), false, true, "CATEGORY_DEBUG_SETTINGS", clickedCat, 1017);
                        childCategories.add(debugSettings);                    
                    }

                    // Both debug items, codes 1019 and 1020, are added only when APP_DEBUG is set.
                    if (ConstantValues.APP_DEBUG) {
                        MenuCategory debugOmniChannel = new MenuCategory(mContext.getString(R.string.omnichannel_debug), false, true, "CATEGORY_OMNICHANNEL_SETTINGS", clickedCat, 1019);
                        childCategories.add(debugOmniChannel);

                        MenuCategory staggered_debug = new MenuCategory(mContext.getString(R.string.staggered_debug), false, true, "CATEGORY_STAGGERED_SETTINGS", clickedCat, 1020);
                        childCategories.add(staggered_debug);
                    }

                    break;
                case 1001:
                    // Each top-level payload category becomes a child with code 999, so deeper
                    // levels go through the 999 branch.
                    if (subCategoryVO != null && subCategoryVO.getPayload() != null && subCategoryVO.getPayload() != null) {
                        for (SubCategoryVO.Payload.Category category : subCategoryVO.getPayload().getCategories()) {
                            MenuCategory menu = new MenuCategory(category.getName(), category.getResourcePath().contains("/category/"), true, category.getResourcePath(), clickedCat, 999);
                            childCategories.add(menu);
                        }
                    }
                    // The featured brands item, code 1015, is appended even without a payload;
                    // getCategoryData sends that code to the CMS request.
                    MenuCategory menu = new MenuCategory(mContext.getString(R.string.category_featured), true, true, "CATEGORY_FEATURE_BRAND", clickedCat, 1015);
                    childCategories.add(menu);
                    break;
            }
        }catch(NullPointerException nullPointerException){
            // Null is returned so onSuccess skips its success update after this failure update.
            if(mHamburgerListWeakReference != null && mHamburgerListWeakReference.get() != null){
                mHamburgerListWeakReference.get().updateViewsOnFailure(null);
            }
            return null;
        }
        return childCategories;
    }

    /**
     * 
     * Class description :: onSuccess is a callback method, after single response parse. 
     */
    @Override
    public void onSuccess(IValueObject valueObject) {
        // The cast expects the category response; the featured brands request reports to its own
        // listener.
        SubCategoryVO subCategoryVO = (SubCategoryVO) valueObject;
        ArrayList<MenuCategory> childCategories = fillCategorieswithData(subCategoryVO);
        // A null result means the failure update already ran inside fillCategorieswithData.
        if (childCategories != null && mHamburgerListWeakReference != null && mHamburgerListWeakReference.get() != null) {
            mHamburgerListWeakReference.get().updateViewsOnSuccess(childCategories);
        }
    }

    /**
     * 
     * Class description :: onFailure is a callback method, when api error for Category api call. 
     */
    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error e) {
        if (mHamburgerListWeakReference != null && mHamburgerListWeakReference.get() != null) {
            mHamburgerListWeakReference.get().updateViewsOnFailure(e);
        }
    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject valueobject) {
        return null;
    }

    /**
     * 
     * Class description :: onKPCardStatus is a callback method, called with the Melvivex Pay eligibility status. 
     */
    @Override
    public void onKPCardStatus(List<com.melvivex.mcommerce.opal.bralerio.model.Payments> dataObjects, boolean eligibiltyStatus, boolean provisionStatus) {
        // Rebuilds the root list from scratch; only the in-store removal of getRootCategory is
        // applied again.
        MenuCategory selectedCat = clickedCat;
        // getCategoriesForMenu overwrites clickedCat with the new root, hence the save before and
        // the restore after.
        ArrayList<MenuCategory> parentCategories = getCategoriesForMenu(new MenuCategory(mContext.getString(R.string.sidebar_home), true, false, "CATEGORY_ROOT", null, 1000), null, null);
        clickedCat = selectedCat;
        // Unlike getRootCategory, this leaves the in-store preference unchanged.
        if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null && !MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().isFeatureInStoreEnabled()) {
            for (Iterator<MenuCategory> iterator = parentCategories.iterator(); iterator.hasNext();) {
                MenuCategory menu = iterator.next();
                if (menu.getResourcePath() != null && menu.getResourcePath().equalsIgnoreCase("CATEGORY_INSTORE")) {
                    iterator.remove();
                    break;
                }
            }
        }
        if (eligibiltyStatus) {
            // The pay item, code 1014 and type 2001, takes the list's first entry as its parent.
            MenuCategory braleRioMenu = new MenuCategory(mContext.getResources().getString(R.string.bralerio_menu_str), false, true, "CATEGORY_BRALERIO", parentCategories.get(0), 1014, true);
            braleRioMenu.setType(2001);
            // Inserted at index 3 unless an item with code 1014 is already there.
            addCategoryMenu(parentCategories, braleRioMenu);
        } else {
            removeCategoryMenu(parentCategories, 1014);
        }
        if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null){
            // A stored true lets the next eligibility check answer from the preference without
            // asking the server.
            MelvivexPhoneApplication.getInstance().getMelvivexPref().setBraleRioEnableFlag(eligibiltyStatus);
        }
        if (mHamburgerListWeakReference != null && mHamburgerListWeakReference.get() != null) {
            mHamburgerListWeakReference.get().updateCategoryMenu(parentCategories);
        }
        // Cleared last, so getRootCategory can start a new check after this answer.
        mBraleRioThread = null;
    }

    /**
     * Removes hamburger menu item        
     * @param categories list of menu items
     * @param categoryCode any unique menu option
     * @return list of menu items post modification
     */
    private ArrayList<MenuCategory> removeCategoryMenu(ArrayList<MenuCategory> categories, int categoryCode) {
        // Stops at the first match, so at most one item is removed; the list is changed in place
        // and returned.
        for (Iterator<MenuCategory> iterator = categories.iterator(); iterator.hasNext();) {
            MenuCategory menuCategory = iterator.next();
            if (menuCategory.getCatCode() == categoryCode) {
                iterator.remove();
                break;
            }
        }
        return categories;
    }

    /**
     * Adds hamburger menu item 
     * @param categories list of menu items
     * @param menuCategory item to add 
     * @return list of menu items post modification
     */
    private ArrayList<MenuCategory> addCategoryMenu(ArrayList<MenuCategory> categories, MenuCategory menuCategory) {
        for (MenuCategory menu : categories) {
            // Any item with the same code leaves the list unchanged.
            if(menu.getCatCode() == menuCategory.getCatCode()){
                return categories;
            }
        }
        if (!categories.contains(menuCategory)) {
            // Index 3 needs at least three items already, or add throws IndexOutOfBoundsException;
            // with five items the new one becomes the fourth.
            categories.add(3, menuCategory);
        }
        return categories;
    }

}
