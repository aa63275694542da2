/*
 * Supplies the OkHttp Interceptor by asking sessionProvider for a SessionProvider and passing it
 * to ChatNetworkModule's singleton.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;

public final class ChatNetworkModule_NetworkInterceptorFactory implements Factory {
    private final Provider sessionProvider;

    @Override
    public Interceptor get() {
        // A new SessionProvider is fetched on every get(), so each interceptor built here gets
        // whatever the provider currently returns.
        return networkInterceptor((SessionProvider) sessionProvider.get());
    }

    private ChatNetworkModule_NetworkInterceptorFactory(Provider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static ChatNetworkModule_NetworkInterceptorFactory create(Provider sessionProvider) {
        return new ChatNetworkModule_NetworkInterceptorFactory(sessionProvider);
    }

    public static Interceptor networkInterceptor(SessionProvider sessionProvider) {
        // The module method builds the interceptor around the session provider. A null return is
        // rejected with an exception.
        return (Interceptor) Preconditions.checkNotNullFromProvides(ChatNetworkModule.INSTANCE.networkInterceptor(sessionProvider));
    }
}
