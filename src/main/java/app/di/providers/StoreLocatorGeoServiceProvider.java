/*
 * Supplies the store locator geo service, which the service factory creates from the given
 * Retrofit instance. checkNotNullFromProvides turns a null from the factory into an exception.
 */
package app.di.providers;

import com.melvivex.mcommerce.opal.mystore.model.webservices.MyStoreLocatorGeoService;

import retrofit2.Retrofit;

public abstract class StoreLocatorGeoServiceProvider implements
        dagger.internal.Factory {

    public static MyStoreLocatorGeoService provideStoreLocatorGeoService(
            StoreLocatorServiceFactory storeLocatorServiceFactory, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(storeLocatorServiceFactory.provideStoreLocatorGeoService(retrofit));
    }
}
