package com.dalnonex.mpulse.core.demographics;

/**
 * The device and app facts that mPulse beacons carry. The platform subclass (MPDemographics on
 * Android) fills them in and keeps the one shared instance in s_demographicsSingletonInstance.
 */
public abstract class MPDemographicsBase {

    /** The shared instance; set by the platform subclass under its own lock. */
    protected static MPDemographicsBase s_demographicsSingletonInstance = null;

    protected MPDemographicsBase() {
    }

    /** The shared instance once the platform subclass has created it, else null. */
    public static MPDemographicsBase sharedInstance() {
        return s_demographicsSingletonInstance;
    }

    public abstract String getApplicationVersion();

    public abstract String getCarrierName();

    public abstract String getConnectionType();

    public abstract String getDeviceManufacturer();

    public abstract String getDeviceModel();

    public abstract String getDeviceType();

    public abstract float getLatitude();

    public abstract float getLongitude();

    public abstract String getOSVersion();
}
