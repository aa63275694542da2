package barcode3;

import barcode.BarcodeScanner;
import barcode.BarcodeScannerOptions;

/**
 * The component that BarcodeScanning.getClient looks up in MlKitContext: it makes one scanner
 * client for the given options.
 */
public interface ScannerClientFactory {
    BarcodeScanner create(BarcodeScannerOptions options);
}
