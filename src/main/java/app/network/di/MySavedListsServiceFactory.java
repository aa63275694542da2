/*
 * Supplies the saved-lists service by passing Retrofit and the HTTP client to the saved-lists
 * module's provider method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MySavedListsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class MySavedListsServiceFactory implements Factory<MySavedListsService> {
  public static MySavedListsService provideMySavedListsService(MySavedListsModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // A null service from the module throws NullPointerException here, when it is provided.
    return Preconditions.checkNotNullFromProvides(instance.provideMySavedListsService(retrofit, httpClient));
  }
}
