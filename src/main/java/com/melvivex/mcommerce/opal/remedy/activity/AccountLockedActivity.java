/*
 * Screen shown with the activity_account_locked layout. Its only setup is attaching fragments
 * through FragmentHelper, and pressing back always leads to HomeActivity rather than the previous
 * screen.
 */
package com.melvivex.mcommerce.opal.remedy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;

public class AccountLockedActivity extends BaseActivityWithoutSlider {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_locked;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        FragmentHelper.attach(this, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewControllerUpdate(Object viewController) {

    }

    @Override
    protected void onControllerUpdate(Object controller) {

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so back never simply pops to whatever screen opened
        // this one.
        navigateToHome();
    }

    private void navigateToHome() {
        Intent intent = new Intent(AccountLockedActivity.this, HomeActivity.class);
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task, and
        // finish() then drops this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
