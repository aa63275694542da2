/*
 * Draws a scanner viewfinder over the camera preview and redraws itself every 80 ms while a
 * CameraSource is set.
 */
package com.melvivex.mcommerce.opal.framework.view.activity.scan.barcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvivex.mcommerce.opal.R;
import camera.CameraSource;

/**
 * Finder overlay: once a CameraSource is set it masks the view outside a frame inset by frameSize,
 * outlines the frame and sweeps a blinking laser down it, then lets the CameraSource add its part.
 */
public final class BarcodeFinderView extends View {
    /**
     * Eight alpha steps that rise to full opacity and fall back. At one step per 80 ms frame, the
     * laser blinks once every 640 ms.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};

    private int maskColor;
    private int laserColor;
    private int borderColor;
    private final int borderWidth = 4;
    /**
     * Inset in pixels from every edge of the view; it also serves as the laser's top position.
     */
    private final int frameSize = 60;
    protected Paint maskPaint;
    protected Paint laserPaint;
    protected Paint borderPaint;
    protected int laserPosition;
    private int scannerAlpha;
    private CameraSource cameraSource;

    public BarcodeFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        borderColor = resources.getColor(R.color.viewfinder_border);

        laserPaint = new Paint();
        laserPaint.setColor(laserColor);
        laserPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth((float) borderWidth);
        borderPaint.setAntiAlias(true);

        // The laser starts at the top edge of the frame.
        laserPosition = frameSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no camera source nothing is drawn and no redraw is scheduled, so the animation
        // starts with the first draw after setCameraSource.
        if (cameraSource == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        int bottom = height - frameSize;
        // The top, left, right and bottom strips mask everything outside the frame. For a 400×600
        // view, bottom is 540 and the frame spans x 60–340, y 60–540.
        canvas.drawRect(0, 0, width, frameSize, maskPaint);
        canvas.drawRect(0, frameSize, frameSize, bottom, maskPaint);
        canvas.drawRect(width - frameSize, frameSize, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(frameSize, frameSize, width - frameSize, bottom, borderPaint);
        laserPaint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
        // The laser is a 3-pixel band from laserPosition − 1 to laserPosition + 2.
        canvas.drawRect(frameSize, laserPosition - 1, width - frameSize, laserPosition + 2, laserPaint);
        // The laser moves down a little each frame and starts again at the top of the frame.
        laserPosition = laserPosition + 5 < bottom ? laserPosition + 5 : frameSize;
        cameraSource.onFinderViewDraw();
        postInvalidateDelayed(80L);
    }

    public void setCameraSource(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }
}
