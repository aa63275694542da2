// Stand-in for the Gimbal location SDK's place event listener (not served by any registry here; the name is the one the app imports).
package o8;

import android.location.Location;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;

import java.util.List;

public abstract class h {
    /** A location was detected. */
    public void a(Location location) { }

    /** A beacon was sighted during the given visits. */
    public void b(BeaconSighting sighting, List visits) { }

    /** A visit ended. */
    public void c(Visit visit) { }

    /** A visit started. */
    public void d(Visit visit) { }
}
