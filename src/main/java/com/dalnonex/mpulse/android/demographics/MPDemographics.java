package com.dalnonex.mpulse.android.demographics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPulseException;
import com.dalnonex.mpulse.core.demographics.MPDemographicsBase;

import java.io.File;

/**
 *
 * <h1>Overview</h1>
 * The MPDemographics Class is a singleton class to aggregate the various
 * Demographic related information for the device and present
 * in a unified fashion to the other classes of the library.
 *
 */
public class MPDemographics extends MPDemographicsBase {

    /** 
     * Log tag for this class.
     */
    private static final String LOG_TAG = "MPDemographics";
    
    static private final String MOBILE = "Mobile";
    static private final String TABLET = "Tablet";
    static private final Object s_sharedLockObject = new Object();
    
    private String                      _applicationVersion     = null;
    private TelephonyManager            _telephonyManager       = null;
    private ConnectivityManager         _connectivityManager    = null;
    private File                        _applicationDirectory   = null;
    
    /**
     * Uses the application context rather than the Activity itself, so the singleton never holds
     * on to an Activity.
     */
    private MPDemographics(Activity activity) {
        this(activity.getApplicationContext());
    }
    
    private MPDemographics(Context context) {        
        super();
        
        // Runs first so the version is set even if a later step fails; the version stays null when
        // no package info can be read.
        initApplicationVersion(context);
        
        _telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        _connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // Fixed at construction as the app's internal files directory. Creating the instance also
        // starts the shared MPGeoLocation instance.
        setApplicationDirectory(context.getFilesDir());
        
        // Start Location Manager.
        MPGeoLocation.sharedInstance();
    }

    /**
     * Builds the version from the name and the code. For example, versionName "1.2.3" with
     * versionCode 45 gives "1.2.3 (45)", and versionCode 0 leaves just "1.2.3". Any lookup failure
     * is logged, and the version keeps its previous value.
     */
    private void initApplicationVersion(Context context) {
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                _applicationVersion = packageInfo.versionName;
                if(packageInfo.versionCode != 0) {
                    _applicationVersion += (" (" + packageInfo.versionCode + ")");
                }
            } catch (Exception e) {
                MPLog.debug(LOG_TAG, "Unable to obtain package information.", e);
            }
        }
    }
    
    /**
     * Treats the device as a tablet when it uses an XLARGE screen layout
     * and one of the common display densities.
     */
    private boolean isTablet() {
        // Verify context.
        Context context = MPContext.sharedInstance().getContext();
        // With no context the device is reported as a phone, so getDeviceType returns "Mobile".
        if (context == null) {
            return false;
        }
        
        // Check that Android device is using an XLARGE screen layout.
        boolean largeScreens = 
                (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        
        // Only XLARGE layouts reach the density check; LARGE and smaller screens always count as
        // mobile.
        if (largeScreens) {
            DisplayMetrics metrics = new DisplayMetrics();
            
            // Retrieve display metrics.
            Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
            
            // instanceof is also false for a null service, so a missing window service counts as
            // not a tablet.
            if (! (systemService instanceof WindowManager)) {
                return false;
            }
            
            WindowManager windowManager = (WindowManager)systemService;
            
            windowManager.getDefaultDisplay().getMetrics(metrics);
    
            // Only default, high, TV and XHIGH densities count; any other density on an XLARGE
            // screen is reported as Mobile.
            if ((metrics.densityDpi ==  DisplayMetrics.DENSITY_DEFAULT) || (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_TV)
                    || (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) ) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Context setter method. This method is used to provide the Context object needed
     * for the Android implementation. The MPContext must already hold a context.
     * 
     * @param context - Reference to Context.
     */
    public static void setContext(Context context) {
        // Always replaces any existing instance, re-reading the version, the services and the
        // files directory from the new context.
        synchronized(s_sharedLockObject) {
            s_demographicsSingletonInstance = new MPDemographics(context);
        }
    }
    
    /**
     * Unified method of gaining reference to the singleton instance.
     * 
     * @return reference to the Singleton instance, or null if no context is available.
     */
    public static MPDemographicsBase sharedInstance() {
        // Creation is lazy and happens under the lock. If MPContext throws MPulseException or has
        // no context, nothing is cached and null is returned, so the next call tries again.
        synchronized(s_sharedLockObject) {
            if(null == s_demographicsSingletonInstance) {
                Context context = null;
                
                try {
                    context = MPContext.sharedInstance().getContext();
                } catch (MPulseException e) {
                    context = null;
                }
                
                if(context != null) {
                    s_demographicsSingletonInstance = new MPDemographics(context);
                } else {
                    MPLog.warn(LOG_TAG, "Activity context not available. MPDemographics instance cannot function without an Activity instance.");
                }
            }
            
            return s_demographicsSingletonInstance;
        }
    }
    
    // **************************************************************************** 
    // * Public Setters/Getters 
    // **************************************************************************** 
    
    /**
     * @return the applicationDirectory
     */
    public File getApplicationDirectory() {
        return _applicationDirectory;
    }
    
    /**
     * Returns the internal version string stored for the Application.
     * 
     * @return Internal Version String.
     */
    @Override
    public String getApplicationVersion() {
        return _applicationVersion;
    }
    
    /**
     * Returns Carrier Name.
     */
    @Override
    public String getCarrierName() {
        // Null when the telephony service was not available at construction.
        String carrierName = null;
        
        if(null != _telephonyManager) {
            carrierName = _telephonyManager.getNetworkOperatorName();
        }
        
        return carrierName;
    }    

    /**
     * @return the connectionType
     */
    @Override
    public String getConnectionType() {
        // Possible results: "unknown" with no connectivity service, "WiFi", "LTE", "4G", "3G",
        // "2G" or "none". A connected mobile network whose subtype name contains none of these
        // tags also stays "unknown".
        String connectinProfile = "unknown";
        
        if(null != _connectivityManager) {            
            NetworkInfo wifiInfo = _connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataInfo = _connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // WiFi is checked first, so a device connected to both WiFi and mobile data reports
            // "WiFi".
            if (wifiInfo != null && wifiInfo.isConnected()) {
                connectinProfile = "WiFi";
            } else if (dataInfo != null && dataInfo.isConnected()) {
                String subtypeName = dataInfo.getSubtypeName();
                
                // LTE is tested before 4G, so a subtype name containing both is reported as "LTE".
                if(subtypeName.contains("LTE")) {
                    connectinProfile = "LTE";
                } else if(subtypeName.contains("4G")) {
                    connectinProfile = "4G";
                }else if(subtypeName.contains("3G")) {
                    connectinProfile = "3G";
                } else if(subtypeName.contains("2G")) {
                    connectinProfile = "2G";
                }
            } else {
                connectinProfile = "none";
            }
        }
                
        return connectinProfile;
    }

    /**
     * @return the Device Manufacturer
     */
    @Override
    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return the Device Model
     */
    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return the Device Type
     */
    @Override
    public String getDeviceType() {
        // Evaluated on every call against MPContext's current context, not the context used at
        // construction.
        return (this.isTablet() ? TABLET: MOBILE);
    }

    /**
     * @return the latitude
     */
    @Override
    public float getLatitude() {
        // Returns 0 when no location provider is available.
        return MPGeoLocation.sharedInstance().getLatitude();
    }

    /**
     * @return the longitude
     */
    @Override
    public float getLongitude() {
        return MPGeoLocation.sharedInstance().getLongitude();
    }

    /**
     * @return the OS Version
     */
    @Override
    public String getOSVersion() {
        // For example, a RELEASE of "4.4" gives "Android 4.4".
        return "Android " + android.os.Build.VERSION.RELEASE;
    }
    
    /**
     * @param applicationDirectory the applicationDirectory to set
     */
    public void setApplicationDirectory(File applicationDirectory) {
        this._applicationDirectory = applicationDirectory;
    }

}
