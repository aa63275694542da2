package com.ralrelix.android;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ralrelix.sdk.listeners.ListenerRegistry;
import com.ralrelix.sdk.logging.ClassLogger;
import com.ralrelix.sdk.logging.ComponentLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

/**
 * A foreground {@link android.app.Service} that requests high-frequency location updates while it
 * is bound and forwards them to the callbacks attached through its {@link LocationBinder}.
 *
 * Subclasses provide the notification shown while the service runs. Location permissions must be
 * granted before binding, otherwise the binding attempt is refused.
 */
public abstract class ForegroundLocationService extends Service {

    /**
     * Handed to each client by onBind. Callbacks added here receive every location result and
     * availability change that the internal callback fans out.
     */
    public class LocationBinder extends Binder {

        /**
         * Attach a {@link LocationCallback} to the bound service that will be notified when new
         * location results are reported.
         *
         * @param callback An implementation of {@link LocationCallback}.
         */
        public void addCallback(LocationCallback callback) {
            callbacks.add(callback);
        }
    }

    private static final ClassLogger serviceLogger = new ClassLogger(ForegroundLocationService.class.getName());
    private static final ComponentLogger logger = new ComponentLogger(ForegroundLocationService.class.getName());

    private FusedLocationProviderClient locationClient;
    /**
     * Non-null only while this service has an update request registered. It guards
     * startLocationUpdates and stopLocationUpdates so each registers or removes a request only
     * once.
     */
    private LocationCallback locationCallback;
    /**
     * Created in onCreate and cleared in onUnbind, which locks on this object.
     */
    private ListenerRegistry<LocationCallback> callbacks;

    /**
     * Subclasses are required to provide a notification which will be displayed while this service
     * is active, giving users some sort of indication that location monitoring is ongoing.
     *
     * @return The {@link Notification} to display while this Service is running.
     */
    public abstract Notification createNotification();

    /**
     * Subclasses are required to provide a unique identifier for the {@link Notification} they
     * created, preferably both unique from other notifications and consistent so that it is
     * possible to cancel or change the notification later, if necessary.
     *
     * @return The unique identifier for the notification created in
     * {@link #createNotification()}.
     * @see android.app.NotificationManager#notify(int, Notification) Contract on notification identifiers
     */
    public abstract int getNotificationId();

    /**
     * Override of lifecycle method in {@link Service} that initializes the location client and
     * prepares an empty {@link ListenerRegistry} to receive callbacks.
     */
    @Override
    public void onCreate() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        callbacks = new ListenerRegistry<>();
    }

    /**
     * Override of {@link Service#onBind(Intent)} that will do a defensive check on whether location
     * permissions are granted, then if they are, will start up the foreground notification, begin
     * location updates and return a new instance of {@link LocationBinder} for consumers to access
     * the calling service.
     *
     * @param intent Standard binding {@link Intent}, which is ignored in this implementation.
     * @return A new instance of {@link LocationBinder} if permissions were granted, otherwise a
     * {@code null} value which will terminate the binding attempt.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Both permissions must be granted. If either is missing, null is returned without
        // entering the foreground or requesting locations.
        boolean hasPermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
        boolean hasServicePermission = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.FOREGROUND_SERVICE
        ) == PackageManager.PERMISSION_GRANTED;
        boolean isRequestReady = hasPermission && hasServicePermission;
        if (isRequestReady) {
            // The service enters the foreground before updates are requested. A failed request
            // later undoes this through stopForeground(true).
            startForegroundNotification();
            startLocationUpdates(createLocationCallback());
            return new LocationBinder();
        }
        return null;
    }

    /**
     * Override of lifecycle event in {@link Service} that removes all attached callbacks and
     * ensures the location client is no longer reporting location results to this Service.
     *
     * @param intent Standard unbinding {@link Intent}, which is ignored in this implementation.
     * @return {@code false}, so {@link Service#onRebind(Intent)} is not called.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // Clear any lingering callbacks first
        synchronized (callbacks) {
            if (callbacks.listeners.size() > 0) {
                callbacks.listeners.clear();
            }
        }
        // Removal is asynchronous. Results that arrive before it completes find the registry
        // already emptied above, so they reach no client.
        stopLocationUpdates();
        return false;
    }

    /**
     * Forwards each result to every attached callback. When none are attached, results are
     * dropped.
     */
    private LocationCallback createLocationCallback() {
        return new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (LocationCallback callback : callbacks) {
                    callback.onLocationResult(locationResult);
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                for (LocationCallback callback : callbacks) {
                    callback.onLocationAvailability(locationAvailability);
                }
            }
        };
    }

    /**
     * Interval and fastest interval are equal, so updates arrive at most once per period; for
     * example, 1 second gives 1000 ms for both.
     */
    private LocationRequest createLocationRequest(long seconds) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(TimeUnit.SECONDS.toMillis(seconds));
        locationRequest.setFastestInterval(TimeUnit.SECONDS.toMillis(seconds));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    private void startForegroundNotification() {
        Notification notification = createNotification();
        int id = getNotificationId();
        // On Android 10 and higher, declare the location foreground service type
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(id, notification);
        }
    }

    private void startLocationUpdates(LocationCallback callback) {
        // A request is already registered, so a repeated start adds no second one.
        if (locationCallback != null) {
            return;
        }
        locationCallback = callback;
        // Results are delivered on the main thread, so the fan-out runs there.
        locationClient.requestLocationUpdates(
                createLocationRequest(1),
                locationCallback,
                Looper.getMainLooper()
        ).addOnSuccessListener(result -> logger.delegate.info(
                "High-Frequency Location Monitoring request succeeded", new Object[0]
        )).addOnFailureListener(ex -> {
            logger.delegate.warn("High-Frequency Location Monitoring request failed", new Object[]{ex});
            // The notification is removed. locationCallback stays set, so a later stop still
            // issues the removal.
            stopForeground(true);
        });
    }

    private void stopLocationUpdates() {
        if (locationCallback == null) {
            return;
        }
        locationClient.removeLocationUpdates(locationCallback).addOnSuccessListener(result -> {
            logger.delegate.debug("Location request removed", new Object[0]);
        }).addOnFailureListener(ex -> {
            // Failures to remove the request are ignored
        });
        // Cleared without waiting for the removal result, so a following start can register a new
        // request.
        locationCallback = null;
    }
}
