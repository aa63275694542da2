/*
 * Turns a string response into a sorted list of child menu categories under the clicked category,
 * and hands that list to a hamburger list held through a weak reference. onSuccess(String) passes
 * the response through UtilityMethods.parseFeatureBrandResponse, and fillFeatureBrandCategories
 * then reads the result as a JSON object. The failure, payload-error and value-object callbacks do
 * nothing.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.drawer.HamburgerList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureBrandControllerImpl extends BaseControllerImpl implements AdapterValueListener {

    /**
     * Held weakly so this controller does not keep the list alive; once it has been collected, the
     * result is dropped.
     */
    private WeakReference<HamburgerList> mHamburgerListWeakReference = null;
    /**
     * Orders categories by their upper-cased getName values, so case is ignored. For example,
     * "apple" and "Banana" compare as "APPLE" and "BANANA", so apple comes first.
     */
    public Comparator<MenuCategory> catNameComparator = new Comparator<MenuCategory>()
    {
        @Override
        public int compare(MenuCategory leftMenuCat, MenuCategory rightMenuCat) {
            String leftCatName = leftMenuCat.getName().toUpperCase();
            String rightCatName = rightMenuCat.getName().toUpperCase();
            return (leftCatName.compareTo(rightCatName));
        }
    };

    private MenuCategory clickedCat;

    public FeatureBrandControllerImpl(MenuCategory cat, WeakReference<HamburgerList> hamburgerListWeakReference)
    {
        mHamburgerListWeakReference = hamburgerListWeakReference;
        this.clickedCat = cat;
    }


    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error ex) {

    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject valueObject) {
        return null;
    }



    @Override
    public void onSuccess(String valueObject) {

        ArrayList<MenuCategory> childCat = fillFeatureBrandCategories(UtilityMethods.parseFeatureBrandResponse(valueObject));
        if (mHamburgerListWeakReference != null && mHamburgerListWeakReference.get()!=null) {
            mHamburgerListWeakReference.get().notifyViewOnSuccess(childCat);
        }
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
    }

    /**
     * Each key of the JSON object becomes a category id and its string value becomes the title,
     * with clickedCat as the parent. A null input gives an empty list. On a JSONException the
     * trace is printed, and any categories built before the failure are kept, sorted and returned.
     */
    private ArrayList<MenuCategory> fillFeatureBrandCategories(final String valueObject)
    {
        MenuCategory menuCategory;
        ArrayList<MenuCategory> childCat = new ArrayList<MenuCategory>();
        if (valueObject != null)
        {
            try
            {
                JSONObject obj = new JSONObject(valueObject);


                String id, title;



                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext())
                {
                     id = iterator.next();

                     title = obj.getString(id);

                    menuCategory = new MenuCategory(id, false, true, title, clickedCat, 1016);
                    childCat.add(menuCategory);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        Collections.sort(childCat, catNameComparator);
        return childCat;
    }
}
