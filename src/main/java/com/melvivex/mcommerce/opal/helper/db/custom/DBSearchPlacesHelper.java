/*
 * Keeps a list of recently searched places, converting SearchPlaces rows to and from
 * android.location.Address. Every method uses the AppDatabase fetched once in the constructor.
 * deleteAll, insert and the callback form of getAll each query on a new background thread, and the
 * no-argument getAll runs on the caller's thread. Each read path builds an Address the same way:
 * the city name becomes the locality, the stored coordinate strings are parsed into latitude and
 * longitude, and feature name and postal code are copied.
 */
package com.melvivex.mcommerce.opal.helper.db.custom;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.SearchPlaces;
import com.melvivex.mcommerce.opal.helper.db.persistencedb.roomhelper.QueryCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DBSearchPlacesHelper {

    private final AppDatabase appDatabase;

    public DBSearchPlacesHelper() {
        appDatabase = AppDatabase.getDatabase(MelvivexPhoneApplication.getInstance());
    }

    public void deleteAll() {

        // Nothing reports completion and any exception is discarded, so a read started right
        // afterwards on another thread may still see the old rows.
        Thread t = new Thread() {
            public void run() {
                try {
                    appDatabase.searchPlacesDao().deleteAll();
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    public void getAll(final QueryCallback qc) {
        // The callback is held weakly so a pending query does not keep the caller alive; if it has
        // been collected by the time the result arrives, the result is dropped silently.
        final WeakReference<QueryCallback> wrQueryCallback = new WeakReference<>(qc);

        // Bound to the main Looper, so onSuccess runs on the main thread. arg1 is not read here,
        // so on failure onSuccess receives the exception message String instead of a List of
        // Address.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                final Object reslts = msg.obj;
                if (null != wrQueryCallback.get()) {
                    wrQueryCallback.get().onSuccess(reslts);
                }
            }
        };
        Thread searchPlacesThread = new Thread() {
            public void run() {
                final Message msg = Message.obtain();

                try {
                    List<SearchPlaces> searchPlacesList = appDatabase.searchPlacesDao().getAll();

                    List<Address> placesList = new ArrayList<>();
                    for (int i = 0; i < searchPlacesList.size(); i++) {
                        Address address = new Address(Locale.US);
                        address.setLocality(searchPlacesList.get(i).getCityName());
                        // Double.parseDouble throws on a null or non-numeric coordinate string,
                        // which abandons the whole loop, so one bad row turns the entire result
                        // into the error message.
                        address.setLongitude((Double.parseDouble(searchPlacesList.get(i).getCityLongitude())));
                        address.setLatitude(Double.parseDouble(searchPlacesList.get(i).getCityLatitude()));
                        address.setFeatureName(searchPlacesList.get(i).getCityFeaturedName());
                        address.setPostalCode(searchPlacesList.get(i).getPostalCode());
                        placesList.add(address);
                    }
                    msg.arg1 = 1;
                    msg.obj = placesList;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    msg.arg1 = 0;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                }

            }
        };

        searchPlacesThread.start();
    }

    /**
     * Records a searched place as a new row keyed by its locality, on a background thread with no
     * callback and with failures swallowed.
     */
    public void insert(Address addressToSearch) {

        Thread searchPlaceInsThread = new Thread() {
            public void run() {

                try {
                    //fetch from db
                    List<SearchPlaces> searchPlacesList = appDatabase.searchPlacesDao().getAll();
                    List<Address> placesList = new ArrayList<>();
                    for (int i = 0; i < searchPlacesList.size(); i++) {
                        Address address = new Address(Locale.US);
                        address.setLocality(searchPlacesList.get(i).getCityName());
                        address.setLongitude((Double.parseDouble(searchPlacesList.get(i).getCityLongitude())));
                        address.setLatitude(Double.parseDouble(searchPlacesList.get(i).getCityLatitude()));
                        address.setFeatureName(searchPlacesList.get(i).getCityFeaturedName());
                        address.setPostalCode(searchPlacesList.get(i).getPostalCode());
                        placesList.add(address);
                    }
                    boolean isExist = false;

                    //check existence
                    for (int i = 0; i < placesList.size(); i++) {
                        if (placesList.get(i) != null) {
                            if (placesList.get(i).getLocality() != null) {
                                String locality = addressToSearch.getLocality();

                                // Addresses without a city fall back to the admin area; for
                                // example, locality "" with admin area "Ontario" is compared, and
                                // later stored, as "Ontario".
                                if (locality == null || locality.length() == 0) {
                                    locality = addressToSearch.getAdminArea();
                                }

                                if (placesList.get(i).getLocality().equalsIgnoreCase(locality)) {
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                    }

                    // The same fallback is recomputed because the loop's copy is scoped inside it;
                    // this value is both the deletion key and the stored city name.
                    String locality = addressToSearch.getLocality();

                    if (locality == null || locality.length() == 0) {
                        locality = addressToSearch.getAdminArea();
                    }

                    //delete on existence
                    if (isExist) {
                        // Existing rows are cleared through deleteItems using the same locality
                        // string the new row will carry, before the insert below adds it again.
                        appDatabase.searchPlacesDao().deleteItems(locality);
                    }

                    //add recent entry
                    appDatabase.searchPlacesDao().insert(new SearchPlaces(locality, String.valueOf(addressToSearch.getLatitude()),
                            String.valueOf(addressToSearch.getLongitude()), addressToSearch.getFeatureName(), addressToSearch.getPostalCode()));

                } catch (Exception e) {
                }
            }
        };

        searchPlaceInsThread.start();
    }

    /**
     * Synchronous variant that returns the list directly and never null. If parsing a row throws,
     * the rows converted before it are returned; if the query itself throws, the list is empty.
     */
    public ArrayList<Address> getAll() {
        ArrayList<Address> arList = new ArrayList<>();

        try {
            List<SearchPlaces> searchPlacesList = appDatabase.searchPlacesDao().getAll();

            for (int i = 0; i < searchPlacesList.size(); i++) {
                Address address = new Address(Locale.US);
                address.setLocality(searchPlacesList.get(i).getCityName());
                address.setLongitude((Double.parseDouble(searchPlacesList.get(i).getCityLongitude())));
                address.setLatitude(Double.parseDouble(searchPlacesList.get(i).getCityLatitude()));
                address.setFeatureName(searchPlacesList.get(i).getCityFeaturedName());
                address.setPostalCode(searchPlacesList.get(i).getPostalCode());
                arList.add(address);
            }
        } catch (Exception e) {
        }
        return arList;
    }
}
