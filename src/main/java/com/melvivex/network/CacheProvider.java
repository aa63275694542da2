/*
 * Hands the module's HTTP cache, built on the given directory, to the dependency graph.
 */
package com.melvivex.network;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import java.io.File;

import okhttp3.Cache;

public abstract class CacheProvider implements Factory {
    public static Cache provideCache(NetworkModule networkModule, File file) {
        // Throws if createCache returns null.
        return (Cache) Preconditions.checkNotNullFromProvides(networkModule.createCache(file));
    }
}
