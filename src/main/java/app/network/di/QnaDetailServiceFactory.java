/*
 * Static Dagger provider that builds the QNA detail service through QnaDetailApiModule from the
 * Retrofit and client. A null result raises NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNADetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class QnaDetailServiceFactory implements Factory<MSPQNADetailService> {
  public static MSPQNADetailService provideQnaDetailService(
      QnaDetailApiModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createQnaDetailService(retrofit, client));
  }
}
