package com.melvivex.mcommerce.opal.framework.view.component.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for product images. With zoom enabled the user can pinch to scale the image (1x to
 * 4x, around the pinch point); without it, it behaves as a plain ImageView.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final boolean zoomEnabled;
    private final Matrix zoomMatrix = new Matrix();
    private float currentScale = MIN_SCALE;
    private ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context, boolean zoomEnabled) {
        super(context);
        this.zoomEnabled = zoomEnabled;
        if (zoomEnabled) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * detector.getScaleFactor()));
                    float factor = target / currentScale;
                    currentScale = target;
                    if (currentScale == MIN_SCALE) {
                        // Back at 1x the image returns to the view's own fit.
                        zoomMatrix.reset();
                        setScaleType(ScaleType.FIT_CENTER);
                    } else {
                        if (getScaleType() != ScaleType.MATRIX) {
                            zoomMatrix.set(getImageMatrix());
                            setScaleType(ScaleType.MATRIX);
                        }
                        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(zoomMatrix);
                    }
                    return true;
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // While zoomed in, touches belong to the zoom gesture and are not taps.
            if (event.getPointerCount() > 1 || currentScale > MIN_SCALE) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
