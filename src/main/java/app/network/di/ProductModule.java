/*
 * Derives a cache-free product client and builds the product Retrofit service with its own
 * Moshi-based JSON converter on a supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KMNProductService;
import com.melvivex.mcommerce.opal.kmn.helper.OffsetDateTimeAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ProductModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The copy shares the base client's pool and interceptors; only its response cache is
        // turned off.
        return base.newBuilder().cache(null).build();
    }

    public KMNProductService createKmnProductService(Retrofit retrofit, OkHttpClient client) {
        // A new Moshi is built on each call. The OffsetDateTime adapter is added before the
        // reflective Kotlin factory, and Moshi tries earlier entries first, so that adapter wins
        // for its type.
        Moshi moshi = new Moshi.Builder()
                .add(new OffsetDateTimeAdapter())
                .add(new KotlinJsonAdapterFactory())
                .build();
        // Retrofit tries converter factories in the order added, and newBuilder keeps the base
        // instance's factories in front. Moshi therefore handles only the types those factories
        // decline.
        return retrofit.newBuilder()
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
                .client(client)
                .build()
                .create(KMNProductService.class);
    }
}
