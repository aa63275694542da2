/*
 * Scanner client contract: scan returns an asynchronous Task for an image, and close releases the
 * scanner.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;

import detector.ImageDetector;
import image.ScanImage;

public interface BarcodeScanner extends ImageDetector, OptionalModuleApi {
    Task scan(ScanImage image);

    /**
     * Invoked on ON_DESTROY when the scanner is registered as a lifecycle observer.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
