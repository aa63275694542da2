/*
 * Creates implementations of the two store locator service interfaces from the Retrofit instance
 * passed in, so their base URL and HTTP client come entirely from that argument.
 */
package app.di.providers

import com.melvivex.mcommerce.opal.mystore.model.webservices.MyStoreLocatorGeoService
import com.melvivex.mcommerce.opal.mystore.model.webservices.MyStoreLocatorService
import retrofit2.Retrofit

class StoreLocatorServiceFactory {
    fun provideStoreLocatorGeoService(retrofit: Retrofit): MyStoreLocatorGeoService {
        return retrofit.create(MyStoreLocatorGeoService::class.java)
    }

    fun provideStoreLocatorService(retrofit: Retrofit): MyStoreLocatorService {
        return retrofit.create(MyStoreLocatorService::class.java)
    }
}
