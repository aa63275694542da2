/*
 * CardView whose whole area acts as one touch target: each gesture reaches the card's own
 * onTouchEvent and click handling instead of any child view.
 */
package com.melvivex.mcommerce.opal.remedy.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

public class InterceptTouchCardView extends CardView {
    public InterceptTouchCardView(Context context) {
        super(context);
    }

    public InterceptTouchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Intercepts every touch so child views never receive it
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
