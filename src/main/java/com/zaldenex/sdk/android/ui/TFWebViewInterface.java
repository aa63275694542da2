package com.zaldenex.sdk.android.ui;

/**
 * A web view of the SDK that loads the URL it was given.
 */
public interface TFWebViewInterface {
    void load();
}
