package com.mitetia.sdk.tracker;

import android.app.Activity;
import android.app.Application;

import com.mitetia.sdk.Logging;
import com.mitetia.sdk.configuration.Configuration;
import com.mitetia.sdk.events.TriggerEventObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The survey tracker: keeps the configuration and the respondent, counts the app's launches, and
 * passes the app's activity events on to its observers.
 */
public class TrackingContext {

    private final List<TriggerEventObserver> observers = new CopyOnWriteArrayList<TriggerEventObserver>();
    private final Configuration configuration = new Configuration();
    private volatile String respondentId;
    private volatile int launchCount = 0;
    private volatile boolean applicationRunning = false;

    protected TrackingContext() {
    }

    public void addObserver(TriggerEventObserver observer) {
        observers.add(observer);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setRespondentId(String rid) {
        this.respondentId = rid;
    }

    public void applicationLaunched() {
        if (!applicationRunning) {
            applicationRunning = true;
            launchCount++;
        }
    }

    public void applicationExited() {
        applicationRunning = false;
    }

    /** Turns the SDK's Timber logging on (plants the shared debug tree once). */
    public void initLogging(Application application) {
        if (!Timber.forest().contains(Logging.DEBUG_TREE)) {
            Timber.plant(Logging.DEBUG_TREE);
        }
    }

    public void onActivityStarted(Activity activity) {
        for (TriggerEventObserver observer : observers) {
            observer.onActivityStarted(activity);
        }
    }

    public void onActivityResumed(Activity activity) {
        for (TriggerEventObserver observer : observers) {
            observer.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        for (TriggerEventObserver observer : observers) {
            observer.onActivityPaused(activity);
        }
    }
}
