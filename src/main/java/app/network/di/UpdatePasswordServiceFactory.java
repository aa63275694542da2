/*
 * Supplies MSPUpdatePasswordService from UpdatePasswordModule using only a Retrofit, so no
 * separate client is involved; a null result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdatePasswordService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class UpdatePasswordServiceFactory implements Factory<MSPUpdatePasswordService> {

  public static MSPUpdatePasswordService provideUpdatePasswordService(UpdatePasswordModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createUpdatePasswordService(retrofit));
  }
}
