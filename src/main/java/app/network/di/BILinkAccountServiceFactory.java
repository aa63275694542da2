/*
 * Supplies the linked-account service by passing Retrofit and the HTTP client to the module's
 * provider method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BILinkAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BILinkAccountServiceFactory implements Factory<BILinkAccountService> {
  public static BILinkAccountService provideBILinkAccountService(BiLinkAccountModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // checkNotNullFromProvides turns a null service into an immediate NullPointerException instead
    // of a later failure at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideBiLinkAccountService(retrofit, httpClient));
  }
}
