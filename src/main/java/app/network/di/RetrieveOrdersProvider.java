/*
 * Supplies the order retrieval Retrofit service by passing the base Retrofit and an injected
 * client to RetrieveOrdersModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MyMelvivexRetrieveOrdersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class RetrieveOrdersProvider implements Factory<MyMelvivexRetrieveOrdersService> {

    public static MyMelvivexRetrieveOrdersService provideRetrieveOrdersService(RetrieveOrdersModule module,
                                                                            Retrofit retrofit,
                                                                            OkHttpClient client) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // consumers of the orders service never receive null.
        return Preconditions.checkNotNullFromProvides(module.provideRetrieveOrdersService(retrofit, client));
    }
}
