/*
 * Supplies the server message Retrofit service by passing the base Retrofit and an injected client
 * to WcsServerMessageApiModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWcsServerMessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class WcsServerMessageProvider implements Factory<MSPWcsServerMessageService> {

    public static MSPWcsServerMessageService provideWcsServerMessageService(WcsServerMessageApiModule module,
                                                                            Retrofit retrofit,
                                                                            OkHttpClient client) {
        // A null from the module throws NullPointerException here, so the server message service
        // is never injected as null anywhere downstream.
        return Preconditions.checkNotNullFromProvides(module.createWcsServerMessageService(retrofit, client));
    }
}
