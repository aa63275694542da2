/*
 * Supplies the sales alerts subscription service by passing Retrofit and the HTTP client to
 * SubscribeSalesAlertsModule's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSubscribeSalesAlertsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class SubscribeSalesAlertsServiceFactory implements Factory<MSPSubscribeSalesAlertsService> {
  public static MSPSubscribeSalesAlertsService provideSubscribeSalesAlertsService(
      SubscribeSalesAlertsModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    // A null service from the module throws NullPointerException here instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.createSubscribeSalesAlertsService(retrofit, httpClient));
  }
}
