package com.melvivex.mcommerce.opal.framework.view.activity.scan.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view laid over the camera preview that knows the camera image's size and whether it is
 * mirrored, so marks drawn on it can be placed over what the camera sees.
 */
public class GraphicOverlay extends View {
    private int imageWidth;
    private int imageHeight;
    private boolean isImageFlipped;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width and height as the shopper sees the image (already turned for the screen). */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isImageFlipped = isFlipped;
        postInvalidate();
    }

    /** Removes all marks (there are none yet at start) and redraws. */
    public void clear() {
        postInvalidate();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean isImageFlipped() {
        return isImageFlipped;
    }
}
