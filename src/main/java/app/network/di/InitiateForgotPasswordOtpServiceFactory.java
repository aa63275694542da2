/*
 * Static provision of MSPInitiateForgotPasswordOTPService. It takes only a Retrofit, so the
 * service runs on whatever client that Retrofit already holds.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPInitiateForgotPasswordOTPService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class InitiateForgotPasswordOtpServiceFactory implements Factory<MSPInitiateForgotPasswordOTPService> {
  public static MSPInitiateForgotPasswordOTPService proxyProvideInitiateForgotPasswordOtpService(
      InitiateForgotPasswordOtpServiceModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createInitiateForgotPasswordOtpService(retrofit));
  }
}
