/*
 * The screen is a single RecyclerView created in code. The controller, the adapter and the first
 * list are set up once the view exists. Taps go through onItemClick, which either asks the
 * controller for a category's list and swaps it into the adapter, or hands a catalog leaf to the
 * host activity to show its products. Lists from later loads come back through the HamburgerList
 * callbacks. Every list change goes through showEntries, which posts the swap to the UI thread and
 * drops it once the fragment is no longer added.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.framework.controller.impl.CategoryControllerImpl;
import com.melvivex.mcommerce.opal.framework.listener.ActivityListener;
import com.melvivex.mcommerce.opal.framework.listener.AdapterClickListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.adapter.NewNavigationAdapter;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;
import com.melvivex.mcommerce.opal.helper.drawer.HamburgerList;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Shop tab: the category tree. It opens at the root, or at the category passed as
 * "key_menucategory" (the one the user came back from). Tapping an entry with children opens it
 * (its parents stay listed above it, so tapping one goes back up); tapping a catalog category
 * without children opens its products (PMP). The entries and their children come from
 * CategoryControllerImpl, which reports children it has to load through this screen's
 * HamburgerList callbacks.
 */
public class CategoryFragment extends BaseFragment implements HamburgerList, AdapterClickListener {

    /**
     * Only a category with this code and a non-empty resource path opens the product list.
     */
    private static final int CAT_CODE_CATALOG = 999;

    private CategoryControllerImpl categoryController;
    private NewNavigationAdapter adapter;
    private RecyclerView categoryList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        categoryList = new RecyclerView(inflater.getContext());
        categoryList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return categoryList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller holds this screen through a WeakReference, so a pending load does not
        // keep a destroyed fragment alive; its results land in the HamburgerList methods below.
        categoryController = new CategoryControllerImpl(new WeakReference<HamburgerList>(this), requireContext());
        MenuCategory startCategory = null;
        Bundle args = getArguments();
        // The instanceof check covers both a missing key and a value of another type; either way
        // the screen starts at the root list.
        if (args != null && args.getSerializable("key_menucategory") instanceof MenuCategory) {
            startCategory = (MenuCategory) args.getSerializable("key_menucategory");
        }
        ArrayList<MenuCategory> entries = startCategory != null
                ? categoryController.getCategoriesForMenu(startCategory, null, null)
                : categoryController.getRootCategory();
        // A null list from the controller becomes an empty one, so the adapter always has a list
        // for onItemClick to read.
        adapter = new NewNavigationAdapter(requireContext(), 0,
                entries != null ? entries : new ArrayList<MenuCategory>(), this);
        categoryList.setAdapter(adapter);
    }

    private void showEntries(final ArrayList<MenuCategory> entries) {
        Activity activity = getActivity();
        // The adapter is null until onViewCreated runs. A null list leaves the entries already
        // shown in place.
        if (activity == null || adapter == null || entries == null) return;
        activity.runOnUiThread(() -> {
            // This is checked again inside the posted task, because the fragment may be detached
            // between posting and running.
            if (!isAdded()) return;
            adapter.setListofCategories(entries);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onItemClick(int position) {
        ArrayList<MenuCategory> entries = adapter.getListofCategories();
        // This guards against a position that no longer fits after the list was swapped.
        if (entries == null || position < 0 || position >= entries.size()) return;
        MenuCategory category = entries.get(position);
        // An entry with children, or one with code 1000, opens its list in place. An entry with
        // neither needs the catalog code and a path; otherwise the tap does nothing.
        if (category.isHasChild() || category.getCatCode() == 1000) {
            showEntries(categoryController.getCategoriesForMenu(category, null, null));
        } else if (category.getCatCode() == CAT_CODE_CATALOG && !TextUtils.isEmpty(category.getResourcePath())) {
            openProducts(category);
        }
    }

    @Override
    public void onParentItemClickListner(View view, int position) {
        onItemClick(position);
    }

    /** Opens the products of a catalog category; back from there returns to this category. */
    private void openProducts(MenuCategory category) {
        String path = category.getResourcePath();
        Bundle bundle = new Bundle();
        // The category id is the part after the last slash, so "a/b/123" gives "123". A path with
        // no slash is used whole, since lastIndexOf returns -1 and the substring starts at 0.
        bundle.putString("key_category_id", path.substring(path.lastIndexOf('/') + 1));
        bundle.putSerializable("key_menucategory", category);
        Activity activity = getActivity();
        // Only the home shell records the parent. Any host that implements ActivityListener still
        // gets the product screen.
        if (activity instanceof HomeActivity && category.getParentCat() != null) {
            ((HomeActivity) activity).setCurrentMenuCategory(category.getParentCat());
        }
        if (activity instanceof ActivityListener) {
            ((ActivityListener) activity).attachProductMatrixFragment(FragmentOnScreen.PRODUCT_MATRIX, bundle);
        }
    }

    @Override
    public void updateViewsOnSuccess(ArrayList<MenuCategory> categories) {
        // The loaded categories go to the controller with its selected category, and the list it
        // builds for that category replaces what is shown.
        showEntries(categoryController.getCategoriesForMenu(
                categoryController.getSelectedCategory(), null, categories));
    }

    @Override
    public void notifyViewOnSuccess(ArrayList<MenuCategory> categories) {
        updateViewsOnSuccess(categories);
    }

    @Override
    public void updateViewsOnFailure(final Error error) {
        Activity activity = getActivity();
        // An error with no message shows nothing.
        if (activity == null || error == null || TextUtils.isEmpty(error.getMessage())) return;
        activity.runOnUiThread(() -> Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void updateCategoryMenu(ArrayList<MenuCategory> categories) {
        // The rebuilt root list only replaces what is shown while the root is on screen.
        MenuCategory selected = categoryController.getSelectedCategory();
        // No selection, or a selected entry with code 1000, counts as the root here.
        if (selected == null || selected.getCatCode() == 1000) {
            showEntries(categories);
        }
    }
}
