/*
 * Screen for verifying a card number. It sets the action bar title, starts the verify-card step of
 * RemedyFlowController, and routes both the action bar back button and the system back key to
 * navigateToHome. That method restarts HomeActivity with clear-top and finishes this screen. The
 * remaining lifecycle hooks do nothing.
 */
package com.melvivex.mcommerce.opal.remedy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.remedy.util.RemedyFlowController;

public class VerifyCardActivity extends BaseActivityWithoutSlider {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_card;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getActionBarHelper().showActionBarWithDetail(getResources().getString(R.string.verify_card_number));
        // Called from initViews after the title is set, so the flow starts whenever views are
        // initialised; null is passed as the second argument.
        RemedyFlowController.startVerifyCard(this, null);

        getActionBarHelper().getBackButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View showProgressbar) {
                // Dynatrace click tracking around the action
                a_2.s(showProgressbar);
                // The try/finally keeps the closing a_2.t() call paired with a_2.s(...) even if
                // navigation throws.
                try {
                    navigateToHome();
                } finally {
                    a_2.t();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewControllerUpdate(Object viewController) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onControllerUpdate(Object controller) {

    }

    @Override
    public void onBackPressed() {
        // Same path as the action bar button, so both exits behave identically.
        navigateToHome();
    }

    private void navigateToHome() {
        Intent intent = new Intent(VerifyCardActivity.this, HomeActivity.class);
        // With these flags, any activities above an existing HomeActivity are cleared, and
        // finish() removes this screen even if it was not among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
