package com.zenrirel.serverdirect.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenrirel.serverdirect.Preferences;
import com.zenrirel.serverdirect.PublishService;
import com.zenrirel.serverdirect.impl.PreferencesImpl;
import com.zenrirel.serverdirect.impl.PublishServiceImpl;
import com.zenrirel.serverdirect.impl.SystemInformation;
import com.zenrirel.serverdirect.impl.TrackerImpl;
import com.zenrirel.util.SignalLogger;
import com.zenrirel.util.UserIDChecker;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The global configuration object for a ZenriRel library instance. To get a place
 * to send events, you'll need a SiteId.
 */
public class ZenriRel {

    /**
     * Publish endpoint used when the "bt_endpoint" preference is not set.
     */
    public static final String DEFAULT_ENDPOINT = "https://s.thebrighttag.com/mobile";


    /**
     * Default batch dispatch interval.
     */
    public static final long DEFAULT_DISPATCH_INTERVAL_IN_MILLIS = 20 * 1000;

    /**
     * Default batch retention timeout before expiring.
     */
    public static final long DEFAULT_EXPIRATION_IN_SECONDS = 30L*24L*60L*60L;

    /**
     * Default maximum outstanding events.
     */
    public static final long DEFAULT_MAX_EVENTS = 1000;

    /**
     * Default fallback interval for the advertising id lookup.
     */
    public static final long DEFAULT_GAID_FALLBACK = 60 * 1000;

    /**
     * One instance per application context, because getInstance converts every context to its
     * application context before lookup. Reads and writes happen only inside the synchronized
     * getInstance.
     */
    private static final Map<Context, ZenriRel> instances = new HashMap<Context, ZenriRel>();

    /**
     * Taken from the "bt_sitecode" preference. It is null when that preference is absent.
     */
    private final @Nullable String defaultSiteId;
    private final SharedPreferences sharedPreferences;
    private final PublishService publishService;
    private final SystemInformation systemInformation;
    private @Nullable Tracker defaultTracker;
    private final SignalLogger logger = SignalLogger.getInstance();

    ZenriRel(@Nullable String defaultSiteId, SharedPreferences sharedPreferences,
              PublishService publishService, SystemInformation systemInformation) {
        this.defaultSiteId = defaultSiteId;
        this.sharedPreferences = sharedPreferences;
        this.publishService = publishService;
        this.systemInformation = systemInformation;
    }

    /**
     * Builds the instance once per application and reads all settings from preferences at that
     * time. Later preference changes do not reach an existing instance. The Application cast below
     * relies on getApplicationContext returning the Application.
     */
    public static synchronized ZenriRel getInstance(Context context) {
        context = context.getApplicationContext();
        ZenriRel instance = instances.get(context);
        if (instance == null) {
            Preferences preferences = PreferencesImpl.forContext(context);
            SystemInformation systemInformation = new SystemInformation(context);
            // The diagnostic flag is applied only when the instance is first created.
            SignalLogger.getInstance().setDebug(preferences.getBoolean("bt_diagnostic", false));
            instance =
                    new ZenriRel(
                            preferences.getString("bt_sitecode", null),
                            PreferenceManager.getDefaultSharedPreferences(context),
                            PublishServiceImpl.create(
                                    context,
                                    preferences.getString("bt_endpoint", DEFAULT_ENDPOINT),
                                    preferences.getLong("bt_dispatchInterval", DEFAULT_DISPATCH_INTERVAL_IN_MILLIS) ,
                                    preferences.getLong("bt_offline_expiration", DEFAULT_EXPIRATION_IN_SECONDS),
                                    preferences.getLong("bt_offline_max_qty", DEFAULT_MAX_EVENTS),
                                    preferences.getLong("bt_gaid_fallback", DEFAULT_GAID_FALLBACK)
                            ),
                            systemInformation);
            // Installs this instance's crash handler as the process-wide default as soon as it is
            // created.
            instance.setCrashLoggingEnabled(true); // Default to true
            instances.put(context, instance);
            // registerActivityLifecycleCallbacks exists from API 14. Below that, no launch or stop
            // events are published.
            if (Build.VERSION.SDK_INT >= 14) {
                ((Application) context).registerActivityLifecycleCallbacks(
                        new ZenriRelLifecycleCallbacks(systemInformation));
            }
        }
        return instance;
    }

    /**
     * The first call captures whichever default handler is installed at that moment. Later calls
     * with false restore that captured handler, not the one current at the time of the call.
     */
    public void setCrashLoggingEnabled(boolean value) {
        if (defaultHandler == null) {
            // Save default
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        if (value) {
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        } else {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Records the last crash in shared preferences under Tracker.CRASH_KEY, then passes the
     * exception on to the captured handler.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Throwable displayEx;
            // Unwraps one level only. A RuntimeException wrapping an IOException("x") is stored as
            // "IOException: x".
            if (ex.getCause() != null) {
                displayEx = ex.getCause();
            } else {
                displayEx = ex;
            }

            String errorMessage = displayEx.getClass().getSimpleName() + ": " + displayEx.getMessage();
            // commit() writes synchronously, so the message is stored before control passes to the
            // captured handler.
            sharedPreferences.edit().putString(Tracker.CRASH_KEY, errorMessage).commit();
            Log.e("Signal", "Caught Unhandled Exception", ex);
            defaultHandler.uncaughtException(thread, ex);
        }
    };

    /**
     * Resets the stored device id, e.g. when a user opts out of data collection.
     */
    public void resetDeviceId(Context context) {
        UserIDChecker.reset(context);
    }

    /**
     * Creates a {@link Tracker} for the siteId specified. Additionally, if a Tracker has not yet
     * been explicitly set as the default tracker via {@link #setDefaultTracker(Tracker)}, the
     * tracker for the specified siteId will become the default tracker for the instance.
     */
    public Tracker getTracker(@Nullable String siteId) {
        // A null siteId falls back to the configured default. If that is also null, a
        // NullPointerException is thrown.
        if (siteId == null) {
            siteId = defaultSiteId;
        }
        if (siteId == null) {
            throw new NullPointerException();
        }
        // Every call creates a new tracker; nothing is cached per siteId.
        Tracker tracker = new TrackerImpl(siteId, sharedPreferences, publishService, systemInformation);
        // The first tracker created becomes the default unless one was set explicitly. Setting the
        // default to null lets the next getTracker call take over.
        if (defaultTracker == null) {
            defaultTracker = tracker;
        }
        return tracker;
    }

    /**
     * Returns the default {@link Tracker} for this ZenriRel instance. The default
     * tracker is {@code null} until {@link #getTracker(String)} or
     * {@link #setDefaultTracker(Tracker)} have been invoked.
     *
     * @see ZenriRel#setDefaultTracker(Tracker)
     */
    public @Nullable Tracker getDefaultTracker() {
        return defaultTracker;
    }

    /**
     * Sets the default tracker for the ZenriRel instance.
     *
     * @param tracker                 The tracker object to set as default, may be null.
     */
    public void setDefaultTracker(@Nullable Tracker tracker) {
        this.defaultTracker = tracker;
    }

    /**
     * Returns true if debugging behaviors are enabled.
     *
     * @see ZenriRel#setDebug(boolean)
     * @see com.zenrirel.util.SignalLogger#setDebug(boolean)
     */
    public boolean isDebug() {
        return logger.isDebug();
    }

    /**
     * Set the enabled state of debug behaviors.
     *
     * @param debug Whether debugging behaviors should be enabled.
     *
     * @see com.zenrirel.util.SignalLogger#setDebug(boolean)
     */
    public void setDebug(boolean debug) {
        logger.setDebug(debug);
    }

    /**
     * Returns the site ID specified via this ZenriRel instance's options, or {@code null} if no
     * siteId was specified.
     */
    @Nullable
    String getDefaultSiteId() {
        return defaultSiteId;
    }
}
