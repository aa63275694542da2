/*
 * Builds a text description of the device's cameras from Camera2 characteristics and publishes it
 * under the camera description key. collect calls collectCameras, which resets the shared output
 * buffer and fills it. putDescription only reads that buffer, so it reports the last collect
 * result, or an empty string before any collect. For each camera reported by the system,
 * hasCapability decides the path: on a match, its physical sub-cameras are written with the
 * camera's id as parent; otherwise the camera itself is written with no parent.
 */
package app.prefs;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class CameraCollector extends Collector {
	/**
	 * Scale factor in computeFocalMetric, multiplied by the first focal length and divided by the
	 * sensor diagonal.
	 */
	private static final float focalScale = 43.27f;

    /**
     * Written only by the methods that collectCameras calls, after it replaces this buffer, and
     * read by putDescription.
     */
    private StringBuilder output = new StringBuilder();

    /**
     * Runs only on P or later. A failure on one physical id is logged and skipped, and the
     * remaining ids are still written.
     */
    private void appendPhysicalCameras(CameraManager cameraManager, String parentId, CameraCharacteristics cameraCharacteristics) {
        if (ReflectionProbe.BuildInfo.Version.sdkInt >= ReflectionProbe.BuildInfo.VersionCodes.P) {
            for (String physicalId : cameraCharacteristics.getPhysicalCameraIds()) {
                try {
                    CameraCharacteristics physicalCamera = cameraManager.getCameraCharacteristics(physicalId);
                    // A separator goes before every entry except the first, so the buffer has no
                    // leading separator.
                    if(output.length() > 0) output.append(emptyText);
                    appendCameraInfo(physicalId, physicalCamera, parentId, output);
                } catch (Throwable e) {
                    AppLog.logError(logTag, physicalCameraErrorPrefix.intern() + e);
                }
            }
        }
    }

    /**
     * Writes id, facing flag (1 front, 0 otherwise), focal metric and parent, with emptyText
     * between them and in place of a null parent.
     */
    private void appendCameraInfo(String id, CameraCharacteristics cameraCharacteristics,  String parentId, StringBuilder output) {
        long id2 = parseCameraId(id);
        long facing = isFrontFacing(cameraCharacteristics) ? 1 : 0;
        long focal = computeFocalMetric(cameraCharacteristics);
        output.append(id2).append(emptyText).append(facing).append(emptyText).append(focal).append(emptyText).append(parentId == null ? emptyText : parentId);
    }

    /**
     * The buffer is reset first so repeated collects do not accumulate. Below LOLLIPOP, or if the
     * service is not a CameraManager, the buffer stays empty.
     */
    private void collectCameras(ProbeSession probeSession) {
        this.output = new StringBuilder();
        if (ReflectionProbe.BuildInfo.Version.sdkInt >= ReflectionProbe.BuildInfo.VersionCodes.LOLLIPOP) {
            Object systemService = probeSession.getContext().appContext.getSystemService(cameraServiceName.intern());
            if(!(systemService instanceof CameraManager)) return;
            CameraManager cameraManager = (CameraManager) systemService;
            try {
                String[] cameras = cameraManager.getCameraIdList();
                for (String cameraId : cameras) {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    if(hasCapability(cameraCharacteristics)) {
                        appendPhysicalCameras(cameraManager, cameraId, cameraCharacteristics);
                    } else {
                        if(this.output.length()>0) this.output.append(emptyText);
                        appendCameraInfo(cameraId, cameraCharacteristics, null, this.output);
                    }
                }
            } catch (Throwable e) {
                AppLog.logError(logTag, cameraErrorPrefix.intern() + e);
            }
        }
    }

    private boolean isFrontFacing(CameraCharacteristics cameraCharacteristics) {
    	if(ReflectionProbe.BuildInfo.Version.sdkInt >= ReflectionProbe.BuildInfo.VersionCodes.LOLLIPOP) {
    		Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
        	// A missing LENS_FACING value counts as not front-facing.
        	return (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT);
    	}
        return false;
    }

    private long parseCameraId(String parentId) {
        // Throws NumberFormatException for ids that are not decimal numbers.
        return Long.parseLong(parentId);
    }

    private long computeFocalMetric(CameraCharacteristics cameraCharacteristics) {
        if (ReflectionProbe.BuildInfo.Version.sdkInt >= ReflectionProbe.BuildInfo.VersionCodes.LOLLIPOP) {
            float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            if (focalLengths == null) return 0;
            SizeF physicalSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            if (physicalSize == null) return 0;
            // Example: a 5.6 x 4.2 sensor gives a diagonal of 7.0.
            float diagonalSize = (float) Math.sqrt(physicalSize.getWidth() * physicalSize.getWidth() + physicalSize.getHeight() * physicalSize.getHeight());
            // Only the first listed focal length is used. Example: 4.38 * 43.27 / 7.0 is about
            // 27.07, rounded to 27.
            return Math.round(focalLengths[0] * focalScale / diagonalSize);
        }
        return 0;
    }

    private boolean hasCapability(CameraCharacteristics cameraCharacteristics) {
        // Below P, or with no capability list, the answer is false.
        if (ReflectionProbe.BuildInfo.Version.sdkInt >= ReflectionProbe.BuildInfo.VersionCodes.P) {
            int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if (capabilities == null) return false;
            for (int capability : capabilities)
                if (capability == (Constants2.capabilitySeed >>> 16 & 0xff)) return true;
        }
        return false;
    }

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_CAMERA;
    }

    @Override
    void putDescription(Map<String, String> description) {
        // A null map is ignored and nothing is published.
        if (description == null) return;
        description.put(CollectorKey.DEVICE_CAMERA_DESCRIPTION.value(), output.toString());
    }

    @Override
    void collect(ProbeSession probeSession, Map<String, String> description) {
        // Only fills the buffer; the map is filled later by putDescription.
        collectCameras(probeSession);
    }

    /**
     * Set by initKeys when the class loads, before any instance can use them.
     */
    static String cameraServiceName;
    static String cameraErrorPrefix;
    static String physicalCameraErrorPrefix;

    static {initKeys(false);}

    // Decodes the strings this collector uses at runtime.
    static void initKeys(boolean newInstance) {
	    cameraServiceName = YBvUkc.xXYjpf("", (Constants2.prefixSeed >>> 16) & 0xffff ^ 0x89c8);

	    cameraErrorPrefix = YBvUkc.TRcVXj("", Constants2.suffixSeed >>> 16 & 0xffff ^ 0x7889);

	    physicalCameraErrorPrefix = YBvUkc.NXZzvb("", 30);
    }
    
    private static String emptyText = "";
    private static final String logTag = AppLog.tagFor(CameraCollector.class);
    /**
     * The seed is passed on unchanged to Collector.
     */
    CameraCollector(long seed) {
        super(seed);
        
    }
}
