/*
 * Creates the product service from a copy of the injected Retrofit that uses the given client in
 * place of its own.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.CriteoProductService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class CriteoProductModule {

    public CriteoProductService createCriteoProductService(Retrofit retrofit,
                                                           OkHttpClient criteoClient) {
        return retrofit.newBuilder().client(criteoClient).build().create(CriteoProductService.class);
    }

}
