/*
 * Builds a Retrofit from a Context, an OkHttpClient and a Gson through the injected provider. A
 * null result makes checkNotNullFromProvides throw a NullPointerException.
 */
package app.di3;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitModule implements dagger.internal.Factory {


    public static Retrofit provideRetrofit(
        PromoteIqRetrofitProvider promoteIqRetrofitProvider,
        Context context,
        OkHttpClient okHttpClient,
        Gson gson
    ) {
      return Preconditions.checkNotNullFromProvides(promoteIqRetrofitProvider.createPromoteIqRetrofit(context, okHttpClient, gson));
    }

}
