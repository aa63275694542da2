/*
 * A Drawable that fills a 50-by-50 rectangle at the canvas origin with a shared static Paint set
 * to fully transparent red, and reports itself as translucent.
 */
package com.jeremyfeinstein.slidingmenu.lib.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CustomUpIndicator extends Drawable {
	
    public CustomUpIndicator() {
        
    }
 
	public static Paint mPaint;

	@Override
	public void draw(Canvas canvas) {
		// An alpha of 0 makes the fill invisible whatever the red, green and blue values.
		mPaint.setARGB(0, 255, 0, 0);
		mRect.left = 0;
		mRect.top = 0;
		mRect.right = 50;
		mRect.bottom = 50;
		canvas.drawRect(mRect, mPaint);

	}
 
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	private RectF mRect = new RectF();
	
}
