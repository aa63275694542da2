package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * Opens the product details of a loaded product with the chosen SKU and quantity, e.g. from a
 * web page's find-in-store request. Started through Cordova when a plugin asks, so that the
 * result comes back to the plugin.
 */
public final class ProductDetailLauncher {

    /** The request code the product details screen is started with. */
    public static final int REQUEST_PRODUCT_DETAILS = 5;

    private ProductDetailLauncher() {
    }

    /**
     * @param isFindInStore whether the details open for finding the SKU in a store
     * @param storeNum      the store to show first, or null
     * @param extras        further extras for the screen, or null
     */
    public static void launch(Activity activity, ProductDetailVO.Payload.Product product, String skuCode,
                              String imageUrl, boolean isFindInStore, CordovaInterface cordova,
                              CordovaPlugin plugin, int quantity, String storeNum, Bundle extras) {
        if (activity == null || product == null || product.getWebID() == null) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("key_category_id", product.getWebID());
        intent.putExtra("key_sel_sku", skuCode);
        intent.putExtra("key_is_sku_sel_default", skuCode != null);
        intent.putExtra("key_edit_shopping_bag_qyt", String.valueOf(quantity));
        intent.putExtra("product_image_link", imageUrl);
        intent.putExtra("is_find_in_store", isFindInStore);
        if (storeNum != null) {
            intent.putExtra("storeNum", storeNum);
        }
        if (cordova != null && plugin != null) {
            cordova.setActivityResultCallback(plugin);
            cordova.startActivityForResult(plugin, intent, REQUEST_PRODUCT_DETAILS);
        } else {
            activity.startActivity(intent);
        }
    }
}
