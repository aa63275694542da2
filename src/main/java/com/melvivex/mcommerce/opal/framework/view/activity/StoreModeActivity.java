package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.R;

/**
 * The in-store mode home (opened from the in-store notification, "isInstoreNotificationClicked",
 * or when going back from an in-store screen): the store mode screen in content_detail with the
 * intent's extras as its arguments.
 */
public class StoreModeActivity extends AppCompatActivity {

    private static final String STORE_MODE_FRAGMENT =
            "com.melvivex.mcommerce.opal.framework.view.fragment.StoreModeFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_detail);
        setContentView(content);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), STORE_MODE_FRAGMENT);
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras != null ? extras : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_detail, fragment, "store_mode_frag").commit();
        }
    }
}
