/*
 * Supplies the photo upload Retrofit service by handing the base Retrofit and an injected client
 * to PhotoUploadModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUploadPhotoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class PhotoUploadProvider implements Factory<MSPUploadPhotoService> {

    public static MSPUploadPhotoService providePhotoUploadService(PhotoUploadModule module,
                                                                   Retrofit retrofit,
                                                                   OkHttpClient client) {
        // A null from the module throws NullPointerException here and never reaches anything that
        // injects the service.
        return Preconditions.checkNotNullFromProvides(module.createPhotoUploadService(retrofit, client));
    }
}
