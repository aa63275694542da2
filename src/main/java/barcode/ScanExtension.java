package barcode;

/**
 * The extension a scanner's options may be built with; BarcodeScannerOptions takes it and keeps
 * nothing of it, so it has no members.
 */
public abstract class ScanExtension {
}
