/*
 * Sign-up entry screen that listens for taps on its sign-up and learn-more buttons and reports a
 * sign-up screen view once its view is ready. A sign-up tap builds an intent for BraleRioActivity,
 * adds two flags worked out from the card list, starts that activity and finishes the host. The
 * action-bar list icon only finishes the host.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.devicetag.BraleRioUtils;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity;

import java.util.List;

/**
 * Sign-up entry screen. It hands the card data, launch screen and device tag it was given on to
 * BraleRioActivity, then closes.
 */
public class KPSignupFragment extends BaseFragment {

    @Override
    protected void setupViews() {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Registering this fragment as the listener sends taps on both buttons to onClick below.
        getRootView().findViewById(R.id.kp_sign_up_btn).setOnClickListener(this);
        getRootView().findViewById(R.id.kp_learn_more_button).setOnClickListener(this);
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_SIGNUP,"melvivex pay|sign-up");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melvivex_pay_sign_up_activity;
    }

    @Override
    public void onClick(View v) {
        a_2.s(v);
        try {
            switch (v.getId()){
                case R.id.id_actionBar_list_icon:
                case R.id.id_actionBar_list_icon_layout:
                    // The host can be gone by the time the tap arrives, so finishing is skipped
                    // instead of failing.
                    if (getActivity() != null)
                        getActivity().finish();
                    break;
                case R.id.kp_sign_up_btn:
                    Intent iSignup = new Intent(getActivity(),BraleRioActivity.class);
                    // This branch reads the arguments without a null check, so they must have been
                    // set before a sign-up tap.
                    iSignup.putExtra("kp_card_data",getArguments().getSerializable("kp_card_data"));
                    // Both flags come from this one result: with only invalid payments,
                    // kp_has_tempcards is true and no_card is false, and it is the reverse
                    // otherwise.
                    boolean hasNoCard = BraleRioUtils.hasOnlyInvalidPayments((List)getArguments().getSerializable("kp_card_data"));
                    iSignup.putExtra("kp_has_tempcards",hasNoCard);
                    iSignup.putExtra("launch_screen",getArguments().getSerializable("launch_screen"));
                    iSignup.putExtra("kp_devicetag",getArguments().getSerializable("kp_devicetag"));
                    iSignup.putExtra("no_card",!hasNoCard);
                    startActivity(iSignup);
                    // Finishing after startActivity removes this screen, so going back from
                    // BraleRioActivity does not return to it.
                    getActivity().finish();
                    break;
            }
        } finally {
            a_2.t();
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    protected void onSuccess(Object data) {

    }

    @Override
    protected void onFailure(Object data) {

    }
}
