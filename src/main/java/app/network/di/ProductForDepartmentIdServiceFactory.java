/*
 * Static Dagger provider that passes the Retrofit instance and OkHttpClient to
 * ProductForDepartmentModule and returns the service it creates. checkNotNullFromProvides throws
 * NullPointerException if that service is null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductForDepartmentIDService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ProductForDepartmentIdServiceFactory implements Factory<MSPProductForDepartmentIDService> {
  public static MSPProductForDepartmentIDService provideProductForDepartmentIdService(
      ProductForDepartmentModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createProductForDepartmentIDService(retrofit, client));
  }
}
