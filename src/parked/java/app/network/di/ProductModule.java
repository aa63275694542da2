package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KMNProductService;
import com.melvivex.mcommerce.opal.kmn.helper.OffsetDateTimeAdapter;
import json.ProductJsonAdapter;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ProductModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        return base.newBuilder().cache(null).build();
    }

    public KMNProductService createKmnProductService(Retrofit retrofit, OkHttpClient client) {
        com.squareup.moshi.p moshi = new com.squareup.moshi.p.a_2()
                .b(new OffsetDateTimeAdapter())
                .c(new ProductJsonAdapter())
                .d();
        // Retrofit tries converter factories in order; this one comes after any already on the
        // shared instance, and applies only to this service.
        return retrofit.newBuilder()
                .addConverterFactory(pm.a_2.f(moshi))
                .client(client)
                .build()
                .create(KMNProductService.class);
    }
}
