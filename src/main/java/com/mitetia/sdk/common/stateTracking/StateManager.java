package com.mitetia.sdk.common.stateTracking;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.mitetia.sdk.Logging;
import com.mitetia.sdk.common.constants.LogTag;
import com.mitetia.sdk.common.events.ApplicationEventPublisher;
import com.mitetia.sdk.common.events.EventPublisher;
import com.mitetia.sdk.events.EventSubscriberImpl;
import com.mitetia.sdk.common.events.LifecycleEvent;
import com.mitetia.sdk.common.session.SessionObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The state manager controls a session state object in order to keep track of a user session
 * related to the use of the host app's UI.
 * <p>
 *     State is determined by the app's activity lifecycle. When the last started activity is
 *     stopped, the session expires 2 seconds later unless an activity resumes before then.
 * </p>
 * <p>
 *     The state manager receives activity lifecycle events and forwards them to its current state.
 * </p>
 */
public class StateManager extends EventSubscriberImpl implements SessionStateContext{

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that skips the
     * lock still sees a fully constructed instance.
     */
    private static volatile StateManager instance;
    private static final Object mutex = new Object();

    private Handler mainThreadHandler;
    private EventPublisher publisher;
    private List<WeakReference<SessionObserver>> observers;
    private List<Activity> startedActivities = new ArrayList<>();

    Runnable inactivityTimer;
    SessionState trackingSessionState = new DefaultSessionState();

    private StateManager(Application context) {
        super(context);
        observers = new ArrayList<>();
        publisher = new ApplicationEventPublisher(context);
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The same Runnable is handed out until resetTimer drops it, so removeCallbacks can cancel
     * every pending post of it. It reads trackingSessionState when it runs, so the timeout goes to
     * the state that is current at that moment.
     */
    private Runnable getInactivityTimer(){
        if(this.inactivityTimer == null){
            final SessionStateContext stateManager = this;
            this.inactivityTimer = new Runnable() {
                @Override
                public void run() {
                    trackingSessionState.onInactivityTimeout(stateManager);
                }
            };
        }
        return this.inactivityTimer;
    }

    /**
     * Factory method to get the singleton instance of the state manager.
     * @param context The application to attach to the state manager.
     * @return The state manager.
     */
    public static StateManager getInstance(Application context){

        // The volatile field is read once on the fast path. Only the first caller's Application is
        // used; context arguments passed later are ignored.
        StateManager result = instance;
        if(result == null){
            synchronized (mutex){
                result = instance;
                if(result == null){
                    instance = result = new StateManager(context);

                }
            }
        }

        return result;
    }

    private void removeActivity(Activity activity) {
        for(Iterator<Activity> iterator = startedActivities.iterator(); iterator.hasNext();){
            Activity next = iterator.next();
            // Removes every entry for this activity, including duplicates from repeated starts,
            // and drops any null entries.
            if( next == activity || next == null ){
                iterator.remove();
            }
        }
    }

    private void resetTimer() {
        // The pending timeout must be removed before the reference is cleared; once it is null,
        // the posted Runnable can no longer be cancelled here.
        this.mainThreadHandler.removeCallbacks( this.inactivityTimer);
        this.inactivityTimer = null;
    }

    /**
     * Adds an observer to the StateManager that observes SessionEvents.
     * @param observer Observer that observes a start or end of a session.
     */
    public void addSessionEventObserver(SessionObserver observer){
        // Weak references keep observers collectable. Entries whose referent was collected stay in
        // the list and are skipped when notifying. Adding the same observer twice adds two
        // entries.
        observers.add(new WeakReference<>(observer));
    }
    
    /**
     * Called when an activity is paused; forwards the event to the current session state.
     * @param activity activity that was paused
     */
    public void onActivityPaused(Activity activity){
        Logging.log(Logging.LogLevel.INFO, LogTag.STATE,
                String.format("onActivityPaused (%s)", activity.toString()));
        trackingSessionState.onActivityPaused(this);
    }

    /**
     * Called when an activity is resumed; cancels a pending inactivity timer and forwards
     * the event to the current session state.
     * @param activity Activity that was resumed
     */
    public void onActivityResumed(Activity activity) {
        Logging.log(Logging.LogLevel.INFO, LogTag.STATE,
                String.format("onActivityResumed (%s)", activity.toString()));

        // The timeout is cancelled before the state sees the resume, so a delayed timeout cannot
        // fire after the user has returned.
        resetTimer();
        trackingSessionState.onActivityResumed(this);
    }

    /**
     * Called when an activity is started; records it and forwards the event to the current
     * session state.
     * @param activity Activity that was started
     */
    public void onActivityStarted(Activity activity){
        // Recorded before the state is told, so the list is already current when the state reacts.
        startedActivities.add(activity);

        Logging.log(Logging.LogLevel.INFO, LogTag.STATE,
                String.format("onActivityStarted (%s)", activity.toString()));
        trackingSessionState.onActivityStarted(this);
    }

    /**
     * Called when an activity is stopped. Times out the session after a delay when no started
     * activity remains.
     * @param activity Activity that was stopped
     */
    public void onActivityStopped(Activity activity){
        removeActivity(activity);

        // When the last started activity stops, the timeout runs after 2000 ms unless a resume or
        // a session end cancels it first. While another activity is still started, the session
        // goes on.
        if( startedActivities.size() == 0 ){
            mainThreadHandler.postDelayed(getInactivityTimer(), 2000L);
        }

        Logging.log(Logging.LogLevel.INFO, LogTag.STATE,
                String.format("onActivityStopped (%s)", activity.toString()));
    }

    /**
     * Removes an observing entity, given that it is in the list of the
     * StateManager's observers.
     * @param observer Observer to remove
     * @return true if the observer was found and removed
     */
    public boolean removeSessionEventObserver(SessionObserver observer){
        for(WeakReference<SessionObserver> item : observers ){
            // Compares by identity and removes only the first match.
            if(item.get() != null && item.get() == observer){
                return observers.remove(item);
            }
        }
        return false;
    }

    @Override
    public void sessionEnded() {
        // Cancels a pending timeout so it cannot fire again after the session has ended.
        resetTimer();
        publisher.publish(new LifecycleEvent(LifecycleEvent.EventType.SESSION_ENDED));
        for(WeakReference<SessionObserver> item : observers ){
            if(item.get() != null) {
                item.get().sessionEnded();
            }
        }
    }

    @Override
    public void sessionStarted() {
        publisher.publish(new LifecycleEvent(LifecycleEvent.EventType.SESSION_STARTED));
        for(WeakReference<SessionObserver> item : observers ){
            if(item.get() != null) {
                item.get().sessionStarted();
            }
        }
    }

    @Override
    public void setState(SessionState newState) {
        // Each state moves the session on by replacing itself here. Later lifecycle events go to
        // the new state.
        this.trackingSessionState = newState;
    }
}
