/*
 * Supplies the OkHttpClient used for chat by passing a base client, a certificate pinner and an
 * interceptor to ChatNetworkModule's singleton. The three inputs come from separate providers and
 * are fetched again on each get().
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ChatNetworkModule_HttpClientFactory implements Factory {
    private final Provider clientProvider;
    /**
     * The fields are declared in a different order from the constructor parameters, so assignments
     * must be matched by name, not by position.
     */
    private final Provider networkInterceptorProvider;
    private final Provider pinnerProvider;

    @Override
    public OkHttpClient get() {
        // The providers are queried in argument order: client, pinner, then interceptor. A
        // provider of the wrong type is only detected by these casts, at the time get() runs.
        return httpClient((OkHttpClient) this.clientProvider.get(), (CertificatePinner) this.pinnerProvider.get(), (Interceptor) this.networkInterceptorProvider.get());
    }

    /**
     * Callers must pass the pinner second and the interceptor third. Swapping them compiles,
     * because the parameters are untyped Providers, but causes a ClassCastException on the first
     * get().
     */
    private ChatNetworkModule_HttpClientFactory(Provider clientProvider, Provider pinnerProvider, Provider networkInterceptorProvider) {
        this.clientProvider = clientProvider;
        this.pinnerProvider = pinnerProvider;
        this.networkInterceptorProvider = networkInterceptorProvider;
    }

    public static ChatNetworkModule_HttpClientFactory create(Provider clientProvider, Provider pinnerProvider, Provider networkInterceptorProvider) {
        return new ChatNetworkModule_HttpClientFactory(clientProvider, pinnerProvider, networkInterceptorProvider);
    }

    public static OkHttpClient httpClient(OkHttpClient okHttpClient, CertificatePinner certificatePinner, Interceptor interceptor) {
        // The module combines the three inputs into the returned client. A null result throws
        // instead of being injected.
        return (OkHttpClient) Preconditions.checkNotNullFromProvides(ChatNetworkModule.INSTANCE.httpClient(okHttpClient, certificatePinner, interceptor));
    }
}
