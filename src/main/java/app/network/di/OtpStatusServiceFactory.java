package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPOTPStatusService;

import dagger.internal.b_2;
import dagger.internal.e;

import retrofit2.Retrofit;

public abstract class OtpStatusServiceFactory implements b_2<MSPOTPStatusService> {
  /**
   * Unlike the sibling service factories, no OkHttpClient is passed here. Only the Retrofit
   * reaches the module.
   */
  public static MSPOTPStatusService provideOtpStatusService(OtpStatusServiceModule instance,
      Retrofit retrofit) {
    return e.d(instance.createOtpStatusService(retrofit));
  }
}
