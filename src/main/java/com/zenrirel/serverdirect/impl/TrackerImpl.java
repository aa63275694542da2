package com.zenrirel.serverdirect.impl;

import android.content.SharedPreferences;
import android.os.Build;

import com.zenrirel.serverdirect.PublishService;
import com.zenrirel.serverdirect.ServerDirectRequest;
import com.zenrirel.serverdirect.api.StandardField;
import com.zenrirel.serverdirect.api.Tracker;
import com.zenrirel.util.Clock;
import com.zenrirel.util.SignalLogger;
import com.zenrirel.util.SystemClock;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Creates a tracker for logging to ZenriRel's Server Direct.  Use by calling publish(String event, String... pairs) to publish events to ZenriRel.
 */
public class TrackerImpl implements Tracker {
    // Keys used in SharedPreferences to record the install/upgrade status.
    static final String INSTALL_KEY = "bt_first_launch";
    static final String VERSION_KEY = "bt_last_version";

    private final String siteId;
    private final PublishService publishService;
    private final Clock clock;
    private final SharedPreferences sharedPrefs;
    /**
     * Added to every event. Custom fields overwrite event data that has the same key, and standard
     * fields overwrite both.
     */
    private final Map<String, String> customFields = new HashMap<String, String>();
    private final Set<StandardField> standardFields = new HashSet<StandardField>();
    private boolean checked;
    private SystemInformation information;

    /**
     * @param siteId The siteid that this tracker records to.
     * @param clock The clock to use to find the current time.
     * @param prefs The SharedPreferences used to record install/upgrade status.
     * @param publishService The PublishService to use to send the events.
     * @param information The SystemInformation source.
     */
    TrackerImpl(final String siteId, final Clock clock, final SharedPreferences prefs,
            final PublishService publishService, final SystemInformation information) {
        this.siteId = siteId;
        this.clock = clock;
        sharedPrefs = prefs;
        this.publishService = publishService;
        this.information = information;
    }

    /**
     * @param siteId The siteid that this tracker records to.
     * @param prefs The SharedPreferences used to record install/upgrade status.
     * @param publishService The PublishService to use to send the events.
     * @param information The SystemInformation source.
     */
    public TrackerImpl(final String siteId, final SharedPreferences prefs,
            final PublishService publishService, final SystemInformation information) {
        this(siteId, new SystemClock(), prefs, publishService, information);
    }

    @Override
    public void publish(final String event, final String... pairs) {
        final Map<String, String> data = buildMapFromAlternatingKeyValuePairs(pairs);
        publish(event, data);
    }

    @Override
    public void publish(final String event, final Map<String, String> data) {
        // checked is set before checkInstall because checkInstall calls publish itself; that order
        // stops the recursion. The check runs once per instance, and its events are queued ahead
        // of the event that triggered it.
        if (!checked) {
            checked = true;
            checkInstall(sharedPrefs);
        }

        // A copy is used so the caller's map is never modified, and the request wraps a map nobody
        // else holds.
        final Map<String, String> newData = new HashMap<String, String>(data);
        Map<String, String> combinedData = addDefaultFields(newData);
        final ServerDirectRequest request = new ServerDirectRequestImpl(
                event,
                combinedData,
                siteId);
        publishService.publish(request);
    }

    /**
     * The map passed in is modified in place and returned.
     */
    private Map addDefaultFields(final Map<String, String> data) {
        data.putAll(customFields);
        for (StandardField field : standardFields) {
            String value = information.get(field);
            if (value != null) {
                data.put(field.getName(), value);
            }
        }
        return data;
    }

    @Override
    public void addDefaultStandardFields(final StandardField... fields) {
        standardFields.addAll(Arrays.asList(fields));
    }

    @Override
    public void addDefaultCustomField(final String key, final String value) {
        customFields.put(key, value);
    }

    @Override
    public String getSiteId() {
        return siteId;
    }

    @Override
    public boolean isDebug() {
        return SignalLogger.getInstance().isDebug();
    }

    @Override
    public void setDebug(boolean debug) {
        SignalLogger.getInstance().setDebug(debug);
    }

    /**
     * Checks install/upgrade status. If the app has been installed, triggers an event:install publish. If it's an
     * upgrade, triggers an event:upgrade. On an install/upgrade, records the install time and app version in the
     * SharedPreferences.
     * 
     * @param sharedPrefs Used to see if the app has previously been run.
     */
    void checkInstall(SharedPreferences sharedPrefs) {
        final String curVersion = information.get(StandardField.ApplicationVersion);

        SharedPreferences.Editor edit = sharedPrefs.edit();
        String event = null;
        // A missing INSTALL_KEY means first launch: an install event is sent and the install time
        // and version are recorded.
        if (!sharedPrefs.contains(INSTALL_KEY)) {
            event = "event:install";
            edit.putLong(INSTALL_KEY, clock.currentTimeMillis()).putString(VERSION_KEY, curVersion);
        } else {
            String lastVersion = sharedPrefs.getString(VERSION_KEY, null);
            if (!curVersion.equals(lastVersion)) {
                // A version change with no stored version only records the version and sends no
                // event.
                if (lastVersion != null) {
                    event = "event:upgrade";
                }
                edit.putString(VERSION_KEY, curVersion);
            }
        }
        if (event != null) {
            publish(
                    event,
                    StandardField.ApplicationName.getName(),
                    information.get(StandardField.ApplicationName),
                    StandardField.ApplicationVersion.getName(),
                    curVersion);
        }
        // A crash message is reported once and then removed from the preferences.
        if (sharedPrefs.contains("bt_crash_msg")) {
            publish("event:crash", "message", sharedPrefs.getString(
                    "bt_crash_msg", "Message Unknown"));
            edit.remove("bt_crash_msg");
        }
        // apply() writes asynchronously from API 9 onward; commit() writes synchronously before
        // that. The preferences are written only after the events are queued.
        if (Build.VERSION.SDK_INT >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    private static Map<String, String> buildMapFromAlternatingKeyValuePairs(final String[] array) {
        // An odd count is rejected, so ("a", "1", "b") throws. With duplicate keys the later pair
        // wins: ("k", "1", "k", "2") gives k=2.
        if (array.length % 2 != 0) {
            throw new IllegalArgumentException("must have an even number of elements: " + Arrays.toString(array));
        }

        final Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < array.length; i += 2) {
            map.put(array[i], array[i + 1]);
        }
        return map;
    }
}
