package com.mitetia.sdk.tracker;

import android.app.Activity;
import android.app.Application;

import com.mitetia.sdk.events.TriggerEventObserver;

/**
 * The tracker of NoOpForeSeeFacade (the SDK not started): keeps nothing and tells no one.
 */
public class NoOpTrackingContext extends TrackingContext {

    @Override
    public void addObserver(TriggerEventObserver observer) {
    }

    @Override
    public void setRespondentId(String rid) {
    }

    @Override
    public void applicationLaunched() {
    }

    @Override
    public void applicationExited() {
    }

    @Override
    public void initLogging(Application application) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }
}
