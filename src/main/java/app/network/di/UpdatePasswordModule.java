/*
 * Creates MSPUpdatePasswordService straight from the injected Retrofit, keeping that Retrofit's
 * own client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdatePasswordService;

import retrofit2.Retrofit;

public class UpdatePasswordModule {

    public MSPUpdatePasswordService createUpdatePasswordService(Retrofit retrofit){
        return retrofit.create(MSPUpdatePasswordService.class);
    }
}
