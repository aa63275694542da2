package com.mitetia.mobileReplay.recorder;

import android.view.View;

/**
 * Mask over one native view: its area, clipped to the nearest scrolling parent (all from Mask).
 */
class ViewMask extends Mask<View> {

    ViewMask(View view) {
        super(view);
    }
}
