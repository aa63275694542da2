/*
 * Immutable scanner settings: a bitmask of barcode formats, a zoom flag and an executor, built
 * through the nested Builder. equals and hashCode use the same three values, so equal options hash
 * alike and can serve as map keys.
 */
package barcode;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {

    private final int formats;


    private final boolean zoomEnabled;


    private final Executor executor;


    /**
     * Package-private, so code outside this package gets instances through Builder.build.
     */
    BarcodeScannerOptions(int formats, boolean zoomEnabled, Executor executor, ScanOptionsBase suggestionOptions, ScanExtension extension) {
        this.formats = formats;
        this.zoomEnabled = zoomEnabled;
        this.executor = executor;
    }


    public final int getFormats() {
        return this.formats;
    }


    public final ScanOptionsBase getSuggestionOptions() {
        return null;
    }


    public final Executor getExecutor() {
        return this.executor;
    }


    public final boolean isZoomEnabled() {
        return this.zoomEnabled;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BarcodeScannerOptions)) {
            return false;
        }
        BarcodeScannerOptions barcodeScannerOptions = (BarcodeScannerOptions) obj;
        // Executors are compared with Objects.equal, which accepts null on either side.
        return this.formats == barcodeScannerOptions.formats && this.zoomEnabled == barcodeScannerOptions.zoomEnabled && Objects.equal(this.executor, barcodeScannerOptions.executor) && Objects.equal(null, null);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Integer.valueOf(this.formats), Boolean.valueOf(this.zoomEnabled), this.executor, null);
    }


    public static class Builder {
        /**
         * build defaults are no formats (0), zoom off and a null executor.
         */
        private int formats = 0;


        private boolean zoomEnabled;


        private Executor executor;


        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(this.formats, this.zoomEnabled, this.executor, null, null);
        }


        /**
         * This replaces any formats set before rather than adding to them. For example,
         * addFormats(1, 2, 4) gives 1|2|4 = 7, and a later addFormats(8) leaves 8.
         */
        public Builder addFormats(int firstFormat, int... otherFormats) {
            this.formats = firstFormat;
            if (otherFormats != null) {
                for (int i = 0; i < otherFormats.length; i++) {
                    this.formats |= otherFormats[i];
                }
            }

            return this;
        }
    }
}
