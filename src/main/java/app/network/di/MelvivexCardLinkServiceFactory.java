/*
 * Static Dagger provider for the card-link service. The module's result goes through
 * checkNotNullFromProvides, so a null service fails with NullPointerException at injection rather
 * than later at first use.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MelvivexCardLinkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class MelvivexCardLinkServiceFactory implements Factory<MelvivexCardLinkService> {
  /**
   * Static provider. MelvivexCardLinkModule builds the service from the given Retrofit and client.
   */
  public static MelvivexCardLinkService provideMelvivexCardLinkService(MelvivexCardLinkModule module,
      Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.provideMelvivexCardLinkService(retrofit, client));
  }
}
