/*
 * Assembles the NDRestAPI by resolving a base URL and a RestAPIServiceFactory through their
 * providers, then handing both to the NetworkModule. Unlike the other factories in this package,
 * the static providesNDRestAPI returns the module's result without a null check.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.solvolia.nudetect.data.remote.api.NDRestAPI;
import com.solvolia.nudetect.data.remote.factory.RestAPIServiceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkModule_ProvidesNDRestAPIFactory implements Factory<NDRestAPI> {
    private final NetworkModule module;
    /**
     * Because the URL comes through a provider, it is looked up again on each get() call rather
     * than fixed when this factory is created.
     */
    private final Provider<String> baseUrlProvider;
    private final Provider<RestAPIServiceFactory> factoryProvider;

    public NetworkModule_ProvidesNDRestAPIFactory(NetworkModule module, Provider<String> baseUrlProvider, Provider<RestAPIServiceFactory> factoryProvider) {
        this.module = module;
        this.baseUrlProvider = baseUrlProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public NDRestAPI get() {
        // Arguments are evaluated left to right, so the base URL is resolved before the service
        // factory. If either lookup throws, the module is never called.
        return providesNDRestAPI(this.module, this.baseUrlProvider.get(), this.factoryProvider.get());
    }

    public static NetworkModule_ProvidesNDRestAPIFactory create(NetworkModule module, Provider<String> baseUrlProvider, Provider<RestAPIServiceFactory> factoryProvider) {
        return new NetworkModule_ProvidesNDRestAPIFactory(module, baseUrlProvider, factoryProvider);
    }

    public static NDRestAPI providesNDRestAPI(NetworkModule instance, String baseUrl, RestAPIServiceFactory restAPIServiceFactory) {
        // There is no checkNotNullFromProvides call here, so whatever the module returns,
        // including null, goes straight to the caller.
        return instance.providesNDRestAPI(baseUrl, restAPIServiceFactory);
    }
}
