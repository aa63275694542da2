// Stand-in for Google Play services' fused location on the JVM (Robolectric has no Play services): the services
// count as present, and the fused provider answers from the device's LocationManager (its GPS provider), which the
// tests set through Robolectric's ShadowLocationManager. Use with @Config(shadows = [PlayLocation.Services::class,
// PlayLocation.Fused::class]).
package standin

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

object PlayLocation {

    @Implements(GoogleApiAvailability::class)
    class Services {
        @Implementation fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** The fused provider client (LocationServices.getFusedLocationProviderClient's class). */
    @Implements(className = "com.google.android.gms.internal.location.zzbi")
    class Fused {
        private val listeners = HashMap<LocationCallback, LocationListener>()

        private fun manager() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

        @Implementation fun getLastLocation(): Task<Location> =
            Tasks.forResult(manager().getLastKnownLocation(LocationManager.GPS_PROVIDER))

        @Implementation fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
            val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
            listeners[callback] = listener
            manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, looper)
            // the current fix first, as the fused provider gives it
            manager().getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { fix ->
                Handler(looper).post { if (listeners[callback] === listener) listener.onLocationChanged(fix) }
            }
            return Tasks.forResult<Void>(null)
        }

        @Implementation fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
            listeners.remove(callback)?.let { manager().removeUpdates(it) }
            return Tasks.forResult<Void>(null)
        }
    }
}
