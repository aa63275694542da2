/*
 * Dagger factory method that asks ServiceFactory to build the ActiveOffersService on the given
 * Retrofit; Dagger's check throws if the result is null.
 */
package app.di2;

import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.ActiveOffersService;

import retrofit2.Retrofit;

public abstract class ActiveOffersServiceModule implements dagger.internal.Factory {

    public static ActiveOffersService provideActiveOffersService(ServiceFactory serviceFactory, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(serviceFactory.createActiveOffersService(retrofit));
    }
}
