/*
 * Connects the SDK's tracking side to its session-recording side and gives the app a single object
 * to call for both. The constructor registers the facade with the shared StateManager for session
 * start and end, and with the tracking context for invite, survey, reactivation and activity
 * callbacks. Each callback is turned into calls on the recording module or the tracker. Activity
 * lifecycle events from the app go to the tracker first; the onActivity callbacks then forward to
 * the state manager before the recorder. Most other public methods pass straight through to the
 * recording module or to the tracker's configuration.
 */
package com.mitetia.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.mobileReplay.RecordingModule;
import com.mitetia.sdk.Logging;
import com.mitetia.sdk.constants.LogTags;
import com.mitetia.sdk.events.ReplayEventObserver;
import com.mitetia.sdk.events.TriggerEventObserver;
import com.mitetia.sdk.session.SessionEventObserver;
import com.mitetia.sdk.common.stateTracking.StateManager;
import com.mitetia.sdk.tracker.TrackingContext;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Properties;

public class ForeSeeFacade implements TriggerEventObserver, SessionEventObserver
{
    private TrackingContext trackingContext;
    private RecordingModule recordingContext;

    /**
     * Cached result of getVersion; it stays null until the properties resource has been read with
     * a sdkVersion entry.
     */
    private String version;
    private StateManager stateManager;

    /**
     * Kept only so setDebugLogEnabled can hand it to the tracker's logging setup.
     */
    private Application application;

    /**
     * Leaves every field null and registers no observers, so a subclass using it must not reach
     * the inherited pass-through bodies.
     */
    protected ForeSeeFacade() {

    }

    public ForeSeeFacade(Application application, TrackingContext trackingContext, RecordingModule recordingContext)
    {
        this.application = application;
        this.trackingContext = trackingContext;
        this.recordingContext = recordingContext;

        // Registration happens here, so session and trigger callbacks can reach this object as
        // soon as it is constructed.
        this.stateManager = StateManager.getInstance(application);
        this.stateManager.addSessionEventObserver(this);
        this.trackingContext.addObserver(this);
    }

    /**
     * The app's lifecycle calls only go to the tracker; the state manager and recorder are reached
     * through the onActivity callbacks below.
     */
    public void activityStarted(final Activity activity)
    {
        trackingContext.onActivityStarted(activity);
    }

    public void activityResumed(final Activity activity)
    {
        trackingContext.onActivityResumed(activity);
    }

    public void activityPaused(final Activity activity)
    {
        trackingContext.onActivityPaused(activity);

    }

    public void fragmentViewCreated(final View fragmentView)
    {
        recordingContext.onFragmentViewCreated(fragmentView);
    }

    public TrackingContext getTracker()
    {
        return trackingContext;
    }

    public RecordingModule getRecordingModule()
    {
        return recordingContext;
    }

    @Override
    public void sessionStarted()
    {
        // A session start is reported to the tracker as an application launch, and a session end
        // as an application exit.
        Logging.alwaysLog(Logging.LogLevel.INFO, LogTags.SDK_COMMON, "cxReplay session started");
        trackingContext.applicationLaunched();
    }

    @Override
    public void sessionEnded()
    {
        Logging.alwaysLog(Logging.LogLevel.INFO, LogTags.SDK_COMMON, "cxReplay session ended");
        trackingContext.applicationExited();
    }

    public void setRespondentId(String rid)
    {
        trackingContext.setRespondentId(rid);
    }

    /**
     * The version of this SDK library you are using.
     *
     * @return the version of the SDK library as set in version.properties, or "n/a" if it cannot be read.
     */
    public String getVersion()
    {
        // Only a non-null result is cached; an "n/a" outcome is recomputed on each call.
        if (version == null)
        {
            Properties properties = new Properties();
            InputStream inputStream = null;
            try
            {
                // The file is looked up on the class path through this class's loader, so it must
                // be packaged with the library.
                inputStream = this.getClass().getClassLoader().getResourceAsStream("version.properties");
                if (inputStream != null)
                {
                    properties.load(inputStream);
                    version = properties.getProperty("sdkVersion");
                }
            }
            catch (IOException e)
            {
                // The finally block still runs after this return, and its own return replaces this
                // one if closing fails.
                return "n/a";
            }
            finally
            {
                // When the resource is absent, inputStream is null here, the close throws, and the
                // catch turns that into "n/a".
                try
                {
                    inputStream.close();
                }
                catch (Exception e) {
                    return "n/a";
                }
            }
        }

        return version;
    }

    @Override
    public void onInvitePresented(String campaignId) {
        // Do nothing...
    }

    /**
     * The session group is submitted before its id is read; the id is then stored as the CPP
     * "replay_id" in the tracker's configuration.
     */
    @Override
    public void onInviteAccepted(String campaignId) {
        recordingContext.submitSessionGroup();
        String groupId = recordingContext.getSessionGroupId();
        trackingContext.getConfiguration().addCpp("replay_id", groupId);
    }

    /**
     * A declined invite or an aborted survey stops recording, while a presented invite or a
     * completed survey leaves it unchanged.
     */
    @Override
    public void onInviteDeclined(String campaignId) {
        recordingContext.deactivateRecording();
    }

    @Override
    public void onSurveyCompleted(String campaignId) {
        // Do nothing...
    }

    @Override
    public void onSurveyAborted(String campaignId) {
        recordingContext.deactivateRecording();
    }

    @Override
    public void onReactivated() {

        Logging.log(Logging.LogLevel.INFO, LogTags.SDK_LIB, "Reactivated");
        recordingContext.reactivate();

    }

    /**
     * Each lifecycle callback updates the state manager before the recorder, so the recorder sees
     * the activity after session state has been updated.
     */
    @Override
    public void onActivityStarted(Activity activity)
    {
        stateManager.onActivityStarted(activity);
        recordingContext.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        stateManager.onActivityResumed(activity);
        recordingContext.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        stateManager.onActivityPaused(activity);
        recordingContext.onActivityPaused(activity);
    }

    public void pauseRecording() {
        recordingContext.pauseRecording();
    }

    public void pauseRecording(long mills)
    {
        recordingContext.pauseRecording(mills);
    }

    public void resumeRecording() {
        recordingContext.resumeRecording();
    }

    public List<WeakReference<View>> getMaskedViews()
    {
        return recordingContext.getMaskedViews();
    }

    public void unmaskView(View view)
    {
        recordingContext.unmaskView(view);
    }

    public void maskView(View view)
    {
        recordingContext.maskView(view);
    }

    /**
     * Passing false changes nothing; logging is only ever switched on here, and only when a
     * tracker exists.
     */
    public void setDebugLogEnabled(boolean enabled) {
        if (trackingContext != null) {
            if (enabled) {
                trackingContext.initLogging(application);
            }
        }
    }

    public void setMaskingDebugEnabled(boolean enabled)
    {
        if(recordingContext != null) {
            recordingContext.setMaskingDebugEnabled(enabled);
        }
    }

    public void logPageChange(String pageName) {
        recordingContext.logPageChange(pageName);
    }

    /**
     * CPP values go into the tracker's configuration, the same map onInviteAccepted writes
     * "replay_id" into.
     */
    public void addCPPValue(String key, String value) {
        trackingContext.getConfiguration().addCpp(key, value);
    }

    public void removeCPPValue(String key) {
        trackingContext.getConfiguration().removeCpp(key);
    }

    public void setCaptureRate(int captureIntervalInMilliseconds) {
        recordingContext.setCaptureRate(captureIntervalInMilliseconds);
    }

    public void resetCaptureRate() {
        recordingContext.resetCaptureRate();
    }

    public boolean isRecordingEnabled() {
        return recordingContext.isEnabled();
    }

    public void reactivate() {
        recordingContext.reactivate();
    }

    public void disableRecording() {
        recordingContext.disableRecording();
    }

    public void enableRecording() {
        recordingContext.enableRecording();
    }

    public void addReplayObserver(ReplayEventObserver replayEventObserver) {
        recordingContext.addObserver(replayEventObserver);
    }

    public boolean isRecordingPendingReactivation() {
        return recordingContext.isPendingReactivation();
    }

    public boolean isRecording() {
        return recordingContext.isRecording();
    }

    public boolean isPaused() {
        return recordingContext.isPaused();
    }

    public void registerWebView(WebView webView) {
        recordingContext.registerWebView(webView);
    }

    public void deregisterWebView(WebView webView) {
        recordingContext.deregisterWebView(webView);
    }

    public void registerWebView(WebView webView, WebViewClient webViewClient) {
        recordingContext.registerWebView(webView, webViewClient);
    }

    public void registerInterfaceActivity() {
        recordingContext.onInterfaceActivity();
    }
}
