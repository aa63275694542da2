/*
 * Barcode detector contract: scan takes an ML Kit image and returns a Task for the result, and
 * close can be driven by a lifecycle.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

public interface BarcodeScanner extends Detector, OptionalModuleApi {
    Task scan(InputImage image);

    /**
     * ON_DESTROY lets an observing lifecycle owner close the scanner when it is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
