/*
 * Turns place-visit callbacks into analytics region events, channel tag changes and store entry
 * and exit handling. startMonitoring builds one listener whose callbacks each post their work to
 * the main looper. Location callbacks cache the latest Location in currentLocation. Visit-start
 * and visit-end callbacks report a region event, add or remove the place's tags on the UAirship
 * channel and, for places whose tag attribute marks them as stores, hand off to a new
 * StoreGeofenceController. Every write and read of currentLocation runs on the main thread, so a
 * location posted before a visit is seen when that visit is handled, and entry falls back to
 * LocationManager when none has arrived.
 */
package app.geofence;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Place;
import com.ralrelix.android.Visit;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.notifications.geofence.IGeofenceEventController;
import com.urbanairship.UAirship;
import com.urbanairship.analytics.location.RegionEvent;
import com.urbanairship.util.DateUtils;

import geofence.GeofenceEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import o8.h;

/**
 * Single process-wide instance; the stored Application supplies the context used for
 * LocationManager lookups and for every StoreGeofenceController it creates.
 */
public class GimbalMonitor {


    /**
     * Declared volatile so the double-checked locking in getInstance lets later calls skip the
     * lock and still see a fully constructed object.
     */
    private static volatile GimbalMonitor instance = null;
    private final Application application;
    private final Context context;
    /**
     * Replaced on every startMonitoring call, and stopMonitoring hands over whichever instance was
     * set last, so starts and stops must be paired on this same object.
     */
    private h listener;
    /**
     * Last value delivered to the listener's a callback; it is null until one arrives and becomes
     * null again if that callback delivers null. It is only read and written inside runnables
     * posted to the main looper.
     */
    private Location currentLocation;

    private GimbalMonitor(Application application) {
        this.application = application;
        // Keeps the application-wide context, which is what getSystemService and
        // StoreGeofenceController.create receive.
        this.context = application.getApplicationContext();
    }

    /**
     * Fallback method to get last known GPS location when Gimbal's location is null.
     * Uses LocationManager to retrieve the most recent location from GPS or Network provider.
     *
     * @return the most recent location, or null if unavailable
     */
    private Location getLastKnownLocationFallback() {
        // The outer catch turns any failure not handled below into a null result, so callers only
        // need to test for null.
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                AppLogger.logDebug("FreeShip_Gimbal", "getLastKnownLocationFallback: LocationManager is null");
                return null;
            }

            Location gpsLocation = null;
            Location networkLocation = null;

            // Try to get GPS location
            try {
                // Each provider is queried in its own try block, so a missing permission for one
                // provider still lets the other provider's fix be used.
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                AppLogger.logDebug("FreeShip_Gimbal", "getLastKnownLocationFallback: GPS permission denied");
            }

            // Try to get Network location
            try {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                AppLogger.logDebug("FreeShip_Gimbal", "getLastKnownLocationFallback: Network permission denied");
            }

            // Return the most recent location
            Location result = null;
            // When both fixes exist the one with the larger getTime wins, and a tie picks the
            // network fix. For example, GPS at time 1000 and network at time 1500 returns the
            // network fix.
            if (gpsLocation != null && networkLocation != null) {
                result = gpsLocation.getTime() > networkLocation.getTime() ? gpsLocation : networkLocation;
            } else if (gpsLocation != null) {
                result = gpsLocation;
            } else if (networkLocation != null) {
                result = networkLocation;
            }

            AppLogger.logDebug("FreeShip_Gimbal", "getLastKnownLocationFallback: result=" +
                    (result != null ? "lat=" + result.getLatitude() + ", lon=" + result.getLongitude() : "null"));

            return result;
        } catch (Exception e) {
            AppLogger.logDebug("FreeShip_Gimbal", "getLastKnownLocationFallback: Exception - " + e.getMessage());
            return null;
        }
    }


    /**
     * The application argument is used only by the call that creates the instance; later calls
     * return the existing instance whatever they pass.
     */
    public static GimbalMonitor getInstance(Application application) {

        if (instance == null)
            synchronized (GimbalMonitor.class) {
                if (instance == null)
                    instance = new GimbalMonitor(application);
            }
        return instance;
    }

    /**
     * Returns true only when the place has attributes whose tag value contains the fixed store
     * marker substring, so a tag such as "mall;" followed by that marker also matches. Missing
     * attributes or a missing tag give false.
     */
    private boolean isMelvivexStore(Place place) {

        boolean result = false;

        if (place.getAttributes() != null) {
            String placeTag = place.getAttributes().getValue("tag");
            if (placeTag != null && placeTag.contains("melvivex_stores")) {
                return true; // place belongs to kohl's store
            }
        }

        return result;
    }

    /**
     * Reports a region event keyed by the place identifier. On arrival tags are added before the
     * enter event is sent; on exit the exit event is sent first and the tags are removed
     * afterwards. A place without attributes yields a null tag, so updateUaTags does nothing while
     * the event is still sent.
     */
    private void recordVisit(Visit visit, boolean isArrival) {
        String placeTag = null;
        if (visit.getPlace().getAttributes() != null) {
            placeTag = visit.getPlace().getAttributes().getValue("tag");
        }

        if (isArrival) {
           updateUaTags(placeTag, true);
            AppLogger.logDebug("FreeShip_Gimbal","Entered place: " + visit.getPlace().getName()
                    + "Entrance date: " + DateUtils.createIso8601TimeStamp(visit.getArrivalTimeInMillis()));
            RegionEvent regionEvent = RegionEvent.newBuilder()
                    .setRegionId(visit.getPlace().getIdentifier())
                    .setBoundaryEvent(RegionEvent.BOUNDARY_EVENT_ENTER)
                    .setSource("Gimbal")
                    .build();
            UAirship.shared().getAnalytics().addEvent(regionEvent);
        } else {
            AppLogger.logDebug("FreeShip_Gimbal","Exited place: " + visit.getPlace().getName()
                    + "Entrance date: " + DateUtils.createIso8601TimeStamp(visit.getArrivalTimeInMillis())
                    + "Exit date:" + DateUtils.createIso8601TimeStamp(visit.getDepartureTimeInMillis()));
            RegionEvent regionEvent = RegionEvent.newBuilder()
                    .setRegionId(visit.getPlace().getIdentifier())
                    .setBoundaryEvent(RegionEvent.BOUNDARY_EVENT_EXIT)
                    .setSource("Gimbal")
                    .build();
            UAirship.shared().getAnalytics().addEvent(regionEvent);
            updateUaTags(placeTag, false);
        }
    }

    /**
     * Splits the tag value on semicolons, so "a;b" gives [a, b], then adds or removes those
     * entries against the channel's current tag set and writes the whole set back with setTags.
     * Tags the channel already had and that are not in the list stay in place; a null string
     * leaves the channel untouched.
     */
    private void updateUaTags(String tagString, boolean isArrival) {
        if (tagString != null) {
            Set<String> tags = UAirship.shared().getChannel().getTags();
            List<String> tagList = Arrays.asList(tagString.split(";"));

            if (isArrival) {
                AppLogger.logDebug("FreeShip_Gimbal","Added tags in UA are : " + tagList);
                tags.addAll(tagList);
            } else {
                AppLogger.logDebug("FreeShip_Gimbal", "Removed tags in UA are : " + tags);
                tags.removeAll(tagList);
            }

            UAirship.shared().getChannel().setTags(tags);
        }
    }

    /**
     * Builds the listener, then posts the hand-off to the main looper, so the o8.i.c() calls run
     * on the main thread after this method has returned.
     */
    public void startMonitoring() {

        listener = new h() {

            @Override
            public void a(final Location location) {

                // Posting keeps the write to currentLocation on the main thread, the same thread
                // on which the visit runnables read it, so no locking is needed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.logDebug("FreeShip_Gimbal","locationDetected: " + (location != null ? "lat=" + location.getLatitude() + ", lon=" + location.getLongitude() : "NULL"));
                        currentLocation = location;
                    }
                });

            }

            @Override
            public void b(BeaconSighting sighting, List visits) {
                // Sightings are only logged; a null visits list is reported as size 0.
                AppLogger.logDebug("FreeShip_Gimbal", "onBeaconSighting: beaconSighting=" + (sighting != null ? "present" : "null")
                        + ", visits=" + (visits != null ? visits.size() : 0));
            }


            @Override
            public void c(Visit v) {
                // The visit is checked inside the posted runnable, so a null visit or a visit
                // without a place is logged and ignored there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Guard against a missing visit or place
                        if (v == null || v.getPlace() == null) {
                            AppLogger.logDebug("FreeShip_Gimbal", "onVisitEnd: visit is NULL");
                            return;
                        }

                        AppLogger.logDebug("FreeShip_Gimbal", "onVisitEnd called for place " + v.getPlace().getName());
                        // Tags are removed and the exit event is reported for every place, whether
                        // or not it is a store.
                        recordVisit(v, false);

                        if (isMelvivexStore(v.getPlace())) {
                            AppLogger.logDebug("FreeShip_Gimbal", v.getPlace().getName() + " is a melvivex store - processing exit");


                            // A new controller is created for each event; it keeps nothing between
                            // calls except the context.
                            IGeofenceEventController geofenceEventController = StoreGeofenceController.create(context);
                            // Unlike entry, exit has no LocationManager fallback, so a null
                            // currentLocation is passed straight through to onExitPlace.
                            geofenceEventController.onExitPlace(v.getPlace().getName(),currentLocation);
                        }
                    }
                });
            }

            @Override
            public void d(Visit v) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Guard against a missing visit or place
                        if (v == null || v.getPlace() == null) {
                            AppLogger.logDebug("FreeShip_Gimbal", "onVisitStart: visit is NULL");
                            return;
                        }

                        AppLogger.logDebug("FreeShip_Gimbal", "onVisitStart called for place " + v.getPlace().getName());
                        // Analytics and tags are recorded for every place before the store check,
                        // so non-store places still get an enter event.
                        recordVisit(v, true);
                        if (isMelvivexStore(v.getPlace())) {
                            AppLogger.logDebug("FreeShip_Gimbal", v.getPlace().getName() + " is a melvivex store");


                            // Fallback to LocationManager if Gimbal location is null
                            Location locationToUse = currentLocation;
                            // The cached listener location is preferred. The LocationManager fix
                            // is looked up only when nothing is cached, and it is not stored back
                            // into currentLocation.
                            if (locationToUse == null) {
                                AppLogger.logDebug("FreeShip_Gimbal", "onVisitStart: mCurrentLocation is NULL - attempting LocationManager fallback");
                                locationToUse = getLastKnownLocationFallback();
                            }

                            // Without any location the controller is never called for this entry,
                            // although the region event and tags were already recorded above.
                            if (locationToUse != null) {
                                AppLogger.logDebug("FreeShip_Gimbal", "onVisitStart: Processing geofence entry with location");
                                IGeofenceEventController geofenceEventController = StoreGeofenceController.create(context);
                                GeofenceEvent storeDetails = new GeofenceEvent();
                                storeDetails.setName(v.getPlace().getName());
                                // The store number comes from the storenum attribute; when the
                                // place has no attributes the event carries only the name.
                                o8.a_2 appAttributes = v.getPlace().getAttributes();
                                if (appAttributes != null) {
                                    storeDetails.setStoreNumber(appAttributes.getValue("storenum"));
                                }
                                geofenceEventController.onEnterPlace(storeDetails,locationToUse);
                            } else {
                                AppLogger.logDebug("FreeShip_Gimbal", "onVisitStart: CRITICAL - No location available! " +
                                        "Geofence entry for " + v.getPlace().getName() + " DROPPED. " +
                                        "mCurrentLocation=null, LocationManager fallback=null");
                            }
                        } else {
                            AppLogger.logDebug("FreeShip_Gimbal", "onVisitStart: " + v.getPlace().getName() + " is NOT a melvivex store");
                        }
                    }
                });


            }
        };

        // On the main thread the listener is first passed to o8.i.c().b. Then o8.i.c().d() is
        // read, and o8.i.c().f() is called only when it returned false. An exception from f is
        // logged and dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                o8.i.c().b(listener);
                boolean isMonitoring = o8.i.c().d();
                AppLogger.logDebug("FreeShip_Gimbal", "Gimbal geoFence listener added to PlaceManager - isMonitoring=" + isMonitoring);
                // Start monitoring right away unless it is already active
                if (!isMonitoring) {
                    try {
                        o8.i.c().f();
                        AppLogger.logDebug("FreeShip_Gimbal", "Gimbal monitoring STARTED from onCreate - closing init gap");
                    } catch (Exception e) {
                        AppLogger.logDebug("FreeShip_Gimbal", "Gimbal startMonitoring failed in onCreate: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Passes the listener stored by the latest startMonitoring call to o8.i.c().e; before any
     * startMonitoring call the field is still null.
     */
    public void stopMonitoring() {
        o8.i.c().e(listener);
    }
}
