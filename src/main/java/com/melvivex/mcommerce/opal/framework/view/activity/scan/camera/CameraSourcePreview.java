/*
 * Shows a camera preview in a single child SurfaceView and lays that surface out larger than this
 * view so the preview fills it with its aspect ratio kept and the overflow cropped evenly.
 * Starting the camera needs two things, a start request from start() and a created surface, and
 * whichever arrives last triggers startCameraIfReady. That method starts the source on the surface
 * holder, re-runs layout, tells the overlay the preview size and whether it is mirrored, and then
 * clears the request. The surface callback only toggles the surface flag, so a surface recreated
 * later does not restart the camera unless start() is called again.
 */
package com.melvivex.mcommerce.opal.framework.view.activity.scan.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.melvivex.mcommerce.opal.framework.view.activity.scan.barcode.GraphicOverlay;

import camera.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "MIDemoApp:Preview";

    private final Context context;
    private final SurfaceView surfaceView;
    /**
     * Set by setCameraSource and cleared only after a start that did not throw.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;

    private GraphicOverlay graphicOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startRequested = false;
        this.surfaceAvailable = false;

        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.surfaceView);
    }

    /**
     * The overlay is stored before setCameraSource so that an immediate start can configure it; a
     * null source clears the field and requests nothing.
     */
    public void start(CameraSource cameraSource, GraphicOverlay graphicOverlay) throws IOException {
        this.graphicOverlay = graphicOverlay;
        this.setCameraSource(cameraSource);
    }

    public void stop() {
        if (this.cameraSource != null) {
            this.cameraSource.stop();
        }
    }

    /**
     * Any orientation other than portrait, such as undefined, is treated as landscape.
     */
    private boolean isPortraitMode() {
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            Log.d(TAG, "isPortraitMode returning false by default");
            return false;
        }
    }

    private void setCameraSource(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            this.startRequested = true;
            this.startCameraIfReady();
        }
    }

    private void startCameraIfReady() throws IOException {
        if (this.startRequested && this.surfaceAvailable) {
            // If this throws, startRequested stays true, so the next surfaceCreated tries again.
            this.cameraSource.start(this.surfaceView.getHolder());
            // onLayout must run again so the surface is sized from the started source's preview
            // size.
            this.requestLayout();
            if (this.graphicOverlay != null) {
                Size size = this.cameraSource.getPreviewSize();

                // The overlay wants width and height as seen on screen, e.g. a 1280x720 preview
                // gives 720x1280 in portrait and 1280x720 in landscape.
                int minimumSide = Math.min(size.getWidth(), size.getHeight());
                int maximumSide = Math.max(size.getWidth(), size.getHeight());

                boolean isImageFlipped = this.cameraSource.getCameraFacing() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;

                if (this.isPortraitMode()) {
                    this.graphicOverlay.setImageSourceInfo(minimumSide, maximumSide, isImageFlipped);
                } else {
                    this.graphicOverlay.setImageSourceInfo(maximumSide, minimumSide, isImageFlipped);
                }
                this.graphicOverlay.clear();
            }

            this.startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 320x240 is the fallback while there is no source or it has no preview size yet.
        int cameraSourceWidth, cameraSourceHeight;
        if (this.cameraSource != null) {
            Size size = this.cameraSource.getPreviewSize();
            if (size != null) {
                cameraSourceWidth = size.getWidth();
                cameraSourceHeight = size.getHeight();
            } else {
                cameraSourceWidth = 320;
                cameraSourceHeight = 240;
            }
        } else {
            cameraSourceWidth = 320;
            cameraSourceHeight = 240;
        }

        // After the swap, height/width of the source is comparable to width/height of this view in
        // either orientation.
        if (!this.isPortraitMode()) {
            int tempWidth = cameraSourceWidth;
            cameraSourceWidth = cameraSourceHeight;
            cameraSourceHeight = tempWidth;
        }

        float cameraSourceRatio = (float) cameraSourceHeight / cameraSourceWidth;
        float currentViewRatio = (float) (right - left) / (float) (bottom - top);

        // The surface is scaled to cover the view, e.g. portrait, preview 1280x720 (ratio 0.5625)
        // in a 1080x1800 view (ratio 0.6) takes the else branch: offset (1080/0.5625 - 1800)/2 =
        // 60, surface at 0,-60 to 1080,1860, so 60 px are cut top and bottom; a narrower view
        // widens the surface and crops the sides instead.
        if (cameraSourceRatio > currentViewRatio) {
            int leftOffset = (int) (((cameraSourceRatio * (bottom - top)) - (right - left)) / 2);
            this.surfaceView.layout(-leftOffset, 0, right - left + leftOffset, bottom - top);
        } else {
            int leftOffset = (int) ((((float) (right - left) / cameraSourceRatio) - (bottom - top)) / 2);
            this.surfaceView.layout(0, -leftOffset, right - left, bottom - top + leftOffset);
        }
    }

    /**
     * Callbacks cannot throw IOException, so start failures are logged; surfaceDestroyed does not
     * stop the source, only stop() does.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            CameraSourcePreview.this.surfaceAvailable = true;
            try {
                CameraSourcePreview.this.startCameraIfReady();
            } catch (IOException exception) {
                Log.e(TAG, "Could not start camera source.", exception);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CameraSourcePreview.this.surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

}
