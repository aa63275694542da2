package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.R;

/**
 * The store locator outside the home shell (set store, in-store mode, pick-up store). It shows the
 * store locator in content_detail with the intent's extras as arguments ("storelocator_origin",
 * "bundle_is_in_store_set_store_req", "isComingFromInStore"); the locator opens store details in
 * the same container and sets the result and finishes this activity itself.
 */
public class StoreLocatorActivity extends AppCompatActivity {

    private static final String STORE_LOCATOR_FRAGMENT =
            "com.melvivex.mcommerce.opal.framework.view.fragment.StoreLocatorFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_detail);
        setContentView(content);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), STORE_LOCATOR_FRAGMENT);
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_detail, fragment, "store_locator_frag").commit();
        }
    }
}
