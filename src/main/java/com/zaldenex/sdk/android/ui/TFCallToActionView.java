package com.zaldenex.sdk.android.ui;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The underlined call-to-action link TFConfigurableView shows beside its message; it sets the
 * text, size, colour and click.
 */
public class TFCallToActionView extends AppCompatTextView {
    public TFCallToActionView(Context context) {
        super(context);
    }
}
