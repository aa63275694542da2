/*
 * Static entry point that builds a scanner from options through the ScannerClientFactory
 * registered in ML Kit's context.
 */
package barcode;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import barcode3.ScannerClientFactory;

public abstract class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        // Null options throw here, before the factory lookup.
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        return ((ScannerClientFactory) MlKitContext.getInstance().get(ScannerClientFactory.class)).create(options);
    }
}
