package com.melvivex.mcommerce.opal.framework.view.component.image;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of the zoomed product images: pages beside the current one shrink and fade
 * as they move away (down to 85% size and half opacity one page-width off).
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
