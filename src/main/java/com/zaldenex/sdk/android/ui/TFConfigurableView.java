/*
 * A horizontal widget that asks TFAPI for fit recommendations for one style and shows a rating, a
 * message and an underlined call-to-action link, or clears itself when the response has none for
 * that style. The first setStyle call starts a request, and onRecommendationsSuccess posts all
 * view changes to the UI thread, keeps the call-to-action URL and may schedule a timed refresh.
 * launchZaldeNex opens that URL either in a TFWebView added to a host-supplied root view or in
 * TFActivity. Closing either one leads to a new request, and add-to-bag events from both paths go
 * to the TFConfigurableViewListener, which is dereferenced without a null check on the click and
 * render paths.
 */
package com.zaldenex.sdk.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaldenex.sdk.android.R;
import com.zaldenex.sdk.android.exception.TFException;
import com.zaldenex.sdk.android.models.connection.TF;
import com.zaldenex.sdk.android.models.connection.TFAPI;
import com.zaldenex.sdk.android.models.connection.TFAPICallback;
import com.zaldenex.sdk.android.models.connection.TFAPIResponse;

import java.util.HashMap;

/**
 * A custom view that shows True Fit rating whenever recommendations are present.
 */
public class TFConfigurableView extends LinearLayout implements TFAPICallback.TFAPIRecommendationsHandler {

    /**
     * The single style id sent with each request, and also the key used to find this view's entry
     * in the response map.
     */
    protected String mStyle;
    protected String mAvailableSizes;
    protected String mColor;
    protected String mUserID;
    protected ViewGroup mRootView;
    private String mWebViewURL;
    public enum CURRENT_STATE {
        INITIAL,
        RETRY,
        RATINGS,
        LOADING,
        ERROR
    }
    /**
     * Set to LOADING when a request is sent and to RATINGS when any success callback arrives.
     * Since setStyle fetches only in INITIAL, later setStyle calls just store the style until
     * updateRatingsView runs.
     */
    public CURRENT_STATE mCurrentState = CURRENT_STATE.INITIAL;
    protected TFConfigurableViewListener mConfigurableViewListener;

    protected TFAPI mTFApi;
    private final String LOG_TAG = TFConfigurableView.class.getSimpleName();
    /**
     * Non-null only while an embedded web view has been created by launchRootView and not yet
     * cleared.
     */
    private TFWebView mWebView;

    //Theme Related Properties
    protected int mPrimaryColor;
    protected int mSecondaryColor;
    /**
     * Pixel value, because getDimension converts to px; the text views apply it with
     * COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    protected float mFontSize;

    /**
     * If the SDK is not initialized, nothing is inflated and mTFApi stays null; getRecommendations
     * repeats the same check and logs instead of sending a request.
     */
    private void init(AttributeSet attrs, int defStyle) {

        if (TF.initialized()) {
            // Load attributes
            final TypedArray zaldeNexAttrs = getContext().obtainStyledAttributes(
                    attrs, R.styleable.TFConfigurableView, defStyle, 0);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this as the parent attaches the layout's children to this view; the
            // first removeAllViews before rendering discards them.
            inflater.inflate(R.layout.tf_configurable_view, this);
            mTFApi = new TFAPI();
            try {
                // When the XML attribute is absent, the SDK's own color resource is used, and the
                // two other theme values fall back the same way.
                mPrimaryColor = zaldeNexAttrs.getColor(
                        R.styleable.TFConfigurableView_TFPrimaryColor,
                        getResources().getColor(R.color.TFPrimaryFontColor));

                mSecondaryColor = zaldeNexAttrs.getColor(
                        R.styleable.TFConfigurableView_TFSecondaryColor,
                        getResources().getColor(R.color.TFSecondaryFontColor));
                mFontSize = zaldeNexAttrs.getDimension(
                        R.styleable.TFConfigurableView_TFFontSize,
                        getResources().getDimension(R.dimen.TFFontSize));
                // Null when the attribute is absent; setUserID can supply it later, before the
                // request is sent.
                mUserID = zaldeNexAttrs.getString(R.styleable.TFConfigurableView_TFUserID);

            } finally {
                // In finally so the TypedArray is recycled even if reading an attribute throws.
                zaldeNexAttrs.recycle();
            }
        } else {
            Log.w(LOG_TAG, "Attempting to interact with True Fit SDK without initializing");
        }
    }

    public TFConfigurableView(Context context) {
        super(context);
        // No attributes, so every theme value comes from the SDK resources.
        init(null, 0);
    }

    public TFConfigurableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TFConfigurableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public String getAvailableSizes() {
        return mAvailableSizes;
    }

    public String getColor() {
        return mColor;
    }

    public String getStyle() {
        return mStyle;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setStyle(String style) {
        mStyle = style;

        // Only the first style triggers a fetch automatically; afterwards callers must use
        // updateRatingsView.
        if(mCurrentState==CURRENT_STATE.INITIAL) {
            updateRatingsView();
        }
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setAvailableSizes(String size) {
        mAvailableSizes = size;
    }

    public void setConfigurableViewListener(TFConfigurableViewListener listener) {
        mConfigurableViewListener = listener;
    }

    /**
     * A non-null root switches launchZaldeNex and closeZaldeNex to embedded mode instead of the
     * activity.
     */
    public void setRootView(ViewGroup rootView) {
        mRootView = rootView;
        Log.d(LOG_TAG, "mRootView set successfully");
    }

    /**
     * This also nulls mWebViewURL, so launchZaldeNex does nothing until the next successful
     * response sets it again.
     */
    public void clearRootView() {
        // Must run before mRootView is nulled, because clearTFWebView removes the web view only
        // while the root is still known.
        clearTFWebView();
        mRootView = null;
        Log.d(LOG_TAG, "mRootView cleared successfully");
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public void initRatingsView(int rating) {
        // Clearing first makes the rating the first child; the message and the link are appended
        // after it in the order onRecommendationsSuccess calls them.
        removeAllViews();

        TFRatingView ratingView = new TFRatingView(getContext(), null);
        ratingView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ratingView.setGravity(Gravity.BOTTOM);
        ratingView.updateRating(rating);
        ratingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingsClick();
            }
        });

        addView(ratingView);
    }

    public void updateRatingsView() {
        // The widget stays empty from here until the posted success handler renders again.
        removeAllViews();
        getRecommendations();
    }

    private void getRecommendations() {
        if(TF.initialized()) {
            try {
                mCurrentState = CURRENT_STATE.LOADING;
                String[] styles = {getStyle()};
                // The response comes back through this object's onRecommendationsSuccess. If a
                // TFException is thrown, mCurrentState stays LOADING and the view stays empty.
                mTFApi.getRecommendations(styles, getUserID(), this);
            } catch (TFException e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }
        }
        else {
            Log.w(LOG_TAG, "Attempting to interact with True Fit SDK without initializing");
        }
    }

    private void initRatingsMessage(String message) {
        TextView textView = new TFMessageView(getContext());
        textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        textView.setTextColor(mPrimaryColor);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingsClick();
            }
        });
        // A 10-pixel left gap (raw pixels, not dp) separates the text from the rating before it.
        textView.setPadding(10, 0, 0, 0);
        addView(textView);
    }

    private void initRatingsCallToAction(String callToAction) {
        TextView linkView = new TFCallToActionView(getContext());
        linkView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        linkView.setTextColor(mSecondaryColor);
        linkView.setGravity(Gravity.CENTER_VERTICAL);
        SpannableString content = new SpannableString(callToAction);
        // The underline spans the whole text, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        linkView.setText(content);
        linkView.setPadding(10, 0, 0, 0);
        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingsClick();
            }
        });

        addView(linkView);
    }

    /**
     * The rating, the message and the link all route their clicks here.
     */
    private void ratingsClick() {
        mConfigurableViewListener.onRatingsClick();
    }

    /**
     * Relies on launchZaldeNex having checked that mRootView and mWebViewURL are non-null.
     */
    private void launchRootView() {
        mWebView = new TFWebView(getContext());
        // The root's own layout params are reused for the web view, so it takes the size given to
        // the root.
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        mRootView.addView(mWebView, layoutParams);
        mWebView.setURL(mWebViewURL);
        mWebView.setStyle(mStyle);
        mWebView.setColor(mColor);
        mWebView.setAvailableSizes(mAvailableSizes);
        mWebView.setActionListener(new TFWebView.OnTFWebActionListener() {
            @Override
            public void addToBag(String color, String size, String style) {
                mConfigurableViewListener.addToBag(color, size, style);
            }
            @Override
            public void close() {
                // Removing the web view also nulls the URL, so the new request that follows is
                // what restores both the ratings and a launchable URL.
                clearTFWebView();
                updateRatingsView();
            }
        });
        mWebView.load();
    }

    private void startTFActivity() {
        // The current URL, style, color and sizes travel as string extras, keyed by the field
        // names.
        Intent tfActivityIntent = new Intent(getContext(), TFActivity.class);
        tfActivityIntent.putExtra("mWebViewURL", mWebViewURL);
        tfActivityIntent.putExtra("mStyle", mStyle);
        tfActivityIntent.putExtra("mColor", mColor);
        tfActivityIntent.putExtra("mAvailableSizes", mAvailableSizes);
        getContext().startActivity(tfActivityIntent);
    }

    public void launchZaldeNex() {
        // The URL is null before the first response with recommendations and after any close.
        if(mWebViewURL == null) {
            Log.e(LOG_TAG, "Error: Attempting to configure TFWebView with a null mWebViewURL");
            return;
        }
        if(mRootView == null) {
            startTFActivity();
        } else {
            launchRootView();
        }
    }

    private void clearTFWebView() {
        // The fields are reset even when nothing was added to a root, so activity mode also loses
        // the URL here.
        if(mRootView != null && mWebView != null) {
            mRootView.removeView(mWebView);
        }
        mWebView = null;
        mWebViewURL = null;
    }

    public void closeZaldeNex() {
        // Mirrors launchZaldeNex. In activity mode, TFActivity is finished through its local
        // broadcast.
        if(mRootView == null) {
            Intent intent = new Intent("tfc-finish-activity-event");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else {
            // Unlike the web view's own close callback, this does not request again, so the
            // ratings stay and mWebViewURL stays null until updateRatingsView is called.
            clearTFWebView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onDetachedFromWindow drops both registrations.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("tfc-add-to-bag-event"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter("tfc-close-event"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onRecommendationsSuccess(HashMap<String, TFAPIResponse> response) {

        Log.d(LOG_TAG, "onRecommendationsSuccess");
        // Set before the response is inspected, so even an empty response leaves the state at
        // RATINGS.
        mCurrentState = CURRENT_STATE.RATINGS;
        if (response != null && !response.isEmpty()) {
            Log.d(LOG_TAG, "onRecommendationsSuccess - " + response.toString());
            // The lookup uses mStyle as it is now; if the style changed after the request was
            // sent, this can be null and the no-response branch runs.
            TFAPIResponse styleResponse = response.get(mStyle);
            if (styleResponse != null && styleResponse.hasRecommendations()) {
                String message = styleResponse.getMessage();
                int rating = styleResponse.getRating();
                String callToAction = styleResponse.getCTALinkText();
                String callToActionURL = styleResponse.getCTAURL();
                String size = styleResponse.getSize();
                String status = styleResponse.getStatus();

                // View changes are posted so they run on the UI thread whatever thread delivered
                // the callback; the values were read into locals first so the Runnable can capture
                // them.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before rendering, so launchZaldeNex has a URL once the ratings are
                        // shown.
                        mWebViewURL = callToActionURL;

                        // Update recommendations
                        initRatingsView(rating);
                        initRatingsMessage(message);
                        initRatingsCallToAction(callToAction);

                        // Fire the onRendered callback here
                        mConfigurableViewListener.onRendered(new TFRenderCallbackInfoImp(status));

                        // Trigger the auto select size
                        if(size != null && !size.isEmpty()) {
                            // Called only for a non-empty size, and only after onRendered.
                            mConfigurableViewListener.autoSelectSize(size);
                        }
                    }
                });

                // Request recommendations again once the refresh interval has passed
                if(styleResponse.getRefreshAfter() > 0) {
                    postDelayed(mRefreshRecommendations, styleResponse.getRefreshAfter() * 1000L);
                }
            } else {
                // The style has an entry without recommendations: the view is cleared and the
                // entry's status is still reported to the listener.
                if (styleResponse != null) {
                    // Response for the style without recommendations
                    final String status = styleResponse.getStatus();

                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeAllViews();
                            mConfigurableViewListener.onRendered(new TFRenderCallbackInfoImp(status));
                        }
                    });
                } else {
                    // No response for the style
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeAllViews();
                            mConfigurableViewListener.onRendered(null);
                        }
                    });
                }
            }
        } else {
            // Empty response
            Log.d(LOG_TAG, "onRecommendationsSuccess - empty response");

            // A null or empty map is handled the same way as a missing style.
            post(new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                    mConfigurableViewListener.onRendered(null);
                }
            });
        }
    }

    /**
     * A view that is not attached keeps what it is posted until it is attached again, so a refresh
     * due while detached waits for the next attach.
     */
    private final Runnable mRefreshRecommendations = new Runnable() {
        @Override
        public void run() {
            // Requests only while attached; otherwise the Runnable reposts itself and waits as the
            // doc comment above describes.
            if (isAttachedToWindow()) {
                getRecommendations();
            } else {
                post(this);
            }
        }
    };

    /**
     * Handles the two actions registered in onAttachedToWindow; the add-to-bag extras are read
     * with getStringExtra and may be null if absent.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                Log.d(LOG_TAG, "Unknown Error: BroadcastReceiver received an action but it was null");
                return;
            }
            if (action.equals("tfc-add-to-bag-event")) {
                String color = intent.getStringExtra("color");
                String size = intent.getStringExtra("size");
                String style = intent.getStringExtra("style");
                if (mConfigurableViewListener != null) {
                    mConfigurableViewListener.addToBag(color, size, style);
                } else {
                    Log.d(LOG_TAG, "mConfigurableViewListener was not set");
                }
            } else if (action.equals("tfc-close-event")) {
                // A close refetches and re-renders, which also sets a fresh URL if the response
                // has recommendations.
                updateRatingsView();
            } else {
                Log.d(LOG_TAG, "Un-recognized action received: " + action);
            }
        }
    };

    /**
     * Listener interface for TFConfigurableView
     */
    public interface TFConfigurableViewListener {
        /**
         * Receives values either from the embedded web view or from a broadcast.
         */
        void addToBag(String color, String size, String style);

        void onRatingsClick();

        /**
         * Called only with a non-empty size from a response that has recommendations.
         */
        void autoSelectSize(String size);

        /**
         * The argument is null when there was no entry for the style or the response was empty.
         */
        void onRendered(TFRenderCallbackInfo renderCallbackInfo);

    }

    public interface TFRenderCallbackInfo {
        String getStatus();
    }

    public static class TFRenderCallbackInfoImp implements TFRenderCallbackInfo {

        String status;

        /**
         * Package-private, so only code in this package creates these; the status may be null if
         * the response had none.
         */
        TFRenderCallbackInfoImp(String status) {
            this.status = status;
        }

        @Override
        public String getStatus() {
            return status;
        }
    }
}
