// Stand-in for CameraX's ML Kit analyzer (androidx.camera:camera-mlkit-vision is not served by any registry here): runs the given ML Kit detectors on each camera frame and hands their results to the consumer.
package androidx.camera.mlkit.vision

import android.graphics.Matrix
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.mlkit.vision.interfaces.Detector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class MlKitAnalyzer(
    private val detectors: List<Detector<*>>,
    private val targetCoordinateSystem: Int,
    private val executor: Executor,
    private val consumer: Consumer<Result>,
) : ImageAnalysis.Analyzer {

    /** Sensor-to-target transform given by the camera; null until given (and unused for original coordinates). */
    @Volatile
    private var sensorToTarget: Matrix? = null

    override fun getTargetCoordinateSystem(): Int = targetCoordinateSystem

    override fun updateTransform(matrix: Matrix?) {
        sensorToTarget = matrix
    }

    @OptIn(markerClass = [ExperimentalGetImage::class])
    override fun analyze(imageProxy: ImageProxy) {
        val image = imageProxy.image
        if (image == null || detectors.isEmpty()) {
            imageProxy.close()
            return
        }
        val rotation = imageProxy.imageInfo.rotationDegrees
        // Frame (buffer) coordinates -> sensor -> target, so results come in the target's coordinates.
        val matrix = sensorToTarget?.takeIf { targetCoordinateSystem != ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL }?.let { target ->
            Matrix().also { m ->
                imageProxy.imageInfo.sensorToBufferTransformMatrix.invert(m)
                m.postConcat(target)
            }
        }
        val values = ConcurrentHashMap<Detector<*>, Any>()
        val pending = AtomicInteger(detectors.size)
        for (detector in detectors) {
            val task = if (matrix != null) detector.process(image, rotation, matrix) else detector.process(image, rotation)
            task.addOnCompleteListener(executor) { done ->
                // A failed detector gives no value for this frame.
                if (done.isSuccessful) done.result?.let { values[detector] = it }
                // The frame is kept open until every detector is done with it.
                if (pending.decrementAndGet() == 0) {
                    imageProxy.close()
                    consumer.accept(Result(values))
                }
            }
        }
    }

    /** Results of one frame, per detector. */
    class Result internal constructor(
        private val values: Map<Detector<*>, Any>,
    ) {
        /** What [detector] found in the frame, or null when it found nothing or failed. */
        @Suppress("UNCHECKED_CAST")
        fun <T> getValue(detector: Detector<T>): T? = values[detector] as T?
    }
}
