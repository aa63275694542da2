/*
 * State used while the app is in the background; resuming an activity or hitting a timeout moves
 * the session to another state.
 */
package com.mitetia.mobileReplay.session;

import android.app.Activity;
import android.app.Application;

import com.mitetia.sdk.Logging;

/**
 * Logic state while the application is paused (is in the background).
 */

public class SessionPaused extends SessionActivityPaused {
    @Override
    public void onActivityResumed(Activity activity, SessionStateContext context) {
        // Only an activity other than the paused one switches the session back to recording;
        // either way the resumed activity is attached.
        if (!context.isPausedActivity(activity))
            context.setState(new SessionRecording());
        context.attach(activity);
    }

    @Override
    public void onTimeout(Application application, SessionStateContext context) {
        Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "Session ended during pause.");
        context.endSession();
        context.setState(new SessionPausedAwaitingBlacklistCheck());
    }

    public boolean isPaused() {
        return true;
    }
}
