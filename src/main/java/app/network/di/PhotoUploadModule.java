/*
 * Builds a cache-free client for photo upload calls and the photo upload Retrofit service on a
 * supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUploadPhotoService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class PhotoUploadModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The copy shares the base client's connection pool and interceptors; only caching is
        // turned off.
        return base.newBuilder().cache(null).build();
    }

    public MSPUploadPhotoService createPhotoUploadService(Retrofit retrofit, OkHttpClient client) {
        // The base URL and converters come from the injected Retrofit; only the client is swapped.
        return retrofit.newBuilder().client(client).build().create(MSPUploadPhotoService.class);
    }
}
