/*
 * Gets one device location fix for a listener through the fused location provider and keeps it in
 * static fields that every instance shares. start() checks that Google Play Services is available,
 * then runs startLocationUpdates on the current activity's UI thread. That method checks or
 * requests fine location permission, confirms location is enabled, reads the last known location
 * and requests high-accuracy updates on the main looper. A delivered fix goes to
 * onLocationChanged, which stores it, sends it to analytics and the listener, then asks to remove
 * the updates. Static helpers check providers and build a dialog that opens the system location
 * settings.
 */
package com.melvivex.mcommerce.opal.framework.view.activity.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.permissions.PermissionDescriptor;
import com.melvivex.mcommerce.opal.permissions.PermissionListener;
import com.melvivex.mcommerce.opal.permissions.PermissionRequester;

public class GeoLocationHelper {
    /**
     * Shared by all instances. latitude and longitude are set only in onLocationChanged.
     * lastLocation is also set by the last-known-location read and by buildLocationParam.
     */
    public static double latitude;
    public static double longitude;
    public static Location lastLocation;

    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private static String logTag = "GeoLocationHelper";
    /**
     * May be null; each place that notifies it checks for null first.
     */
    private IGeoLocation listener;
    /**
     * When false, the helper never asks the user and only reads the current permission state.
     */
    private boolean showPermissionDialog;
    private Context context;

    /**
     * Only stores its arguments; nothing starts until start(). The context is later used for the
     * permission request, the fused client, the provider check and the Geocoder.
     */
    public GeoLocationHelper(IGeoLocation geoLocationListener, boolean showPermissionDialog, Context context) {
        Log.e("geo","geolocation helper called"+context);
        this.listener = geoLocationListener;
        this.showPermissionDialog = showPermissionDialog;
        this.context = context;
    }

    /**
     * Calls exactly one of the callback's two methods. In the request path below, that call
     * happens later, from the PermissionListener.
     */
    private void checkLocationPermission(PermissionCallback callback) {
        if (!showPermissionDialog) {
            // If the permission is not requested by the helper
            // we only need to perform the action depending on the current permission state
            if (PermissionRequester.isPermissionGranted(PermissionDescriptor.ACCESS_FINE_LOCATION)) {
                callback.isGranted();

            } else {
                callback.isDenied();
            }

            return;
        }

        // The outcome follows whatever grant state the requester reports, so a denial here leads
        // to isDenied and the failure broadcast.
        PermissionRequester.requestFineLocation(context, "This feature needs location permission, please grant access in app settings", new PermissionListener() {
            @Override
            public void onPermissionStateChange(boolean newPermissionGranted) {
                if (newPermissionGranted) {
                    callback.isGranted();

                } else {
                    callback.isDenied();
                }
            }
        });
    }

    private interface PermissionCallback {
        void isGranted();

        void isDenied();
    }

    /**
     * Both intervals are 300000 ms (five minutes), so fixes arrive no faster than once every five
     * minutes, at high accuracy priority.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(300000);
        locationRequest.setFastestInterval(300000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return locationRequest;
    }

    private void checkPlayServices() {
        checkPlayServicesAndUpdate();
    }

    private void checkPlayServicesAndUpdate() {
        // Availability is checked against the application context. The error dialog below is
        // attached to the current activity.
        int resultOfGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MelvivexPhoneApplication.getContext());
        if (resultOfGooglePlayServicesAvailable != ConnectionResult.SUCCESS) {
            int requestCode = 1001;
            UtilityMethods.showPlayServicesErrorDialog(resultOfGooglePlayServicesAvailable, requestCode, MelvivexPhoneApplication.getInstance().getCurrentActivity());

            if (listener != null) {
                listener.onConnectionFailed();
            }
        } else if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getCurrentActivity() != null) {
            MelvivexPhoneApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startLocationUpdates();
                }
            });
        }
    }

    /**
     * A null fix is ignored, so the previous lastLocation is kept.
     */
    private void updateLastLocation(Location location) {
        if (location != null) {
            GeoLocationHelper.lastLocation = location;
        }
    }

    /** Whether the device has a location provider (GPS or network) at all. */
    public static boolean isSupported() {
        // Uses the application context. getAllProviders lists providers whether or not they are
        // enabled, so this tests for hardware support, not the current setting.
        android.location.LocationManager manager = (android.location.LocationManager) MelvivexPhoneApplication.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        java.util.List<String> providers = manager.getAllProviders();
        return providers.contains(android.location.LocationManager.GPS_PROVIDER)
                || providers.contains(android.location.LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The location parameter a web page gets for a fix: its postal code (the fix becomes the last
     * location); null when there is no fix or no address for it.
     */
    public String buildLocationParam(Location location) throws java.io.IOException {
        // The fix must become lastLocation before populateZipCode runs, because that method reads
        // the static field. A null location returns null and leaves lastLocation unchanged.
        updateLastLocation(location);
        return location == null ? null : populateZipCode();
    }

    public void start() {
        checkPlayServices();
    }

    /**
     * The postal code of the last fix (Geocoder reverse lookup), or null when there is no fix or
     * no address for it.
     */
    public String populateZipCode() throws java.io.IOException {
        // This is the shared static fix, so it may have been stored by another instance.
        Location location = GeoLocationHelper.lastLocation;
        if (location == null || context == null) {
            return null;
        }
        // Geocoder runs synchronously and asks for at most one address. Its IOException propagates
        // to the caller.
        java.util.List<android.location.Address> addresses = new android.location.Geocoder(context)
                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getPostalCode();
    }

    /**
     * Analytics receives lastLocation, which for a null argument is the earlier fix. The listener
     * gets onConnected for a fix and onConnectionFailed for null. Updates are then removed, so
     * each start yields a single delivered fix.
     */
    public void onLocationChanged(Location location) {
        updateLastLocation(location);

        if (MelvivexPhoneApplication.getInstance().getAnalytics() != null) {
            MelvivexPhoneApplication.getInstance().getAnalytics().sendLocation(GeoLocationHelper.lastLocation);
        }

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        if (listener != null && location != null) {
            listener.onConnected(location);

        } else if (listener != null && location == null) {
            listener.onConnectionFailed();
        }

        stopLocationUpdates();
    }

    /**
     * Checks only the fine location grant; coarse location is not considered.
     */
    public static boolean hasFineLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when either the GPS or the network provider is enabled in settings.
     */
    public static boolean isAnyProviderEnabled(Context activityOrServiceContext) {
        LocationManager locationManager = (LocationManager) activityOrServiceContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }

    /**
     * Same test as isAnyProviderEnabled, but with the application context, a debug log, and false
     * when there is no LocationManager.
     */
    public static boolean isLocationServiceEnabled() {
        Context context = MelvivexPhoneApplication.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            AppLogger.logDebug("FreeShip_Location", "isLocationServiceEnabled: LocationManager is NULL");
            return false;
        }

        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean result = networkEnabled || gpsEnabled;
        AppLogger.logDebug("FreeShip_Location", "isLocationServiceEnabled: networkEnabled=" + networkEnabled + ", gpsEnabled=" + gpsEnabled + ", result=" + result);
        return result;
    }

    public void startLocationUpdates() {
        AppLogger.logDebug(logTag, "Start Location Updates..");

        checkLocationPermission(new PermissionCallback() {
            @Override
            public void isDenied() {
                AppLogger.logDebug(logTag, "Location Request Denied!");

                // Local receivers are told about the denial before the listener is.
                LocalBroadcastManager.getInstance(MelvivexPhoneApplication.getInstance())
                        .sendBroadcast(new Intent("LOCATION_SERVICE_PERMISSION_DENIED_EVENT"));

                if (listener != null) {
                    listener.onConnectionFailed();
                }
            }

            @Override
            public void isGranted() {
                AppLogger.logDebug(logTag, "Location Request Granted!");
                // If this check passes but isAnyProviderEnabled fails, neither the listener nor
                // any receiver is notified.
                if (isLocationServiceEnabled()) {
                    if (isAnyProviderEnabled(context)) {

                        // Removes the previous callback before locationCallback is replaced, so an
                        // earlier request is not left registered.
                        stopLocationUpdates();
                        fusedClient = LocationServices.getFusedLocationProviderClient(context);

                        // The last known location only updates lastLocation. It does not reach the
                        // listener or latitude/longitude; only the update callback does that.
                        fusedClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                if (location != null) {

                                    updateLastLocation(location);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                AppLogger.logThrowable(logTag, "onFailure getting Location!", e);
                            }
                        });

                        locationCallback = new LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult locationResult) {
                                AppLogger.logDebug(logTag, String.format("onLocationResult Location %s", locationResult));

                                // Empty results are skipped, so onLocationChanged is only called
                                // from here with a non-null fix.
                                if (locationResult != null && locationResult.getLastLocation() != null) {
                                    onLocationChanged(locationResult.getLastLocation());
                                }
                            }
                        };
                        // The main looper makes onLocationResult and onLocationChanged run on the
                        // main thread.
                        fusedClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());
                    }
                } else {
                    if (listener != null) {
                        listener.onConnectionFailed();
                    }
                }
            }
        });
    }

    public void stopLocationUpdates() {
        // Without the location permission, removal is skipped and the callback stays registered
        // with the fused client.
        if (fusedClient != null && locationCallback != null && PermissionRequester.isLocationPermissionGranted()) {
            fusedClient.removeLocationUpdates(locationCallback);
        }
    }

    public static AlertDialog createDefaultLocationSettingsDialog(final FragmentActivity activity) {
        String message = activity.getString(R.string.geoLocationAlertDialogMessage);
        return createLocationSettingsDialog(activity, message);
    }

    /**
     * Only the positive button does something: it opens the system location source settings. Any
     * other button has no action here.
     */
    public static AlertDialog createLocationSettingsDialog(final FragmentActivity activity, String message) {

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = UtilityMethods.createAlertDialogBuilder(activity, message, activity.getString(R.string.OPEN_LOCATION_SETTINGS), activity.getString(R.string.cancel), onClickListener);

        AlertDialog dialog = builder.create();
        // The dialog is returned either way but is shown only while the activity is not finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }
}
