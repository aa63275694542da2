/*
 * Supplies the lock account HTTP client, a copy of the base client with response caching turned
 * off by LockAccountModule.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class LockAccountClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideLockAccountClient(LockAccountModule module,
                                                        OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
