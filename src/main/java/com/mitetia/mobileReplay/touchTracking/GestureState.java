package com.mitetia.mobileReplay.touchTracking;

import android.view.MotionEvent;

/**
 * A state of the touch gesture tracker; it handles each touch event of the tracked views.
 */
public interface GestureState {
    void onTouch(MotionEvent event, GestureStateContext context);
}
