package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.location.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's analytics session: context data shared by every hit, the lifecycle collection state,
 * the last known location, the CCPA consent value and the interaction counter used to number
 * products in hits. Everything stays in this process; nothing is reported anywhere.
 */
public class AnalyticsMain {

    private final Application application;
    private final String storagePath;
    private final Map<String, Object> contextData = new HashMap<>();
    private final boolean debug;
    private boolean collectingLifeCycleData;
    private Activity lifeCycleActivity;
    private Location lastLocation;
    private String ccpaConsentValue;
    private int interactionNumber;

    public AnalyticsMain(Application application, String storagePath, Map<String, Object> contextData, Boolean debug) {
        this.application = application;
        this.storagePath = storagePath;
        if (contextData != null) {
            this.contextData.putAll(contextData);
        }
        this.debug = debug != null && debug;
    }

    /** Starts lifecycle data collection for the activity coming to the front. */
    public void startCollectingLifeCycleData(Activity activity) {
        lifeCycleActivity = activity;
        collectingLifeCycleData = true;
    }

    /** Pauses lifecycle data collection while the app is in the background. */
    public void pauseCollectingLifeCycleData() {
        collectingLifeCycleData = false;
        lifeCycleActivity = null;
    }

    public void sendLocation(Location location) {
        lastLocation = location;
    }

    public void sendCCPAConsentValue(String consentValue) {
        ccpaConsentValue = consentValue;
        contextData.put("ccpaConsent", consentValue);
    }

    public int getInteractionNumber() {
        return interactionNumber;
    }

    public void resetInteractionNumber() {
        interactionNumber = 0;
    }
}
