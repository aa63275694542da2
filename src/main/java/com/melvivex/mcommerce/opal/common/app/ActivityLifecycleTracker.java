/*
 * Watches every activity's lifecycle to detect when the app moves to the background. Each resume
 * records the activity, clears the stopped flag, registers it as the current activity and turns
 * analytics on. Each stop sets the flag and schedules a one-second check. If no other activity
 * resumed in that time, the check resets the interaction counter, turns analytics off and resets
 * the free-shipping toast preferences. Creating or destroying the home activity clears the
 * per-session income update dialog flag.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on every stop and cleared on every resume, so the delayed check can tell whether any
     * resume happened after the stop.
     */
    private boolean stopped;
    private boolean sessionActive = true;
    /**
     * The delayed check compares this by identity, so stopping A and then resuming B does not
     * count as backgrounding.
     */
    private Activity resumedActivity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // Clearing the flag lets a new home screen instance show the income update dialog
            // again.
            if(activity instanceof HomeActivity){
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setIncomeupdateDialogShownInSession(false);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedActivity = activity;
        stopped = false;
        UtilityMethods.processActivity(activity, 6006);

        // Activities that are not FragmentActivity leave the previous current activity in place,
        // and resetFreeShippingToasts later reads that value.
        if(resumedActivity instanceof FragmentActivity) {
            MelvivexPhoneApplication.getInstance().setCurrentActivity((FragmentActivity)resumedActivity);
        }
        MelvivexPhoneApplication.getInstance().setAnalyticsEnabled(true);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        stopped = true;

        // If no other activity has resumed after one second, the app is treated as backgrounded.
        final Timer timer = new Timer();
        // The task runs on the timer's own background thread and cancels the timer at the end so
        // that thread can finish.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // For example, if A stops and nothing resumes within 1000 ms, stopped is still
                // true and resumedActivity is still A, so the session is reset.
                if (stopped && activity == resumedActivity && sessionActive) {
                    if (MelvivexPhoneApplication.getInstance().getAnalytics() != null)
                        MelvivexPhoneApplication.getInstance().getAnalytics().resetInteractionNumber();
                    MelvivexPhoneApplication.getInstance().setAnalyticsEnabled(false);
                    resetFreeShippingToasts();
                }
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Runs on the timer thread and reads the current activity recorded by the most recent
     * FragmentActivity resume.
     */
    private void resetFreeShippingToasts(){
        if(MelvivexPhoneApplication.getInstance().getCurrentActivity() instanceof HomeActivity
                && ((HomeActivity) MelvivexPhoneApplication.getInstance().getCurrentActivity()).getCurrentFragmentOnScreen() == FragmentOnScreen.PRODUCT_MATRIX){
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setShowFreeShippingToastPMP(3);
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setShowFreeShippingToastPDP(3);
        }else{
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setShowFreeShippingToastPDP(3);
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setShowFreeShippingToastPMP(3);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

            if(activity instanceof HomeActivity){
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setIncomeupdateDialogShownInSession(false);
        }
    }
}
