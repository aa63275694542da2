/*
 * Hosts the screens of a payment flow in one activity. attachFragment maps a string key to a new
 * BraleRioFragment subclass and hands it, with a bundle, to FragmentNavigator2, optionally on the
 * back stack. onInit picks the first screen, and later screens come through the
 * BraleRioActivityListener callback or from onActivityResult. setPayFragment records a fragment
 * that receives forwarded results and governs back presses. setHighRiskNotifier stores a notifier
 * that the CVV and OTP screens receive when they are built.
 */
package com.melvivex.mcommerce.opal.bralerio.activity;

import android.content.Intent;
import android.os.Bundle;

import app.navigation.FragmentNavigator2;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.listener.NotifyHighRisk;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPApprovalFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPApprovedFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPAutoProvisionFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPContactDetailsFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPDiscountFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPEducationScreenFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPEnterCVVFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPEnterOtpFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPErrorFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPOffersFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPPartialReceiptFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPProvisionFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPQRCodeFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPReceiptFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KPReceiptV2Fragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.BraleRioFragment;
import com.melvivex.mcommerce.opal.bralerio.fragment.KpAppliedDiscountsFragment;

import java.lang.ref.WeakReference;

public class BraleRioActivity extends BaseActivityWithoutSlider implements BraleRioFragment.BraleRioActivityListener {

    /**
     * Stays null until setPayFragment is called; while it is null, back presses do nothing and
     * request 7001 results are dropped.
     */
    private BraleRioFragment payFragment;
    /**
     * Read only when a CVV or OTP fragment is created, so it must be set before that screen is
     * attached; a later change does not reach a fragment already built.
     */
    private NotifyHighRisk highRiskNotifier;

    @Override
    public void attachFragment(Bundle bundle, String string, boolean addToBackStack) {
        BraleRioFragment fragment = null;

        // Each key builds a fresh instance. A key not listed here leaves fragment null, and that
        // null is still passed to the navigator along with the key.
        switch (string) {

            case "kp_partial_receipt_fragment":
                fragment = new KPPartialReceiptFragment();
            break;
            case "kp_approved_fragment":
                fragment = new KPApprovedFragment();
                break;
            case "kp_applied_offer_fragment":
                fragment = new KpAppliedDiscountsFragment();
                break;
            case "kp_contact_detail_fragment":
                fragment = new KPContactDetailsFragment();
                break;
            case "kp_discount_fragment":
                fragment = new KPDiscountFragment();
                break;
            case "kp_enter_cvv_fragment":
                fragment = new KPEnterCVVFragment();
                ((KPEnterCVVFragment) fragment).setHighRiskListener(highRiskNotifier);
                break;
            case "kp_education_kp_fragment":
            // Three education keys build the same fragment class with the same arguments; only the
            // key passed on to the navigator differs.
            case "kp_education_existinguser_fragment":
            case "kp_education_newuser_fragment":
                fragment = new KPEducationScreenFragment();
                // The launching intent carries the card list ("kp_card_data") and the device tag
                // ("kp_devicetag") as plain extras, so both come from its extras together.
                fragment.setArguments(getIntent().getExtras());
                break;
            case "kp_receipt_fragment":
                fragment = new KPReceiptFragment();
                break;
            case "kp_approval_fragment":
                fragment = new KPApprovalFragment();
                break;
            case "kp_qr_receipt_v2_fragment":
                fragment = new KPReceiptV2Fragment();
                break;
            case "kp_autoprovision_fragment":
                fragment = new KPAutoProvisionFragment();
                break;
            case "kp_provision_fragment":
                fragment = new KPProvisionFragment();
                // Arguments come from the launching intent, while the bundle parameter goes to the
                // navigator separately.
                fragment.setArguments(getIntent().getExtras());
                break;
            case "kp_offer_view_fragment":
                fragment = new KPOffersFragment();
                break;
            case "kp_enter_otp_fragment":
                fragment = new KPEnterOtpFragment();
                ((KPEnterOtpFragment) fragment).setHighRiskNotifier(highRiskNotifier);
                break;
            case "kp_qr_view_fragment":
                fragment = new KPQRCodeFragment();
                break;
            case "kp_error_fragment":
                fragment = new KPErrorFragment();
                break;
            default:
                break;
        }
        FragmentNavigator2.replaceOptionalBackStack(new WeakReference<>(this), fragment, bundle, string, addToBackStack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_frame_layout;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // On first launch savedInstanceState is null, so the provision screen opens with a null
        // bundle. After recreation, the screen named under "launch_screen" is rebuilt and receives
        // the saved state as its bundle. Neither case goes on the back stack.
        attachFragment(savedInstanceState, savedInstanceState == null ? "kp_provision_fragment" : savedInstanceState
                .getString("launch_screen"), false);
    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    protected void onDataReady(Object data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 100 and 1000 are checked before the result code, so they restart
        // BraleRioBaseActivity even when cancelled. Request 100 finishes this activity first;
        // request 1000 starts the new activity first.
        if (requestCode == 100) {
            finish();
            startActivity(new Intent(this, BraleRioBaseActivity.class));
            return;
        }
        else if (requestCode == 1000) {
            startActivity(new Intent(this, BraleRioBaseActivity.class));
            finish();
            return;
        }
        // Any other cancelled request returns to HomeActivity, and CLEAR_TOP removes activities
        // above an existing HomeActivity in the task.
        if (resultCode == RESULT_CANCELED) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        if (requestCode == 7001) {
           // Forwards RESULT_OK and this activity's launching intent, not the returned data.
           if(payFragment!=null) payFragment.onActivityResult(7001, RESULT_OK, getIntent());
        } else  {
                // Any other result that is not cancelled, for example request 42 with RESULT_OK,
                // pushes the approval screen onto the back stack using the launch extras.
                attachFragment(getIntent().getExtras(), "kp_approval_fragment", true);

        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when a pay fragment is set and its isBackAllowed returns
        // false; in every other case the press is swallowed.
        if(payFragment!=null && !payFragment.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDataFailed(Object object) {

    }

    public void setPayFragment(BraleRioFragment payFragment) {
        this.payFragment = payFragment;
    }


    public void setHighRiskNotifier(NotifyHighRisk highRiskNotifier) {
        this.highRiskNotifier = highRiskNotifier;
    }
}
