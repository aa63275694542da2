/*
 * Shows a loading ProgressDialog while pages load, injects a script after the first finished page
 * that forwards the page's tfc 'close' and 'addtobag' events to a JavaScript object named Android,
 * and sends every non-null navigation URL to an outside app through an ACTION_VIEW intent instead
 * of loading it in the WebView. dismissDialog lets the host close the dialog before its window
 * goes away.
 */
package com.zaldenex.sdk.android.models.connection;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldenex.sdk.android.R;

/**
 * TFWebViewClient
 */

public class TFWebViewClient extends WebViewClient {

    private String TAG = "TFWebViewClient";
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Set after the first injection and never reset, so pages loaded later in the same WebView do
     * not get the script again.
     */
    private boolean isRegistered = false;

    public TFWebViewClient(Context context) {
        mContext = context;
        // The dialog is tied to this context, which must be able to show a window, as an Activity
        // can.
        mProgressDialog = new ProgressDialog(context);
    }

    /**
     * Does nothing when the dialog is absent or hidden, so the host can call it unconditionally
     * during teardown.
     */
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            Log.d(TAG, "Dismissing ProgressDialog to prevent window-leak crash.");
            mProgressDialog.dismiss();
        }
    }

    private String getJSClosure() {

        StringBuilder builder = new StringBuilder();

        // CALLBACK - CLOSE MODAL
        builder.append("tfc.event('close', function() { Android.closeWebView(); }); ");

        // CALLBACK - ADD ITEM TO SHOPPING BAG
        builder.append("tfc.event('addtobag', function(data) { var json = JSON.stringify(data); Android.addToBag(json); });");

        return builder.toString();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (!isRegistered) {

            // evaluateJavascript exists only from API 19; older versions run the same script
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {

                String jsClosure = getJSClosure();
                view.evaluateJavascript(jsClosure, null);

                isRegistered = true;

            } else {

                String jsClosure = getJSClosure();
                view.loadUrl("javascript:" + jsClosure);

                isRegistered = true;

            }
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows only when not already showing, so redirects during one load do not show it again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(mContext.getResources().getString(R.string.progress_loading));
            mProgressDialog.show();
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL, so links never open in place;
        // when no app can handle the intent the link is only logged.
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No activity found to handle URL: " + url, e);
            }
            return true;
        }
        return false;
    }
}
