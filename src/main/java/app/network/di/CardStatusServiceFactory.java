/*
 * Supplies the card status service by passing Retrofit and the HTTP client to the card status
 * module; a null result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCardStatusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CardStatusServiceFactory implements Factory<MSPCardStatusService> {
  public static MSPCardStatusService provideCardStatusService(CardStatusModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createCardStatusService(retrofit, httpClient));
  }
}
