package com.melvivex.mcommerce.opal.framework.view.activity.scan.barcode;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.vision.barcode.Barcode;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;

/**
 * Base of the barcode scanning screens: the subclass names its layout and gets each barcode the
 * scanner reads through onBarcodeDetected.
 */
public abstract class VisionScanActivity extends BaseActivityWithoutSlider {

    /** The scanning screen's layout. */
    protected abstract int getContentView();

    /** A barcode was read. */
    public abstract void onBarcodeDetected(@NonNull Barcode barcode);

    @Override
    protected int getLayoutId() {
        return getContentView();
    }

    /** The layout's close button (close_btn), when it has one, leaves the scanner. */
    protected void setupCloseButton() {
        View closeButton = findViewById(R.id.close_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> finish());
        }
    }
}
