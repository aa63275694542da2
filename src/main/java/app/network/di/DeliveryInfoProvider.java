/*
 * Supplies the delivery info Retrofit service by handing the base Retrofit and an injected client
 * to DeliveryInfoModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPDeliveryInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class DeliveryInfoProvider implements Factory<MSPDeliveryInfo> {

    public static MSPDeliveryInfo provideDeliveryInfoService(DeliveryInfoModule module,
                                                             Retrofit retrofit,
                                                             OkHttpClient client) {
        // A null from the module throws NullPointerException here and is never injected.
        return Preconditions.checkNotNullFromProvides(module.createDeliveryInfoService(retrofit, client));
    }
}
