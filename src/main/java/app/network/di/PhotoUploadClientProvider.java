/*
 * Supplies the photo upload HTTP client as a copy of the base client that PhotoUploadModule strips
 * of its response cache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class PhotoUploadClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient providePhotoUploadClient(PhotoUploadModule module,
                                                        OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
