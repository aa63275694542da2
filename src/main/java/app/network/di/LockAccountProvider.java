/*
 * Supplies the lock account Retrofit service by delegating to LockAccountModule with the base
 * Retrofit and an injected client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLockAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class LockAccountProvider implements Factory<MSPLockAccountService> {

    public static MSPLockAccountService provideLockAccountService(LockAccountModule module,
                                                                  Retrofit retrofit,
                                                                  OkHttpClient client) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null service is never injected.
        return Preconditions.checkNotNullFromProvides(module.createLockAccountService(retrofit, client));
    }
}
