package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSubscribeSalesAlertsService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class SubscribeSalesAlertsServiceFactory implements b_2<MSPSubscribeSalesAlertsService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * SubscribeSalesAlertsModule.createSubscribeSalesAlertsService.
   */
  public static MSPSubscribeSalesAlertsService provideSubscribeSalesAlertsService(
      SubscribeSalesAlertsModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createSubscribeSalesAlertsService(retrofit, httpClient));
  }
}
