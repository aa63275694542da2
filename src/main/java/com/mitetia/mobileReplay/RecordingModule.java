/*
 * This contract lets the SDK facade drive the replay recorder: it forwards life cycle calls, user
 * interaction and web view registration, and reads the recorder's state back.
 */
package com.mitetia.mobileReplay;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.sdk.events.ReplayEventObserver;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The session replay recorder as the SDK facade drives it: follows activities, records, pauses
 * and masks views and web views, and hands the recorded session group on.
 */
public interface RecordingModule {

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onFragmentViewCreated(View view);

    void submitSessionGroup();

    String getSessionGroupId();

    void reactivate();

    void deactivateRecording();

    boolean isPendingReactivation();

    boolean isRecording();

    boolean isPaused();

    /**
     * The views are held as weak references, so masking does not keep a view alive. An entry's
     * get() may return null once its view is collected.
     */
    List<WeakReference<View>> getMaskedViews();

    void unmaskView(View view);

    void maskView(View view);

    void logPageChange(String pageName);

    void setCaptureRate(int interval);

    void resetCaptureRate();

    boolean isEnabled();

    void pauseRecording();

    /**
     * The single argument is the pause duration in milliseconds.
     */
    void pauseRecording(long pauseRecordingForMilliseconds);

    void resumeRecording();

    void enableRecording();

    void disableRecording();

    void addObserver(ReplayEventObserver observer);

    void registerWebView(WebView webView);

    void deregisterWebView(WebView webView);

    /**
     * The overload also takes the app's own WebViewClient.
     */
    void registerWebView(WebView webView, WebViewClient webViewClient);

    void onInterfaceActivity();

    void setMaskingDebugEnabled(boolean displayMasking);
}
