/*
 * Fills store markers' info windows on the locator map and opens a store's details when its window
 * is tapped. A tap finds the store by marker title in the map given to setStoreMap, so that map
 * must use the markers' titles. The details screen gets the locator's arguments plus the store and
 * search data, through the locator's NavController when it has one, else by a transaction into
 * content_detail.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.StoreDetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.util.HashMap;

/**
 * The bubble over a store pin on the store locator's map: the store's name and the address and
 * distance part of the marker's snippet ("address, distance|postal code:store number"). Tapping
 * the bubble opens that store's details, as picking it in the list does. The user's store pin
 * shows its bubble from the start.
 */
public class StoreInfoWindowAdapter implements GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

    private final Activity activity;
    private final Location currentLocation;
    private final boolean inStoreMode;
    private final Fragment storeLocator;
    /**
     * Keyed by marker title; empty until setStoreMap is called, so a tap before that opens
     * nothing.
     */
    private HashMap<String, StoreLocatorVO.Payload.Store> storeMap = new HashMap<>();

    public StoreInfoWindowAdapter(Activity activity, Location currentLocation, boolean inStoreMode, Fragment storeLocator) {
        this.activity = activity;
        this.currentLocation = currentLocation;
        this.inStoreMode = inStoreMode;
        this.storeLocator = storeLocator;
    }

    /** Whether the store is the user's saved store (same store number). */
    public boolean isMyStore(StoreLocatorVO.Payload.Store store) {
        if (store == null || store.getStoreNum() == null || activity == null) {
            return false;
        }
        // The saved store is read from preferences on each call, so a change of store shows at
        // once.
        StoreLocatorVO.Payload.Store userStore = new PreferenceHelper(activity).getUserStore();
        // Store numbers are compared ignoring case.
        return userStore != null && store.getStoreNum().equalsIgnoreCase(userStore.getStoreNum());
    }

    /** The stores on the map by name (the markers' titles). */
    public void setStoreMap(HashMap<String, StoreLocatorVO.Payload.Store> storeMap) {
        this.storeMap = storeMap != null ? storeMap : new HashMap<>();
    }

    /**
     * Opening this marker's bubble right away makes the user's store show its window without a
     * tap; null is ignored.
     */
    public void setMyStoreMarker(Marker myStoreMarker) {
        if (myStoreMarker != null) {
            myStoreMarker.showInfoWindow();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null keeps the map's default window frame, and the map then asks getInfoContents for
        // what goes inside it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(marker.getTitle());
        content.addView(title);
        String snippet = marker.getSnippet();
        if (snippet != null) {
            TextView address = new TextView(activity);
            // Only the text before the first '|' is shown, e.g. "Main St, 1.4 mi|30301:0042" shows
            // "Main St, 1.4 mi"; a snippet without '|' is shown whole.
            address.setText(snippet.contains("|") ? snippet.substring(0, snippet.indexOf('|')) : snippet);
            content.addView(address);
        }
        return content;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        StoreLocatorVO.Payload.Store store = storeMap.get(marker.getTitle());
        // An unknown marker, a host that is not a FragmentActivity, or a locator no longer added
        // ends the tap, since both paths below need an attached locator.
        if (store == null || !(activity instanceof FragmentActivity) || storeLocator == null || !storeLocator.isAdded()) {
            return;
        }
        Bundle args = new Bundle();
        // The locator's arguments go in first so the keys put below replace any of the same name.
        if (storeLocator.getArguments() != null) {
            args.putAll(storeLocator.getArguments());
        }
        args.putSerializable("store_detail", store);
        if (currentLocation != null) {
            args.putDouble("search_latitude", currentLocation.getLatitude());
            args.putDouble("search_longitude", currentLocation.getLongitude());
        }
        if (inStoreMode) {
            args.putBoolean("bundle_is_in_store_set_store_req", true);
        }
        NavController navController = null;
        try {
            // findNavController throws IllegalStateException when the locator has no
            // NavController; navController then stays null and the transaction below is used.
            navController = NavHostFragment.findNavController(storeLocator);
        } catch (IllegalStateException e) {
            // the locator is not in the home screen's navigation host
        }
        if (navController != null) {
            // The details screen is given the id of the details-to-locator action along with the
            // store.
            args.putInt("NavigationWithStoreClearDestination", R.id.action_storeDetailFragment_to_storeLocatorFragment);
            navController.navigate(R.id.action_storeLocatorFragment_to_storeDetailFragment, args);
        } else {
            // The details fragment replaces the content of content_detail and the transaction goes
            // on the back stack, so back pops it.
            Fragment details = new StoreDetailFragment();
            details.setArguments(args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.content_detail, details, "store_detail_frag").commit();
        }
    }
}
