/*
 * Screen that hosts the EULA fragment and reports result code 111 to its caller when the user
 * backs out. It re-shows the fragment when a new intent arrives and calls the application's
 * startLifecycle on every resume.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;

public class EULAActivity extends BaseActivityWithoutSlider {

    @Override
    protected int getLayoutId() {
        return R.layout.act_eula_content;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The fragment is shown with no arguments, both here and when a new intent arrives.
        FragmentHelper.showEulaFragment(this, null);
    }

    /**
     * This function shows action bar options
     */
    @Override
    protected void setupActionBar() {

    }

    @Override
    public void onDataLoaded(Object obj) {

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The caller gets result code 111 with an empty Intent, and the screen is then closed
        // explicitly.
        setResult(111, new Intent());
        finish();
    }

    @Override
    protected void onDataFailed(Object obj) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated launch rebuilds the EULA fragment instead of keeping the existing one.
        FragmentHelper.showEulaFragment(this, null);
    }

    /**
     * <b>public void onResume()</b><br>
     * <b>When a page becomes visible to the user, the page will have to be
     * initialized and resumed.</b>
     */
    @Override
    protected void onResume() {
        // startLifecycle runs before super.onResume, so it happens on every resume, including the
        // first.
        MelvivexPhoneApplication.getInstance().startLifecycle();
        super.onResume();
    }

}
