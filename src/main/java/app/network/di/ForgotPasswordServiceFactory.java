/*
 * Supplies the forgot-password service by passing Retrofit and the HTTP client to the module's
 * create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPForgotPasswordService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ForgotPasswordServiceFactory implements Factory<MSPForgotPasswordService> {
  public static MSPForgotPasswordService provideForgotPasswordService(ForgotPasswordModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // A null service throws NullPointerException at the moment it is provided rather than at first
    // use.
    return Preconditions.checkNotNullFromProvides(instance.createForgotPasswordService(retrofit, httpClient));
  }
}
