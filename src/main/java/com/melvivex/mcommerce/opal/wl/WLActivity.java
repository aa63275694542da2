package com.melvivex.mcommerce.opal.wl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvivex.mcommerce.opal.controller.listener.ActionBarUpdateListener;
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper;

import org.apache.cordova.CordovaActivity;

/**
 * Host of a web (hybrid) screen and its native plugins (Cordova). The screen comes in the
 * "screenToLoad" extra as a {@link HybridScreen} and names the activity's title.
 */
public class WLActivity extends CordovaActivity implements ActionBarUpdateListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object screen = getIntent().getSerializableExtra("screenToLoad");
        if (screen instanceof HybridScreen) {
            setTitle(((HybridScreen) screen).getScreenTitle());
        }
    }

    /**
     * The bag changed on a hybrid page (ShoppingBagPlugin, off the main thread): the home screen's
     * cart badge gets the bag's new item count.
     */
    @Override
    public void updateActionBarData() {
        Intent countIntent = new Intent("update_bottom_nav_cart_count");
        countIntent.putExtra("update_bottom_nav_cart_count", new DBShoppingBagHelper().getItemsCountFromShoppingBag());
        LocalBroadcastManager.getInstance(this).sendBroadcast(countIntent);
    }
}
