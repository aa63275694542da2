/*
 * Hosts the web view in its own activity: onCreate copies the URL, style, color and sizes from the
 * launching intent's extras into the layout's TFWebView and loads it. Each web action becomes an
 * app-local broadcast, either "tfc-add-to-bag-event" carrying color, size and style or
 * "tfc-close-event", after which the activity finishes. While attached to a window it also listens
 * for "tfc-finish-activity-event", so another component can close it by broadcasting that action.
 */
package com.zaldenex.sdk.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaldenex.sdk.android.R;

public class TFActivity extends Activity {

    private final String LOG_TAG = TFActivity.class.getSimpleName();
    private TFWebView mWebView = null;
    /**
     * Only the finish action is handled; the filter registered in onAttachedToWindow admits just
     * that action, so the else branch only logs.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                Log.d(LOG_TAG, "Unknown Error: BroadcastReceiver received an action but it was null");
                return;
            }
            if (action.equals("tfc-finish-activity-event")) {
                clearAndFinish();
            } else {
                Log.d(LOG_TAG, "Un-recognized action received: " + action);
            }
        }
    };

    /**
     * Drops the web view reference before finishing; the receiver, both web actions and onDestroy
     * all end the activity through here.
     */
    protected void clearAndFinish() {
        mWebView = null;
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone in onDetachedFromWindow, so the
        // finish broadcast is heard only while the activity's window is attached.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("tfc-finish-activity-event"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TFActivity.this.setContentView(R.layout.activity_tf);

        // Each extra is optional: an absent bundle or missing key leaves that value null, and the
        // null is handed to the web view unchanged.
        Bundle bundle = getIntent().getExtras();
        String webViewUrl = null;
        String style = null;
        String color = null;
        String availableSizes = null;
        if (bundle != null && bundle.containsKey("mWebViewURL")) {
            webViewUrl = bundle.getString("mWebViewURL");
        }
        if (bundle != null && bundle.containsKey("mStyle")) {
            style = bundle.getString("mStyle");
        }
        if (bundle != null && bundle.containsKey("mColor")) {
            color = bundle.getString("mColor");
        }
        if (bundle != null && bundle.containsKey("mAvailableSizes")) {
            availableSizes = bundle.getString("mAvailableSizes");
        }

        mWebView = (TFWebView) findViewById(R.id.tf_web_view);
        mWebView.setURL(webViewUrl);
        mWebView.setStyle(style);
        mWebView.setColor(color);
        mWebView.setAvailableSizes(availableSizes);
        // Both actions broadcast first and finish afterwards, so receivers get the event as the
        // activity closes.
        mWebView.setActionListener(new TFWebView.OnTFWebActionListener() {
            @Override
            public void addToBag(String color, String size, String style) {
                Intent intent = new Intent("tfc-add-to-bag-event");
                intent.putExtra("color", color);
                intent.putExtra("size", size);
                intent.putExtra("style", style);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                clearAndFinish();
            }
            @Override
            public void close() {
                Intent intent = new Intent("tfc-close-event");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                clearAndFinish();
            }
        });
        mWebView.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearAndFinish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow and uses the same receiver instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }
}
