/*
 * A LinearLayout that fills its parent on both axes and logs each touch event it receives before
 * giving it to LinearLayout's normal handling, so it can overlay content and show which touches
 * reach it.
 */
package com.mitetia.mobileReplay.touchTracking;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mitetia.sdk.Logging;

public class InterceptView extends LinearLayout {
    View clickableView;

    public InterceptView(Context context) {
        super(context);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lparams);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Whether the event is consumed is left entirely to the superclass result.
        Logging.foreSeeLog(Logging.LogLevel.INFO,"FORESEE_DEBUG", "received touch event: " + event.toString());
        return super.onTouchEvent(event);
    }
}
