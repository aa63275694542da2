package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCardStatusService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CardStatusServiceFactory implements b_2<MSPCardStatusService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * CardStatusModule.createCardStatusService.
   */
  public static MSPCardStatusService provideCardStatusService(CardStatusModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createCardStatusService(retrofit, httpClient));
  }
}
