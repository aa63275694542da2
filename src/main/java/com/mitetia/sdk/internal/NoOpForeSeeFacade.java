/*
 * Overrides every public method of ForeSeeFacade with an empty body or a fixed result, so code
 * holding a facade can call it without a tracker or recorder existing. It is built through the
 * parent's protected no-argument constructor, so it registers with no observers and creates no
 * recording module. Queries report false or null, and only getTracker and getVersion return
 * something usable.
 */
package com.mitetia.sdk.internal;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.mobileReplay.RecordingModule;
import com.mitetia.sdk.events.ReplayEventObserver;
import com.mitetia.sdk.tracker.NoOpTrackingContext;
import com.mitetia.sdk.tracker.TrackingContext;

import java.lang.ref.WeakReference;
import java.util.List;

public class NoOpForeSeeFacade extends ForeSeeFacade {

    /**
     * Hides the parent's private tracker with a no-op tracker, so getTracker hands callers a real
     * object rather than null.
     */
    TrackingContext trackingContext = new NoOpTrackingContext();

    @Override
    public void activityStarted(Activity activity) {
        //no-op
    }

    @Override
    public void activityResumed(Activity activity) {
        //no-op
    }

    @Override
    public void activityPaused(Activity activity) {
        //no-op
    }

    @Override
    public void fragmentViewCreated(View fragmentView) {
        //no-op
    }

    /**
     * Returns the no-op tracker from this class, not the parent's field, which stays null.
     */
    @Override
    public TrackingContext getTracker() {
        return trackingContext;
    }

    /**
     * Callers must be ready for null here, since no recording module exists.
     */
    @Override
    public RecordingModule getRecordingModule() {
        return null;
    }

    @Override
    public void sessionStarted() {
        //no-op
    }

    @Override
    public void sessionEnded() {
        //no-op
    }

    @Override
    public void setRespondentId(String rid) {
        //no-op
    }

    /**
     * Reuses the parent's resource lookup, which touches none of the null collaborators, so the
     * version is still reported.
     */
    @Override
    public String getVersion() {
        return super.getVersion();
    }

    @Override
    public void onInvitePresented(String campaignId) {
        //no-op
    }

    @Override
    public void onInviteAccepted(String campaignId) {
        //no-op
    }

    @Override
    public void onInviteDeclined(String campaignId) {
        //no-op
    }

    @Override
    public void onSurveyCompleted(String campaignId) {
        //no-op
    }

    @Override
    public void onSurveyAborted(String campaignId) {
        //no-op
    }

    @Override
    public void onReactivated() {
        //no-op
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //no-op
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //no-op
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //no-op
    }

    /**
     * Null rather than an empty list, so callers must check before iterating.
     */
    @Override
    public List<WeakReference<View>> getMaskedViews() {
        return null;
    }

    @Override
    public void unmaskView(View view) {
        //no-op
    }

    @Override
    public void maskView(View view) {
        //no-op
    }

    @Override
    public void setDebugLogEnabled(boolean enabled) {
        //no-op
    }

    @Override
    public void setMaskingDebugEnabled(boolean enabled) {
        //no-op
    }

    @Override
    public void logPageChange(String pageName) {
        //no-op
    }

    @Override
    public void addCPPValue(String key, String value) {
        //no-op
    }

    @Override
    public void removeCPPValue(String key) {
        //no-op
    }

    @Override
    public void setCaptureRate(int captureIntervalInMilliseconds) {
        //no-op
    }

    @Override
    public void resetCaptureRate() {
        //no-op
    }

    /**
     * All recording state queries answer false, so recording never appears enabled, active, paused
     * or pending reactivation.
     */
    @Override
    public boolean isRecordingEnabled() {
        return false;
    }

    @Override
    public void reactivate() {
        //no-op
    }

    @Override
    public void disableRecording() {
        //no-op
    }

    @Override
    public void enableRecording() {
        //no-op
    }

    @Override
    public void pauseRecording() {
        //no-op
    }
    @Override
    public void pauseRecording(long mills) {
        //no-op
    }

    @Override
    public void resumeRecording() {
        //no-op
    }

    @Override
    public void addReplayObserver(ReplayEventObserver replayEventObserver) {
        //no-op
    }

    @Override
    public boolean isRecordingPendingReactivation() {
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
    public void registerWebView(WebView webView) {
        //no-op
    }

    @Override
    public void deregisterWebView(WebView webView) {
        //no-op
    }

    @Override
    public void registerWebView(WebView webView, WebViewClient webViewClient) {
        //no-op
    }

    @Override
    public void registerInterfaceActivity() {
        //no-op
    }

}
