package com.melvivex.mcommerce.opal.framework.view.activity;

/**
 * The product preview of the in-store product list: the product named by "key_category_id" opens
 * in the app's product details sheet, as ProductDetailsActivity does, with the extras this screen
 * was started with.
 */
public class ProductPreviewActivity extends ProductDetailsActivity {
}
