/*
 * Routes Android activity lifecycle callbacks and keyboard, touch and window-focus events to one
 * ActivityCollector per activity, held in a concurrent map keyed by the activity instance.
 * Collectors are created lazily, removed when their activity is destroyed, and all share one
 * Counters object for call, sequence and chunk numbering. The collector of the most recently
 * started or resumed tracked activity becomes currentCollector, which receives the touch and focus
 * events that arrive without an activity. A CollectorSettings exclude list and tracked list decide
 * which activities are followed. startCollection replays create and start for an activity that is
 * already open, and stopCollection stops every collector and resets the counters and ids.
 */
package app.accessibility;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.ILandaLioChunkConnector;
import com.landalio.android.ILandaLioConnector;
import com.landalio.android.IiikXx;
import com.landalio.android.LogBridge;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

class ActivityLifecycleBridge implements BehaviourCollector {
    static String destroyLogPrefix;
    static String pausedLogPrefix;
    static String resumedLogPrefix;
    static String createdLogFormat;
    static String saveStateLogFormat;
    static String startedLogFormat;
    static String stoppedLogFormat;
    static String windowFocusLogPrefix;
    static String registerTargetLogFormat;
    static String setTargetLogFormat;
    static String resetLogFormat;
    static String searchLogFormat;
    static String journeyIdLogFormat;
    static String pageNameLogFormat;
    static String ignoredLogFormat;
    static String skipLogFormat;
    static String startLogFormat;
    static String clearTargetLogFormat;
    static String textChangedLogFormat;
    static String constructLogMessage;
    static String clearRegistrationsLogFormat;
    static String createLogFormat;
    static String logTag;
    static String touchEventMessage;
    static String timingLogPrefix;
    static String noTargetMessage;
    static String logTagAlias;
    /**
     * Set true by startCollection and back to false at the end of stopCollection, so a stop with
     * no prior start returns at once without touching the map.
     */
    private AtomicBoolean collecting;
    LandaLioConfig config;
    /**
     * Collector of the last tracked activity that was started or resumed while it had a collector;
     * cleared when that activity is destroyed. It is read without a lock by the touch and focus
     * handlers.
     */
    ActivityCollector currentCollector;
    final Counters counters;
    /**
     * Handed the activity on each start or resume of an activity that is not ignored, even when
     * that activity has no collector yet.
     */
    final WindowCallbackWrapper activityHolder;
    /**
     * At most one collector per activity instance; entries leave the map only through
     * onActivityDestroyed and stopCollection.
     */
    final ConcurrentHashMap<Activity, ActivityCollector> collectors;
    /**
     * Gives each new collector the next id, starting at 0; stopCollection sets it back to 0, so
     * ids restart after a stop.
     */
    private int nextCollectorId;

    /**
     * Shared by every collector this bridge creates, so numbering runs across activities instead
     * of restarting per screen.
     */
    static class Counters {
        private int sequence = 0;
        private int chunkIndex = 0;
        private int callCount;

        Counters() {
            callCount = 0;
            LogBridge.d("".intern(), "".intern());
        }

        /**
         * Each getter returns the current value and then increments it, so the first call after
         * construction or reset returns 0, the next 1.
         */
        synchronized int nextCallCount() {
            return callCount++;
        }

        synchronized int nextSequence() {
            return sequence++;
        }

        synchronized int nextChunkIndex() {
            return chunkIndex++;
        }

        /**
         * Resets all three numbers together under the same lock as the getters, so no getter can
         * see a partly reset state.
         */
        synchronized void reset() {
            sequence = 0;
            chunkIndex = 0;
            callCount = 0;
        }
    }

    static {
        // Must run before the alias copy below; otherwise logTagAlias would be null, since logTag
        // is only assigned inside initStrings.
        initStrings(false);
        logTagAlias = logTag;
    }

    public ActivityLifecycleBridge() {
        collecting = new AtomicBoolean(false);
        counters = new Counters();
        nextCollectorId = 0;
        collectors = new ConcurrentHashMap<>();
        LogBridge.d(logTag.intern(), constructLogMessage.intern());
        activityHolder = new WindowCallbackWrapper(this);
    }

    /**
     * Registers the collector under the activity key and overwrites any earlier entry for it, so
     * callers check the map first, as getOrCreateCollector and onActivityCreated do.
     */
    private ActivityCollector createCollector(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(createLogFormat.intern(), activity));
        final ActivityCollector collector = new ActivityCollector(activity, nextCollectorId++, counters);
        collectors.put(activity, collector);
        return collector;
    }

    /**
     * Exclusion is checked first and wins: with excluded {LoginActivity} and an empty tracked
     * list, LoginActivity is ignored and every other activity is kept. With tracked
     * {HomeActivity}, a SettingsActivity is skipped. Matching uses the simple class name, so
     * activities with the same simple name in different packages are treated alike.
     */
    private boolean isIgnoredActivity(@NonNull final Activity activity) {
        boolean excluded = false;
        if (!CollectorSettings.getExcludedFields().isEmpty()) {
            excluded = CollectorSettings.getExcludedFields().contains(activity.getClass().getSimpleName());
        }
        if (excluded) {
            LogBridge.v(logTag.intern(), String.format(ignoredLogFormat, this, activity));
            return true;
        }
        // an empty tracked list means every activity is tracked
        boolean tracked = true;
        if (!CollectorSettings.getTrackedFields().isEmpty()) {
            tracked = CollectorSettings.getTrackedFields().contains(activity.getClass().getSimpleName());
        }
        if (tracked == true) {
            return false;
        }
        LogBridge.v(logTag.intern(), String.format(skipLogFormat, this, activity));
        return true;
    }

    /**
     * Fills every static message field; it is called once from the static initializer, so logTag
     * and the formats are set before any constructor or callback logs. The boolean argument is not
     * read.
     */
    static void initStrings(boolean ignored) {
        ignoredLogFormat = IiikXx.TRcVXj("", LandaLioCollector$1.WCwKVw >>> 16 & 0xffff ^ 0xdc75);
        skipLogFormat = IiikXx.NXZzvb("", 390);
        logTag = IiikXx.uwTqVV("", LandaLioCollector$1.hBAwwY >>> 16 & 0xffff ^ 0x4147);
        resetLogFormat = IiikXx.xXYjpf("", 232);
        clearTargetLogFormat = IiikXx.TRcVXj("", LandaLioCollector$1.vOIbwF & 0xffff ^ 0x3eb8);
        clearRegistrationsLogFormat = IiikXx.NXZzvb("", LandaLioCollector$1.hRUZPc & 0xffff ^ 0xc070);
        createLogFormat = IiikXx.uwTqVV("", LandaLioCollector$1.nZAVfB >>> 16 & 0xffff ^ 0x7a76);
        constructLogMessage = IiikXx.xXYjpf("", LandaLioCollector$1.WCwKVw >>> 16 & 0xffff ^ 0xddfa);
        touchEventMessage = IiikXx.TRcVXj("", 223);
        timingLogPrefix = IiikXx.NXZzvb("", LandaLioCollector$1.pVqvjR & 0xffff ^ 0x181d);
        noTargetMessage = IiikXx.uwTqVV("", LandaLioCollector$1.WCwKVw >>> 16 & 0xffff ^ 0xdc4d);
        createdLogFormat = IiikXx.xXYjpf("", LandaLioCollector$1.qqNqJN & 0xffff ^ 0x1bb1);
        destroyLogPrefix = IiikXx.TRcVXj("", 244);
        pausedLogPrefix = IiikXx.NXZzvb("", 0);
        resumedLogPrefix = IiikXx.uwTqVV("", 204);
        saveStateLogFormat = IiikXx.xXYjpf("", 320);
        startedLogFormat = IiikXx.TRcVXj("", LandaLioCollector$1.rvzArc >>> 16 & 0xffff ^ 0xcabc);
        stoppedLogFormat = IiikXx.NXZzvb("", 32);
        windowFocusLogPrefix = IiikXx.uwTqVV("", 231);
        registerTargetLogFormat = IiikXx.xXYjpf("", LandaLioCollector$1.pVqvjR >>> 16 & 0xffff ^ 0x26cf);
        searchLogFormat = IiikXx.TRcVXj("", 319);
        setTargetLogFormat = IiikXx.NXZzvb("", LandaLioCollector$1.hBAwwY & 0xffff ^ 0x370a);
        journeyIdLogFormat = IiikXx.uwTqVV("", LandaLioCollector$1.rvzArc >>> 16 & 0xffff ^ 0xcaab);
        pageNameLogFormat = IiikXx.xXYjpf("", 416);
        startLogFormat = IiikXx.TRcVXj("", LandaLioCollector$1.WCwKVw >>> 16 & 0xffff ^ 0xdda2);
        textChangedLogFormat = IiikXx.NXZzvb("", 112);
    }

    /**
     * Does not consult isIgnoredActivity, so the keyboard, page-name and clear calls that use it
     * create a collector even for an activity the lifecycle callbacks skip.
     */
    private ActivityCollector getOrCreateCollector(@NonNull final Activity activity) {
        final ActivityCollector collector = collectors.get(activity);
        return collector == null ? createCollector(activity) : collector;
    }

    @Override
    public void clearCurrentKeyboardTarget(@NonNull final String s, @NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(clearTargetLogFormat.intern(), activity, s));
        getOrCreateCollector(activity).clearCurrentTarget(s);
    }

    @Override
    public void clearRegistrations(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(clearRegistrationsLogFormat.intern(), activity));
        getOrCreateCollector(activity).clearRegistrations();
    }

    /**
     * Always reports success without changing anything.
     */
    @Override
    public boolean dismissOverlayViewGroup(@NonNull final Activity activity) {
        return true;
    }

    /**
     * currentCollector is copied into a local once, so if onActivityDestroyed nulls the field
     * between the check and the call, the call still uses the collector that was checked.
     */
    public void dispatchTouchEvent(final MotionEvent ev) {
        LogBridge.d(logTag.intern(), touchEventMessage.intern());
        final ActivityCollector collector = currentCollector;
        if (collector != null) {
            collector.dispatchTouchEvent(ev);
        }
    }

    @Override
    public LandaLioConfig getConfig() {
        return config;
    }

    /**
     * Returns an empty string for an ignored activity and also when no collector exists; it never
     * creates one.
     */
    @Override
    public String getData(@NonNull final Activity activity) {
        if (isIgnoredActivity(activity)) {
            return "".intern();
        }
        final JSONArray timingData = getTimingData(activity);
        return timingData != null ? timingData.toString() : "".intern();
    }

    /**
     * Returns null when the activity has no collector, which getData turns into an empty string.
     */
    public JSONArray getTimingData(final Activity key) {
        LogBridge.d(logTag.intern(), timingLogPrefix + key);
        final ActivityCollector collector = collectors.get(key);
        return collector != null ? collector.getTimingData() : null;
    }

    @Override
    public void keyboardTargetTextChanged(@NonNull final String str, final String s, final String s2, @NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(textChangedLogFormat.intern(), activity, str));
        getOrCreateCollector(activity).textChanged(str, s, s2);
    }

    /**
     * An existing collector means this activity was already seen, for example through the replay
     * in startCollection, so its page navigation is reset instead of replacing the collector and
     * losing its state.
     */
    @Override
    public void onActivityCreated(@NonNull final Activity activity, @Nullable final Bundle savedInstanceState) {
        LogBridge.d(logTag.intern(), String.format(createdLogFormat, activity, savedInstanceState));
        if (isIgnoredActivity(activity)) {
            return;
        }
        final ActivityCollector collector = collectors.get(activity);
        if (collector != null) {
            LogBridge.d(logTag.intern(), String.format(resetLogFormat, activity));
            collector.resetPageNavigation(true);
        } else {
            getOrCreateCollector(activity);
        }
    }

    /**
     * Not filtered by the ignore lists: a collector that exists for any reason is torn down.
     * currentCollector is cleared first so touch and focus events stop reaching a destroyed
     * collector.
     */
    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), destroyLogPrefix + activity);
        final ActivityCollector collector = collectors.get(activity);
        if (collector == null) {
            return;
        }
        if (currentCollector == collector) {
            currentCollector = null;
        }
        collector.onDestroyed();
        collectors.remove(activity);
    }

    /**
     * Only an existing collector is notified; pausing never creates one.
     */
    @Override
    public void onActivityPaused(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), pausedLogPrefix + activity);
        if (isIgnoredActivity(activity)) {
            return;
        }
        final ActivityCollector collector = collectors.get(activity);
        if (collector != null) {
            collector.onPaused();
        }
    }

    /**
     * Makes the collector current only if one exists; an activity without a collector still goes
     * to activityHolder.
     */
    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), resumedLogPrefix + activity);
        if (isIgnoredActivity(activity)) {
            return;
        }
        final ActivityCollector collector = collectors.get(activity);
        if (collector != null) {
            collector.onResumed();
            currentCollector = collector;
        }
        activityHolder.set(activity);
    }

    /**
     * Only logs; nothing is written into the bundle.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull final Bundle bundle) {
        LogBridge.d(logTag.intern(), String.format(saveStateLogFormat, activity, bundle));
    }

    /**
     * Like onActivityResumed, but it calls onStarted. startCollection relies on this to make a
     * collector current right after creating it.
     */
    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(startedLogFormat, activity));
        if (isIgnoredActivity(activity)) {
            return;
        }
        final ActivityCollector collector = collectors.get(activity);
        if (collector != null) {
            collector.onStarted();
            currentCollector = collector;
        }
        activityHolder.set(activity);
    }

    /**
     * Notifies an existing collector only; currentCollector is kept, so a stopped activity stays
     * the touch target until another one starts or resumes.
     */
    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(stoppedLogFormat, activity));
        if (isIgnoredActivity(activity)) {
            return;
        }
        final ActivityCollector collector = collectors.get(activity);
        if (collector != null) {
            collector.onStopped();
        }
    }

    /**
     * Losing focus removes the overlay and searches for dialog targets, because focus loss is
     * taken as a dialog opening over the activity. Regaining focus adds the overlay back. With no
     * current collector the event is only logged.
     */
    public void onWindowFocusChanged(final boolean b) {
        LogBridge.d(logTag.intern(), windowFocusLogPrefix + b);
        final ActivityCollector collector = currentCollector;
        if (collector == null) {
            LogBridge.d(logTag.intern(), noTargetMessage);
            return;
        }
        if (!b) {
            collector.removeOverlay();
            collector.searchAndRegisterTargetsForDialogs();
        } else {
            collector.addOverlay();
        }
    }

    /**
     * The flag selects the input mode: true registers the target as FM, false as F.
     */
    @Override
    public void registerKeyboardTarget(@NonNull final String s, final boolean b, @NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(registerTargetLogFormat.intern(), activity, s));
        final ActivityCollector collector = getOrCreateCollector(activity);
        InputFieldState.InputMode inputMode;
        if (b) {
            inputMode = InputFieldState.InputMode.FM;
        } else {
            inputMode = InputFieldState.InputMode.F;
        }
        collector.registerTarget(s, inputMode);
    }

    /**
     * Affects every collector at once, since they all share this Counters instance.
     */
    @Override
    public void resetCounters() {
        counters.reset();
    }

    /**
     * Returns without effect for an ignored activity; otherwise a collector is created if needed
     * before its data is reset.
     */
    @Override
    public void resetData(@NonNull final Activity activity) {
        if (isIgnoredActivity(activity)) {
            return;
        }
        getOrCreateCollector(activity).resetData();
    }

    /**
     * Flushes the activity's collector, creating an empty one first if none exists, unless the
     * activity is ignored.
     */
    @Override
    public void sendData(@NonNull final Activity activity) {
        if (isIgnoredActivity(activity)) {
            return;
        }
        getOrCreateCollector(activity).flushData();
    }

    @Override
    public void setChunkConnector(@NonNull final ILandaLioChunkConnector chunkConnector) {
        CollectorSettings.setChunkConnector(chunkConnector);
    }

    /**
     * The config is stored and registered as the settings data source before the field lists are
     * derived from it, so each later setting is written from this config. The tracked and ignored
     * lists are serialised as JSON array strings.
     */
    @Override
    public void setConfig(@NonNull LandaLioConfig config) {
        this.config = config;
        CollectorSettings.setDataSource(config);
        setInjectJavaScriptCollector(config.isUploadRequested(), new JSONArray(config.getTrackedFields()).toString(), new JSONArray(config.getIgnoredFields()).toString(), config.getTag());
    }

    @Override
    public void setConnector(@NonNull final ILandaLioConnector connector) {
        CollectorSettings.setConnector(connector);
    }

    @Override
    public void setCurrentKeyboardTarget(@NonNull final String s, @NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(setTargetLogFormat.intern(), activity, s));
        getOrCreateCollector(activity).setCurrentTarget(s);
    }

    /**
     * Writes four independent values into CollectorSettings, in the order given.
     */
    public void setInjectJavaScriptCollector(boolean inject, String userId, String sessionId, String deviceId) {
        CollectorSettings.setInjectJavaScript(inject);
        CollectorSettings.setUserId(userId);
        CollectorSettings.setSessionId(sessionId);
        CollectorSettings.setDeviceId(deviceId);
    }

    /**
     * Silently does nothing until setConnector has supplied a connector.
     */
    @Override
    public void setJourneyId(@NonNull final String userId) {
        LogBridge.v(logTag.intern(), String.format(journeyIdLogFormat.intern(), this, userId));
        final ILandaLioConnector connector = CollectorSettings.getConnector();
        if (connector != null) {
            connector.setNewJourneyId(userId);
        }
    }

    @Override
    public boolean setOverlayViewGroup(@NonNull final Activity activity, @NonNull final ViewGroup viewGroup) {
        return true;
    }

    /**
     * Creates a collector if needed and does not consult the ignore lists.
     */
    @Override
    public void setPageName(@NonNull final Activity activity, @NonNull final String s) {
        LogBridge.d(logTag.intern(), String.format(pageNameLogFormat.intern(), activity, s));
        getOrCreateCollector(activity).setPageName(s);
    }

    /**
     * collecting is set before the ignore check, so a later stopCollection still runs its cleanup
     * even when the starting activity is ignored. The create and start replay gives an activity
     * that is already open a collector and makes it current, after which its existing targets are
     * searched and registered. Synchronized with stopCollection so the two cannot interleave.
     */
    @Override
    public synchronized void startCollection(@NonNull final Activity activity) {
        LogBridge.d(logTag.intern(), String.format(startLogFormat.intern(), activity));
        collecting.set(true);
        if (isIgnoredActivity(activity)) {
            return;
        }
        onActivityCreated(activity, null);
        onActivityStarted(activity);
        final ActivityCollector collector = collectors.get(activity);
        if (collector != null) {
            LogBridge.d(logTag.intern(), String.format(searchLogFormat.intern(), activity));
            collector.searchAndRegisterTargets();
        }
    }

    /**
     * Each collector is stopped before the map is cleared; then counters and the id sequence
     * restart at 0, and the flag is cleared last, so a second call returns early.
     */
    @Override
    public synchronized void stopCollection() {
        if (!collecting.get()) {
            return;
        }
        final Iterator<ActivityCollector> iterator = collectors.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().stopCollection();
        }
        collectors.clear();
        counters.reset();
        nextCollectorId = 0;
        collecting.set(false);
    }
}
