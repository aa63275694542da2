package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of a color swatch: draws its image clipped to the circle that fits inside its padded
 * bounds, so square swatch images show round like their circular border backgrounds.
 */
public class ColorPaletteRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public ColorPaletteRoundImageView(Context context) {
        super(context);
    }

    public ColorPaletteRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPaletteRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
