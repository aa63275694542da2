/*
 * Supplies MSPOTPStatusService from Retrofit alone, with no separate HTTP client, through
 * OtpStatusServiceModule; a null result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPOTPStatusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class OtpStatusServiceFactory implements Factory<MSPOTPStatusService> {
  public static MSPOTPStatusService provideOtpStatusService(OtpStatusServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createOtpStatusService(retrofit));
  }
}
