/*
 * Supplies the event tracking HTTP client that CoherentEventTrackingModule derives from the base
 * client, and throws NullPointerException if the module returns null.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class EventTrackingClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideEventTrackingClient(CoherentEventTrackingModule module,
                                                          OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.provideHttpClient(baseClient));
    }
}
