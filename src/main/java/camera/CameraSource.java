package camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera (legacy camera API): opens the camera facing the given way, picks a
 * preview size and shows the preview on the surface the preview view hands it.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    /** Largest preview side asked for; bigger previews cost memory without helping a scan. */
    private static final int MAX_PREVIEW_SIDE = 1280;

    private final int facing;
    private Camera camera;
    private Size previewSize;

    /** facing: Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT. */
    public CameraSource(int facing) {
        this.facing = facing;
    }

    /** Opens the camera if needed and starts the preview on holder's surface. */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        int id = findCameraId();
        if (id < 0) {
            throw new IOException("No camera facing " + facing);
        }
        Camera opened;
        try {
            opened = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("Camera could not be opened", e);
        }
        Camera.Parameters parameters = opened.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            opened.setParameters(parameters);
            previewSize = new Size(size.width, size.height);
        }
        try {
            opened.setPreviewDisplay(holder);
        } catch (IOException e) {
            opened.release();
            throw e;
        }
        opened.startPreview();
        camera = opened;
    }

    /** Stops the preview and lets the camera go; start can be called again later. */
    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The preview size in use, or null before the first start. */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Called each time the scanner's finder view redraws. This source does no frame analysis, so
     * it adds nothing to the finder.
     */
    public void onFinderViewDraw() {
    }

    private int findCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** The largest supported size whose sides both fit MAX_PREVIEW_SIDE (else the first one). */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width <= MAX_PREVIEW_SIDE && size.height <= MAX_PREVIEW_SIDE
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }
}
