package com.dalnonex.mpulse.android.demographics;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.dalnonex.mpulse.android.MPContext;
import com.dalnonex.mpulse.core.MPLog;

/**
* This class allows us to locate the geo-location of the device.
* 
*
*/
public class MPGeoLocation {

    /** 
     * Log tag for this class.
     */
    private static final String LOG_TAG = "MPGeoLocation";
    
    /**
     * Created lazily by sharedInstance and never replaced afterwards.
     */
    private static MPGeoLocation s_geoLocationInstance  = null;
    private static final Object s_sharedLockObject      = new Object();

    private LocationManager     _locationManager        = null;
    private String              _locationProvider       = null;
    private Location            _location               = null;
    
    private MPGeoLocation() {
        super();
        setupLocationManager();
    }
    
    private void setupLocationManager() {        
        // Obtain the MPulse Context object.
        Context context = MPContext.sharedInstance().getContext();
        
        // The location manager stays null, so both getters return 0 from then on.
        if(null == context) {
            MPLog.warn(LOG_TAG, "Activity instance not available. MPGeoLocation instance cannot function without an Activity instance.");
            return;
        }
        
        // Obtain a reference to the LocationManager System Services.        
        _locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        if(null != _locationManager) {
            // We want to be able to successfully run on pre-Gingerbread API.
            // Set criteria for a Location Provider (get best current reading).
            Criteria locationCriteria = new Criteria();
            locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
            // The bearing and speed accuracy setters only exist from API 9, so they are guarded to
            // keep older devices from failing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { // SDK v9
                locationCriteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
            }
            // The criteria ask for fine accuracy at low power with no cost, so getBestProvider
            // only returns a provider that is enabled and fits them.
            locationCriteria.setCostAllowed(false);
            locationCriteria.setPowerRequirement(Criteria.POWER_LOW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { // SDK v9
                locationCriteria.setSpeedAccuracy(Criteria.ACCURACY_LOW);
            }
            locationCriteria.setSpeedRequired(false);
            
            // Obtain best matching Location Provider.
            _locationProvider = _locationManager.getBestProvider(locationCriteria, true);
            
            // If an Android location service is not available, reset location manager to null.
            if (null == _locationProvider) {
                // Clearing the manager lets the getters' single null check cover both "no location
                // service" and "no enabled provider".
                _locationManager = null;
            }
        }
    }
    
    public static MPGeoLocation sharedInstance() {
        synchronized (s_sharedLockObject) {
            if(null == s_geoLocationInstance) {
                s_geoLocationInstance = new MPGeoLocation();
            } 
        }
        
        return s_geoLocationInstance;    
    }
    
    public float getLatitude() {
        float latitudeDegrees = 0.0f;
        
        // If an Android location service is not available, return the 
        // default latitude value (0).
        if (null == _locationManager) {
            return latitudeDegrees;
        }
        
        // Obtain current location.
        try {
            // Uses the last known location rather than a new fix, so the value may be stale. If a
            // SecurityException is thrown, _location keeps whatever the latitude or longitude call
            // read earlier.
            _location = _locationManager.getLastKnownLocation(_locationProvider);
        } catch (SecurityException e) {
            MPLog.warn(LOG_TAG, "Unable to determine latitude, location information "
                    + " not available. Error: " + e.getMessage());
        }
        
        if(null != _location) {
            // The double is narrowed to float, giving about 7 significant digits.
            latitudeDegrees = (float)_location.getLatitude();
        }
        
        return latitudeDegrees;
    }

    public float getLongitude() {
        float longitudeDegrees = 0.0f;
        
        // If an Android location service is not available, return the 
        // default longitude value (0).
        if (null == _locationManager) {
            return longitudeDegrees;
        }
        
        // Obtain current location.
        try {
            // Shares the cached _location with getLatitude, so a failed read here falls back to
            // the last location either getter obtained.
            _location = _locationManager.getLastKnownLocation(_locationProvider);
        } catch (SecurityException e) {
            MPLog.warn(LOG_TAG, "Unable to determine longitude, location information "
                    + " not available. Error: " + e.getMessage());
        }
        
        if (null != _location) {
            longitudeDegrees = (float)_location.getLongitude();
        }
        
        return longitudeDegrees;
    }

}
