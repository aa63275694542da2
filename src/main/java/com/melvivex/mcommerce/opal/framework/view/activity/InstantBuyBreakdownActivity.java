/*
 * Shows a breakdown fragment chosen by a flag in the creation bundle. Either the PDP breakdown or
 * the cash breakdown is shown, and the whole bundle is passed to it.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;

public class InstantBuyBreakdownActivity extends BaseActivityWithoutSlider {

    @Override
    public void onDataLoaded(Object obj) {

    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the superclass.
        super.onBackPressed();


    }


    /**
     * <b>public void onResume()</b><br>
     * <b>When a page becomes visible to the user, the page will have to be
     * initialized and resumed.</b>
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDataFailed(Object obj) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.instant_buy_melvivex_cash_detail_activity;
    }

    @Override
    protected void setupActionBar() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // On a first launch with a null bundle no fragment is added, so the layout stays empty.
        if (null != savedInstanceState) {
            // A missing key reads as false, so a bundle without the flag shows the cash breakdown.
            if(savedInstanceState.getBoolean("is_pdp_breakdown_screen")) {
                FragmentHelper.showPdpBreakdownFragment(this, savedInstanceState);
            } else {
                FragmentHelper.showMelvivexCashBreakdownFragment(this, savedInstanceState);
            }
        }
    }
}
