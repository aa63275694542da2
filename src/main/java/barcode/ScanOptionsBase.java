/*
 * Empty abstract type that scanner options accept for suggestion settings.
 */
package barcode;

public abstract  class ScanOptionsBase {
}
