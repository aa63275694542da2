/*
 * Turns a configured Retrofit instance into a NewCatalogApiService implementation through a
 * companion-object factory, so callers never need an instance of the abstract module.
 */
package com.melvivex.mcommerce.opal.pmp.di

import com.melvivex.mcommerce.opal.pmp.data.api.NewCatalogApiService
import retrofit2.Retrofit

/**
 * Network module for PMP
 * Provides NewCatalogApiService
 */
abstract class NewPMPNetworkModule {

    companion object {

        /**
         * Provide NewCatalogApiService instance
         */
        fun provideNewCatalogApiService(retrofit: Retrofit): NewCatalogApiService {
            return retrofit.create(NewCatalogApiService::class.java)
        }
    }
}
