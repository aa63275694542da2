package com.melvivex.mcommerce.opal.wallet.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar of the rewards points slider: shows where the points stand between two hundreds
 * (PointsSlider sets max, progress and thumb and swallows touches).
 */
public class PointsIndicatorSeekBar extends SeekBar {

    public PointsIndicatorSeekBar(Context context) {
        super(context);
    }

    public PointsIndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
