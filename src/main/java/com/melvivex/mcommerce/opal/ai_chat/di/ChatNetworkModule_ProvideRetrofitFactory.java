/*
 * Supplies the chat Retrofit instance by handing a Retrofit, an OkHttpClient and the ServerConfig
 * to ChatNetworkModule's singleton. Each input comes from its own provider, is resolved again on
 * every get(), and is cast to its expected type.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import config.ServerConfig;

public final class ChatNetworkModule_ProvideRetrofitFactory implements Factory {
    /**
     * The fields are listed alphabetically, but the constructor takes retrofit, httpClient, config
     * in that order. Keep the assignments matched by name.
     */
    private final Provider configProvider;
    private final Provider httpClientProvider;
    private final Provider retrofitProvider;

    @Override
    public Retrofit get() {
        // The Retrofit from retrofitProvider is an input to the module method, separate from the
        // Retrofit returned. The module decides how the client and config shape the result.
        return provideRetrofit((Retrofit) retrofitProvider.get(), (OkHttpClient) httpClientProvider.get(), (ServerConfig) configProvider.get());
    }

    /**
     * Argument order must be retrofit, httpClient, config. A mismatch is not caught until get()
     * casts the values.
     */
    private ChatNetworkModule_ProvideRetrofitFactory(Provider retrofitProvider, Provider httpClientProvider, Provider configProvider) {
        this.retrofitProvider = retrofitProvider;
        this.httpClientProvider = httpClientProvider;
        this.configProvider = configProvider;
    }

    public static ChatNetworkModule_ProvideRetrofitFactory create(Provider retrofitProvider, Provider httpClientProvider, Provider configProvider) {
        return new ChatNetworkModule_ProvideRetrofitFactory(retrofitProvider, httpClientProvider, configProvider);
    }

    public static Retrofit provideRetrofit(Retrofit retrofit, OkHttpClient okHttpClient, ServerConfig serverConfig) {
        // A null Retrofit from the module throws here, so injected users never see null.
        return (Retrofit) Preconditions.checkNotNullFromProvides(ChatNetworkModule.INSTANCE.provideRetrofit(retrofit, okHttpClient, serverConfig));
    }
}
