/*
 * Supplies the store locator service, which the service factory creates from the given Retrofit
 * instance. checkNotNullFromProvides turns a null from the factory into an exception.
 */
package app.di.providers;

import com.melvivex.mcommerce.opal.mystore.model.webservices.MyStoreLocatorService;

import retrofit2.Retrofit;

public abstract class StoreLocatorServiceProvider implements
        dagger.internal.Factory {

    public static MyStoreLocatorService provideStoreLocatorService(
            StoreLocatorServiceFactory storeLocatorServiceFactory, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(storeLocatorServiceFactory.provideStoreLocatorService(retrofit));
    }
}
