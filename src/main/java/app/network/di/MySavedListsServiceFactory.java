package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MySavedListsService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class MySavedListsServiceFactory implements b_2<MySavedListsService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * MySavedListsModule.provideMySavedListsService.
   */
  public static MySavedListsService provideMySavedListsService(MySavedListsModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.provideMySavedListsService(retrofit, httpClient));
  }
}
