/*
 * Static entry point that starts the SDK from a configuration, keeps the active Configuration and
 * a facade object in static fields, and forwards lifecycle, survey, recording, masking and
 * web-view calls to that facade. Startup loads a Configuration from the default file, a named file
 * or JSON, substitutes a measures-free configuration when a file load fails, applies the host's
 * pooling and debug flags, then, on a supported Android version, starts TrackingContext and builds
 * the facade in initRecording. Later updates from JSON, the local file or a locale change replace
 * the configuration, carrying over host debug settings the new one leaves null, and rebuild the
 * facade. The pass-throughs first call isForeSeeStarted, which throws if start has not produced a
 * facade with a tracker.
 */
package com.mitetia.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetia.mobileReplay.NoOpRecordingModule;
import com.mitetia.mobileReplay.RecordingContext;
import com.mitetia.sdk.configuration.Configuration;
import com.mitetia.sdk.configuration.ConfigurationLoader;
import com.mitetia.sdk.constants.Values;
import com.mitetia.sdk.internal.ForeSeeFacade;
import com.mitetia.sdk.internal.NoOpForeSeeFacade;
import com.mitetia.sdk.tracker.TrackingContext;
import com.mitetia.util.FsProperties;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ForeSee
{
    /**
     * Facade that the pass-throughs delegate to; null until start or an update assigns it,
     * replaced by a new ForeSeeFacade on every initRecording and by NoOpForeSeeFacade when the
     * Android version is out of range.
     */
    protected static ForeSeeFacade               instance                     = null;

    /**
     * Active configuration; written by start and by the private updateConfig, and returned as is
     * by getConfiguration.
     */
    private static Configuration config;
    
    /**
     * Locale seen at start or at the last activityResumed, compared by checkLocale to spot a
     * locale change.
     */
    private static Locale prevLocale;
    /**
     * Host-chosen flags that may be set before start; start and the setters copy them into the
     * configuration, the two debug flags also go to the facade, and the masking flag is passed to
     * RecordingContext in initRecording.
     */
    private static boolean          skipPoolingCheckFlag        = false;
    private static boolean          debugLogEnabledFlag         = false;
    private static boolean          maskingDebugEnabledFlag     = false;


    /* Public methods dealing with SDK startup and initialization. */
    public static boolean start (Application app)
    {
        // validateConfiguration turns a failed load (null) into a configuration without measures,
        // so the private start receives a non-null config on this path.
        Configuration config = ConfigurationLoader.getInstance().loadFromConfigFile(app);
        return ForeSee.start(app, validateConfiguration(config));
    }

    public static boolean startWithConfiguration(Application app, String filename)
    {
        Configuration config = ConfigurationLoader.getInstance().loadFromConfigFile(app, filename);
        config = validateConfiguration(config);

        return ForeSee.start(app, config);
    }

    public static boolean startWithConfigurationJSON(Application app, String jsonConfig)
    {
        Configuration config;

        try
        {
            // Only JsonSyntaxException triggers the file fallback; a successfully parsed result
            // goes to start without passing through validateConfiguration.
            config = ConfigurationLoader.getInstance().loadFromJSON(jsonConfig);
        }
        catch (JsonSyntaxException e)
        {
            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_SDK_LIB","Malformed JSON supplied. Attempting to fall back to local configuration file.");
            config = ConfigurationLoader.getInstance().loadFromConfigFile(app);
            config = validateConfiguration(config);
        }
        return ForeSee.start(app, config);
    }

    public static Configuration updateConfig(final Application app, String jsonConfig)
    {

        Configuration newConfig;
        // Updating requires a prior start; before that instance is null and this throws
        // IllegalArgumentException.
        if (instance == null)
            throw new IllegalArgumentException("Foresee SDK must be initialized before updating configuration");

        try
        {
            Configuration config = ConfigurationLoader.getInstance().loadFromJSON(jsonConfig);
            newConfig = updateConfig(app, config);
        }
        catch (JsonSyntaxException e)
        {
            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_SDK_LIB","Malformed JSON supplied. Reverting to previous configuration.");
            // config here is the static ForeSee.config, because the parsed local exists only
            // inside the try block, so malformed JSON returns the configuration already in use and
            // changes nothing.
            newConfig = config;
        }
        return newConfig;
    }

    public static Configuration useLocalConfig(final Application app)
    {
        Configuration newConfig;
        Configuration config = ConfigurationLoader.getInstance().loadFromConfigFile(app);

        // A missing or unreadable local file keeps the current configuration instead of falling
        // back to one without measures as startup does.
        if(config == null)
        {
            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_SDK_LIB","Unable to load local configuration file. Reverting to previous configuration.");
            newConfig = ForeSee.config;
        }
        else {
            newConfig = updateConfig(app, config);
        }
        return newConfig;
    }

    /**
     * Reads ForeSee.config only when it is non-null. A null config leaves
     * everything unchanged and returns the current configuration.
     */
    private static Configuration updateConfig(final Application app, final Configuration config)
    {

        // Ensure that the configuration will start with the host application's
        // debugging settings by checking the settings that will have been set from
        // the initial configuration in the new configuration. Since we can't tell
        // whether a setting was set purposely or if it was left at a default of
        // no setting, we are only looking for nulls.
        if (config != null && ForeSee.config != null)
        {
            // Ensure that the SDK will skip pooling checks if it is desired by
            // the host application.
            if (ForeSee.config.shouldSkipPoolingCheck() != null &&
                    config.shouldSkipPoolingCheck() == null)
            {
                // For example, if the running config has skip-pooling set to true and the new one
                // leaves it null, the new config gets true; an explicit false in the new config is
                // kept as false.
                config.setSkipPooling(ForeSee.config.shouldSkipPoolingCheck());
            }

            // Ensure that debug logging will be enabled if it is desired by
            // the host application
            if (ForeSee.config.isDebugLoggingEnabled() != null &&
                    config.isDebugLoggingEnabled() == null)
            {
                config.setDebugLoggingEnabled(ForeSee.config.isDebugLoggingEnabled());
            }

            // Ensure that performance logging will be enabled if it is desired by
            // the host application
            if (ForeSee.config.isPerfLoggingEnabled() != null &&
                    config.isPerfLoggingEnabled() == null)
            {
                config.setPerfLoggingEnabled(ForeSee.config.isPerfLoggingEnabled());
            }
        }

        // if the new configuration is not null, update config with it.
        if (config != null)
        {
            // Order matters: the static field is set first, TrackingContext is updated with it,
            // and initRecording then builds a fresh facade from the same object, replacing the
            // previous instance.
            ForeSee.config = config;
            TrackingContext.Instance().update(app, ForeSee.config);
            ForeSee.initRecording(app, ForeSee.config);
        }

        // Returns the static field, so on a null argument the caller gets the previous
        // configuration unchanged.
        return getConfiguration();
    }

    /**
     * Returns TrackingContext.start's result when the SDK is newly started; it stays false for an
     * unsupported Android version or when instance already exists, in which case the configuration
     * is still replaced but nothing is restarted.
     */
    private static boolean start(Application app, Configuration config)
    {
        boolean alreadyStarted = false;

        // store the previous locale for later
        prevLocale = app.getResources().getConfiguration().locale;
        // The host flags then overwrite whatever the loaded configuration said about pooling and
        // debug logging, while performance logging keeps its loaded value and is set to false only
        // when unset.
        ForeSee.config = config;

        // Ensure that the SDK will skip pooling checks if it is desired by
        // the host application.
        ForeSee.config.setSkipPooling(ForeSee.skipPoolingCheckFlag);

        // Ensure that debug logging will be enabled if it is desired by
        // the host application
        ForeSee.config.setDebugLoggingEnabled(ForeSee.debugLogEnabledFlag);

        // default for performance logging is disabled
        if(ForeSee.config.isPerfLoggingEnabled() == null)
            ForeSee.config.setPerfLoggingEnabled(false);

        if (app == null) {
            throw new IllegalArgumentException();
        }


        // Only the first start that finds no facade creates one; later calls skip this block.
        if (ForeSee.instance == null)
        {
            // Verify the supported Android version and start the SDK.
            if (Build.VERSION.SDK_INT >= Values.MINIMUM_SUPPORTED_ANDROID_VERSION &&
                    Build.VERSION.SDK_INT <= Values.MAXIMUM_SUPPORTED_ANDROID_VERSION) {
                alreadyStarted = TrackingContext.start(app, config);
                ForeSee.initRecording(app, config);
            } else {
                // The no-op facade gives later calls, including the version lookup below, an
                // object to call on.
                Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_SDK_LIB","Not initializing ForeSee SDK; Android version is not supported");

                // Create no-op instance.
                ForeSee.instance = new NoOpForeSeeFacade();
            }

        }

        // Runs on every call, including repeated starts, and reads the version from whichever
        // facade is current.
        Logging.alwaysLog(Logging.LogLevel.INFO, "FORESEE_SDK_COMMON", String.format("Initialized ForeSee SDK v%s", ForeSee.instance.getVersion()));
        return alreadyStarted;
    }

    private static void initRecording(Application app, Configuration config)
    {
        // With replay enabled, RecordingContext is configured with the performance-logging and
        // masking-debug flags and initialised with the client id before being wrapped; otherwise a
        // NoOpRecordingModule takes its place.
        if (config.isCxReplayEnabled())
        {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_SDK_LIB","Initializing context with recording enabled");


            RecordingContext.instance(config.isPerfLoggingEnabled(), ForeSee.maskingDebugEnabledFlag).init(app, config.getClientId());

            ForeSee.instance = new ForeSeeFacade(app,
                    TrackingContext.Instance(), RecordingContext.instance());
        } else {
            Logging.log(Logging.LogLevel.INFO, "FORESEE_SDK_LIB","Initializing context with recording disabled");
            ForeSee.instance = new ForeSeeFacade(app,
                    TrackingContext.Instance(), new NoOpRecordingModule());
        }
    }

    /**
     * Either returns true or throws RuntimeException when there is no facade or the facade has no
     * tracker; callers use it as the guard before touching instance.
     */
    protected static boolean isForeSeeStarted()
    {
        if(ForeSee.instance == null || ForeSee.instance.getTracker() == null)
        {
            throw new RuntimeException("The ForeSee SDK has not been started. Please check the documentation for the correct way to initialize the SDK.");
        }
        return true;
    }

    /* Activity lifecycle pass-throughs. */
    public static void activityStarted (Activity activity)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.activityStarted(activity);
    }

    public static void activityResumed (Activity activity)
    {
        if(ForeSee.isForeSeeStarted())
        {
            // The locale check runs before forwarding the resume, so a changed locale reloads the
            // local configuration and replaces the facade before the new facade receives
            // activityResumed.
            checkLocale(activity);
            ForeSee.instance.activityResumed(activity);
        }
    }

    public static void activityPaused (Activity activity)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.activityPaused(activity);
    }

    public static void registerFragmentView(View fragmentView)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.fragmentViewCreated(fragmentView);
    }

    /* Public methods to directly check for survey eligibility. */
    public static void checkIfEligibleForSurvey()
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.getTracker().checkState();
    }

    public static void logReplayPageChange(String pathName)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.logPageChange(pathName);
    }

    /* Methods for manually invoking invitations and full surveys
     * by a specific survey ID internal to ForeSee.
     */
    public static void showInviteForSurveyID(String surveyID)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.getTracker().triggerInvitation(surveyID);
    }

    public static void showSurveyForSurveyID(String surveyID)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.getTracker().triggerSurvey(surveyID);
    }


    /* Methods to count a significant event in the application. */
    public static void incrementSignificantEventCountWithKey(String key)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.getTracker().incrementSignificantEventsCountWithKey(key);
    }


    /* Reset the ForeSee "state" and reactivate the recording module. */
    public static void resetState()
    {
        // Clears tracker state first, then reactivates recording on the current facade's recording
        // module.
        if(ForeSee.isForeSeeStarted())
        {
            ForeSee.instance.getTracker().resetAll();
            ForeSee.instance.getRecordingModule().reactivate();
        }
    }

    /* Get the current version of the ForeSee SDK. */
    public static String getVersion()
    {
        if(!ForeSee.isForeSeeStarted()) return null;
        return ForeSee.instance.getVersion();
    }

    /**
     * @return the configuration currently used by the SDK
     */
    public static Configuration getConfiguration()
    {
        return config;
    }

    /* Recording-related method pass-throughs to the recording module. */
    public static boolean isRecording()
    {
        if(!ForeSee.isForeSeeStarted()) return false;

        return ForeSee.instance.isRecording();
    }

    public static boolean isPaused()
    {
        if(!ForeSee.isForeSeeStarted()) return false;

        return ForeSee.instance.isPaused();
    }

    public static void pauseRecording()
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.pauseRecording();
    }

    public static void pauseRecording(long pauseRecordingForMilliseconds)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.pauseRecording(pauseRecordingForMilliseconds);
    }

    public static void resumeRecording()
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.resumeRecording();
    }

    public static void maskView(View view)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.maskView(view);
    }

    public static void unmaskView(View view)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.unmaskView(view);
    }

    public static List<WeakReference<View>> getMaskedViews()
    {
        if(!ForeSee.isForeSeeStarted()) return null;
        return ForeSee.instance.getMaskedViews();
    }

    public static void setSkipPoolingCheck(boolean skipPoolingCheck)
    {
        // Stores the flag for a later start and, if a configuration exists, applies it right away.
        skipPoolingCheckFlag = skipPoolingCheck;
        if (ForeSee.config != null) ForeSee.config.setSkipPooling(ForeSee.skipPoolingCheckFlag);
    }

    public boolean shouldSkipPoolingCheck()
    {
        return skipPoolingCheckFlag;
    }

    public static void setDebugLogEnabled(boolean enabled)
    {
        // Updates the stored flag, the current configuration and the facade, each of the last two
        // only if present; start reapplies the stored flag.
        debugLogEnabledFlag = enabled;
        if (ForeSee.config != null) ForeSee.config.setDebugLoggingEnabled(debugLogEnabledFlag);
        if (ForeSee.instance != null) ForeSee.instance.setDebugLogEnabled(debugLogEnabledFlag);
    }

    public static boolean isDebugLogEnabled()
    {
        return debugLogEnabledFlag;
    }

    public static void setMaskingDebugEnabled(boolean enabled)
    {
        // The stored flag reaches the facade now, if one exists, and RecordingContext on the next
        // initRecording; the log messages below are written whether or not the SDK has started.
        maskingDebugEnabledFlag = enabled;
        if (ForeSee.instance != null) ForeSee.instance.setMaskingDebugEnabled(maskingDebugEnabledFlag);

        /* Obvious log statements to remind clients that (1) the mask debugging (outlining masks in real-time) is enabled, and (2) it interferes
           with the final masks. */

        if (enabled)
        {
            Logging.alwaysLog(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("Debug masking enabled"));
            Logging.alwaysLog(Logging.LogLevel.WARN, "FORESEE_MASKING","WARNING: Debug masking will interfere with the final masks; it should be disabled when reviewing processed replays");
        } else {
            Logging.alwaysLog(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("Debug masking disabled"));
        }

    }

    public static void addCPPValue(String key, String value)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.addCPPValue(key, value);
    }

    public static void removeCPPValue(String key)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.removeCPPValue(key);
    }

    public static void setCaptureRate(int percent)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.setCaptureRate(percent);
    }

    public static void resetCaptureRate()
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.resetCaptureRate();
    }

    public static void registerWebView(WebView view)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.registerWebView(view);
    }

    public static void registerWebView(WebView view, WebViewClient previousClient)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.registerWebView(view, previousClient);
    }

    public static void deregisterWebView(WebView view)
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.deregisterWebView(view);
    }

    public static void registerInterfaceActivity()
    {
        if(ForeSee.isForeSeeStarted()) ForeSee.instance.registerInterfaceActivity();
    }

    public static int getLoggingLevel()
    {
        // Reads the level from FsProperties, the same value Logging.foreSeeLog compares against 1.
        return FsProperties.instance().getLoggingLevel();
    }

    private static Configuration validateConfiguration(Configuration config)
    {
        // Null means the file could not be loaded; a configuration without measures is substituted
        // so startup can continue.
        if (config == null)
        {
            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_SDK_LIB","Unable to load local configuration file. Starting SDK with no measures.");
            config = ConfigurationLoader.getInstance().loadWithoutMeasures();
        }

        return config;
    }

    private static void checkLocale(Activity activity)
    {
        // Compares with the locale recorded at start or at the previous resume, and prevLocale is
        // updated afterwards so each change triggers one reload; for example en_US at start then
        // fr_FR on resume reloads once, and the next fr_FR resume does not. A null prevLocale
        // skips the comparison.
        Locale currentLocale = activity.getResources().getConfiguration().locale;
        if(prevLocale != null && !prevLocale.equals(currentLocale))
        {
            Logging.alwaysLog(Logging.LogLevel.INFO, "FORESEE_SDK_LIB","Updating config for locale change");
            ForeSee.useLocalConfig(activity.getApplication());
        }
        prevLocale = currentLocale;
    }
}
