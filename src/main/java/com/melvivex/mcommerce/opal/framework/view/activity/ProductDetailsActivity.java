package com.melvivex.mcommerce.opal.framework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The product details screen of the older screens (web list pages, bag, product matrix): the
 * product named by "key_category_id" opens in the app's product details sheet on the home screen,
 * with the extras this screen was started with. Without a product id nothing opens.
 */
public class ProductDetailsActivity extends Activity {

    static final String KEY_PRODUCT_ID = "key_category_id";
    static final String OPEN_PDP = "open_pdp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_PRODUCT_ID))) {
            Intent home = new Intent(this, HomeActivity.class);
            home.putExtras(intent);
            home.putExtra("open_screen_key", OPEN_PDP);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
        }
        finish();
    }
}
