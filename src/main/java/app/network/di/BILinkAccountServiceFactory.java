package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BILinkAccountService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BILinkAccountServiceFactory implements b_2<BILinkAccountService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * BiLinkAccountModule.provideBiLinkAccountService.
   */
  public static BILinkAccountService provideBILinkAccountService(BiLinkAccountModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.provideBiLinkAccountService(retrofit, httpClient));
  }
}
