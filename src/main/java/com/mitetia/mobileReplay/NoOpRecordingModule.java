package com.mitetia.mobileReplay;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.sdk.events.ReplayEventObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecordingModule that records nothing. Every call is accepted and ignored, and every state
 * query returns false, so callers can use it without null checks.
 */
public class NoOpRecordingModule implements RecordingModule {

    @Override
    public void onActivityStarted(Activity activity) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void onFragmentViewCreated(View view) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void submitSessionGroup() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public String getSessionGroupId() {
        // This is a fixed, non-null marker rather than a real group id, and every call returns the
        // same value.
        return "REPLAY_DISABLED";
    }

    @Override
    public void reactivate() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void deactivateRecording() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public boolean isPendingReactivation() {
        // Always false, since reactivate and deactivateRecording change no state.
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public List<WeakReference<View>> getMaskedViews() {
        // Each call returns a new empty list. maskView keeps nothing, and a caller that adds to
        // the result changes nothing here.
        return new ArrayList<>();
    }

    @Override
    public void unmaskView(View view) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void maskView(View view) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void logPageChange(String pageName) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    /**
     * The interval is ignored, and resetCaptureRate likewise has nothing to restore.
     */
    @Override
    public void setCaptureRate(int interval) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void resetCaptureRate() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void pauseRecording() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    /**
     * The duration is ignored. No timer is started, so nothing resumes later.
     */
    @Override
    public void pauseRecording(long pauseRecordingForMilliseconds) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void resumeRecording() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void enableRecording() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void disableRecording() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    /**
     * The observer is not stored, so it never receives replay events.
     */
    @Override
    public void addObserver(ReplayEventObserver observer) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void registerWebView(final WebView webView) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void deregisterWebView(final WebView webView) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    /**
     * The client is not attached, and the WebView is left as it was.
     */
    @Override
    public void registerWebView(final WebView webView, final WebViewClient webViewClient) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void onInterfaceActivity() {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

    @Override
    public void setMaskingDebugEnabled(boolean displayMasking) {
        // Intentionally Blank: Unnecessary for module, but part of interface
    }

}
