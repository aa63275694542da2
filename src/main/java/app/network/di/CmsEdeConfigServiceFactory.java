/*
 * Static provision of MSPCMSEDEConfigService that forwards the Retrofit and client to
 * CmsEdeConfigServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCMSEDEConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class CmsEdeConfigServiceFactory implements Factory<MSPCMSEDEConfigService> {
  public static MSPCMSEDEConfigService proxyProvideCmsEdeConfigService(
      CmsEdeConfigServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null service from the module causes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.createCmsEdeConfigService(retrofit, client));
  }
}
