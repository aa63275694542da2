package com.mitetia.mobileReplay.touchTracking;

import android.view.MotionEvent;

import com.mitetia.sdk.Logging;

/**
 * No gesture in progress: the first pointer going down starts one (logged in screen coordinates,
 * like GestureStartedState does) and hands over to GestureStartedState; other events are ignored.
 */
public class PendingGestureState implements GestureState {

    @Override
    public void onTouch(MotionEvent ev, GestureStateContext context) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
            return;
        }
        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "ACTION_DOWN");
        float diffX = ev.getX() - ev.getRawX();
        float diffY = ev.getY() - ev.getRawY();
        context.beginGesture();
        context.logTouch(MotionEvent.ACTION_DOWN, ev.getPointerId(0), ev.getX(0) - diffX, ev.getY(0) - diffY);
        context.setState(new GestureStartedState());
    }
}
