/*
 * Declares a collector that gathers behaviour data for each activity, sends it through a
 * connector, and tracks keyboard input targets and overlay views. Because it extends
 * Application.ActivityLifecycleCallbacks, an implementation can be registered with the Application
 * and receive each activity's lifecycle events. Most operations take the Activity they act on, so
 * data, page names, overlays and keyboard targets belong to one activity. The journey id,
 * connectors, config and counters apply to all activities.
 */
package app.accessibility;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;

public interface BehaviourCollector extends Application.ActivityLifecycleCallbacks {
    void setConnector(@NonNull final ILandaLioConnector connector);
    void setChunkConnector(@NonNull final ILandaLioChunkConnector connector);
    void setJourneyId(@NonNull final String journeyId);
    void setPageName(@NonNull final Activity activity, @NonNull final String pageName);
    String getData(@NonNull final Activity activity);
    void resetData(@NonNull final Activity activity);
    void sendData(@NonNull final Activity activity);
    void clearRegistrations(@NonNull final Activity activity);

    CollectorConfig getConfig();
    void setConfig(@NonNull final CollectorConfig config);

    boolean setOverlayViewGroup(@NonNull final Activity activity, @NonNull final ViewGroup overlayContainer);

    boolean dismissOverlayViewGroup(@NonNull final Activity activity);

    void startCollection(@NonNull final Activity activity);

    void stopCollection();

    void setCurrentKeyboardTarget(@NonNull final String targetViewTagName, @NonNull final Activity activity);

    void clearCurrentKeyboardTarget(@NonNull final String targetViewTagName, @NonNull final Activity activity);

    void registerKeyboardTarget(@NonNull final String name, boolean monotonicContent, @NonNull final Activity activity);

    void keyboardTargetTextChanged(@NonNull final String targetName, final String newText, final String oldText, @NonNull final Activity activity);

    void resetCounters();
}
