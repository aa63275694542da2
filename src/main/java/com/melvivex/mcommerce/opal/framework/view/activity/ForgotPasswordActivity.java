/*
 * Hosts the forgot-password fragment and retitles the action bar once the fragment reports a
 * password change. Back handling either pops the whole fragment back stack or finishes the
 * activity, depending on the fragment shown in content_detail.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import androidx.fragment.app.FragmentManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInForgotPasswordFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;

public class ForgotPasswordActivity extends BaseActivityWithoutSlider implements GuidedSignInForgotPasswordFragment.PasswordChangedListener {
    /**
     * Set to true by onPasswordChanged and never reset.
     */
    private boolean passwordChanged;
    @Override
    protected int getLayoutId() {
        return R.layout.forgot_password_container;
    }



    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The launching intent's extras become the fragment's arguments, and the title starts as
        // the forgot-password string.
        FragmentHelper.showForgotPasswordFragment(this, getIntent().getExtras());
        getActionBarHelper().showActionBarWithDetail(getResources().getString(R.string.forgot_password));
    }


    /**
     * This function shows action bar options
     */
    @Override
    protected void setupActionBar() {

    }


    @Override
    public void onDataLoaded(Object data) {

    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_detail);
        // handleBackPress is evaluated as part of the condition, so its side effects always run
        // for a BaseFragment. The whole back stack is popped when a fragment is present that is
        // not a BaseFragment, or whose handleBackPress returns false.
        if (null != fragment && !(fragment instanceof BaseFragment && ((BaseFragment) fragment).handleBackPress())) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }else{
            // Reached when no fragment is in content_detail, or when the BaseFragment's
            // handleBackPress returned true.
            finish();
        }
    }

    @Override
    public void onPasswordChanged() {
        passwordChanged = true;
        // After a change the title switches from forgot password to reset password.
        getActionBarHelper().showActionBarWithDetail(getResources().getString(R.string.reset_password));
    }

    @Override
    protected void onDataFailed(Object data) {

    }
}
