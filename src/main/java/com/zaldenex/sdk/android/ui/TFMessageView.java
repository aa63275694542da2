package com.zaldenex.sdk.android.ui;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The recommendation message TFConfigurableView shows; it sets the text, size, colour and click.
 */
public class TFMessageView extends AppCompatTextView {
    public TFMessageView(Context context) {
        super(context);
    }
}
