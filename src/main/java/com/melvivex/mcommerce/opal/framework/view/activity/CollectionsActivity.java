package com.melvivex.mcommerce.opal.framework.view.activity;

/**
 * The collection screen of the older screens: a collection id ("c" + number, in
 * "key_category_id") opens in the app's product details sheet, which shows collections too.
 */
public class CollectionsActivity extends ProductDetailsActivity {
}
