/*
 * A WebView that builds a URL with query parameters, loads it, and passes two JavaScript callbacks
 * on to a host listener. A caller sets the base URL with setURL. setColor, setAvailableSizes and
 * setStyle each then append one encoded parameter, and load passes the result to loadUrl. The page
 * calls closeWebView and addToBag on the object exposed as "Android", and both forward to
 * OnTFWebActionListener on the main thread. setURL replaces the URL, so calling it after the
 * setters discards their parameters.
 */
package com.zaldenex.sdk.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zaldenex.sdk.android.models.connection.TF;
import com.zaldenex.sdk.android.models.connection.TFWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TFWebView extends WebView implements TFWebViewInterface {
    private Context mContext;
    /**
     * The accumulated URL. Each setter call appends, so repeating a setter adds the same parameter
     * name again.
     */
    private String mUrlToLoad = "";

    private OnTFWebActionListener mActionListener;
    private TFWebViewClient client;

    public String getUrlToLoad() {
        return mUrlToLoad;
    }

    /**
     * Appends colorId and then availableSizes to the current URL and loads it. Null or empty
     * values are skipped.
     */
    public void load(String color, String size){
        setColor(color);
        setAvailableSizes(size);
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // client is created in init, which every constructor calls, so it is set by the time the
        // view is detached.
        client.dismissDialog();
    }

    /**
     * Callbacks from the page, always delivered on the main thread.
     */
    public interface OnTFWebActionListener {
        void addToBag(String color, String size, String style);

        void close();
    }

    public void setActionListener(OnTFWebActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * attrs and defStyle are not read here. JavaScript has to be enabled for page script to reach
     * the bridge, which is registered under the name "Android".
     */
    private void init(AttributeSet attrs, int defStyle) {
        client = new TFWebViewClient(mContext);
        setWebViewClient(client);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        addJavascriptInterface(new TFJavascriptInterface(), "Android");
    }

    /**
     * Parameters are appended with "&", so the base URL must already contain "?". Example: URL
     * "a?x=1" and sizes "S,M" give "a?x=1&availableSizes=S%2CM".
     */
    public void setAvailableSizes(@Nullable String sizes){
        String url = mUrlToLoad;
        StringBuilder stringBuilder = new StringBuilder(url);

        if(sizes != null && !sizes.isEmpty()){
            try {
                url = stringBuilder.append("&availableSizes=").append(URLEncoder.encode(sizes, "UTF-8")).toString();
            } catch (UnsupportedEncodingException e) {
                // On encoding failure the URL is left unchanged. Java always supports UTF-8, so
                // this branch is not reached in practice.
                return;
            }

            mUrlToLoad = url;
        }
    }

    public void setColor(@Nullable String color){
        String url = mUrlToLoad;
        StringBuilder stringBuilder = new StringBuilder(url);

        if(color != null && !color.isEmpty()){

            try {
                url = stringBuilder.append("&colorId=").append(URLEncoder.encode(color, "UTF-8")).toString();
            } catch (UnsupportedEncodingException e) {
                return;
            }
            mUrlToLoad = url;
        }
    }

    public void setStyle(@Nullable String style){
        String url = mUrlToLoad;
        StringBuilder stringBuilder = new StringBuilder(url);

        if(style != null && !style.isEmpty()){
            try {
                url = stringBuilder.append("&style=").append(URLEncoder.encode(style, "UTF-8")).toString();
            } catch (UnsupportedEncodingException e) {
                return;
            }

            mUrlToLoad = url;
        }
    }

    /**
     * Replaces the whole URL, dropping any parameters added earlier.
     */
    public void setURL(String url){
        mUrlToLoad = url;
    }

    @Override
    public void load(){
        loadUrl(mUrlToLoad);
    }

    public TFWebView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public TFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public TFWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    /**
     * Page script calls these methods on a WebView background thread. That is why the listener
     * calls are posted to the main looper.
     */
    public class TFJavascriptInterface {

        @JavascriptInterface
        public void closeWebView() {
            // The listener is read when the page calls in. If none is set, the request is dropped.
            if (mActionListener != null) {
                new Handler(TF.getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mActionListener.close();
                    }
                });
            }
        }

        /**
         * Expects a JSON object string such as {"color":"red","size":"M","style":"S1"}. Missing
         * keys stay as empty strings. Malformed JSON returns without reaching the listener.
         */
        @JavascriptInterface
        public void addToBag(String results) {
            JSONObject resultJson = null;
            String color = "";
            String size = "";
            String style = "";

            try {
                resultJson = new JSONObject(results);
                if (resultJson.has("color")) {
                    color = resultJson.getString("color");
                }

                if (resultJson.has("size")) {
                    size = resultJson.getString("size");
                }

                if (resultJson.has("style")) {
                    style = resultJson.getString("style");
                }

            } catch (JSONException e) {
                return;
            }

            if (mActionListener != null) {
                // Copies the values into effectively final locals so the anonymous Runnable can
                // capture them.
                String finalColor = color;
                String finalSize = size;
                String finalStyle = style;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Size and style are required and color may be empty. These checks run on
                        // the main thread just before dispatch and only log when they fail.
                        if (finalSize.isEmpty()) {
                            Log.e("TFWebView", "No size provide. Unable to Add to Bag");
                            return;
                        }
                        if (finalStyle.isEmpty()) {
                            Log.e("TFWebView", "No style provided. Unable to Add to Bag");
                            return;
                        }

                        mActionListener.addToBag(finalColor, finalSize, finalStyle);
                    }
                });
            }
        }
    }
}
