/*
 * Supplies the BI register-account Retrofit service by delegating to BiRegisterAccountModule with
 * the base Retrofit and an injected HTTP client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIRegisterAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BiRegisterAccountProvider implements Factory<BIRegisterAccountService> {

    public static BIRegisterAccountService provideBiRegisterAccountService(BiRegisterAccountModule module,
                                                                           Retrofit retrofit,
                                                                           OkHttpClient client) {
        // If the module returns null, checkNotNullFromProvides throws NullPointerException here,
        // so the null is never injected.
        return Preconditions.checkNotNullFromProvides(module.provideBiRegisterAccountService(retrofit, client));
    }
}
