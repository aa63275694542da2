package com.melvivex.mcommerce.opal.helper.instore;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of an in-store offer card that turns a horizontal fling to the right into
 * onSwipeRight. Subclasses override onSwipeRight; its answer says whether the touch was used.
 */
public class InstoreSwipeTouchListener implements View.OnTouchListener {

    /** A fling counts as a swipe past this distance (px) and speed (px/s), mostly sideways. */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public InstoreSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null || end == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                if (Math.abs(dx) > Math.abs(dy) && dx > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                    return onSwipeRight();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onSwipeRight() {
        return false;
    }
}
