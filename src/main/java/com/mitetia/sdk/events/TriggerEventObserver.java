package com.mitetia.sdk.events;

import android.app.Activity;

/**
 * Observer of the survey tracker: told of the invite and survey outcomes and of the app's
 * activities, so replay can follow them.
 */
public interface TriggerEventObserver {

    void onInvitePresented(String campaignId);

    void onInviteAccepted(String campaignId);

    void onInviteDeclined(String campaignId);

    void onSurveyCompleted(String campaignId);

    void onSurveyAborted(String campaignId);

    void onReactivated();

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
