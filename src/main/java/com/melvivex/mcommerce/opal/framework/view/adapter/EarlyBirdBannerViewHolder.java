package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.ebbanner.views.EarlyBirdBannerView;

import app.carousel.BaseViewHolder;

/**
 * The product matrix row that shows the early-bird countdown banner. The banner is added to the
 * row's container; the row shows only while early bird is on.
 */
public class EarlyBirdBannerViewHolder extends BaseViewHolder {

    private final EarlyBirdBannerView bannerView;

    public EarlyBirdBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        bannerView = new EarlyBirdBannerView(itemView.getContext());
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(bannerView);
        }
        bannerView.startTimer();
        updateVisibility();
    }

    /** Shows the row while early bird is on, hides it otherwise. */
    public void updateVisibility() {
        itemView.setVisibility(UtilityMethods.isEarlyBirdEnabled() ? View.VISIBLE : View.GONE);
    }

    /** Restarts the countdown so it reads the current event settings. */
    public void refreshBanner() {
        bannerView.stopTimer();
        bannerView.startTimer();
        updateVisibility();
    }
}
