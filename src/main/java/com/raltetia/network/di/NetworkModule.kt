/*
 * Registers the network and cache data sources with the dependency container, so that lookups of
 * the RoktNetworkDataSource and RoktCacheDataSource interfaces resolve to their implementation
 * classes. Each implementation's factory pulls its dependencies from the same component: an
 * "IO"-qualified coroutine dispatcher, RoktApi, CacheDataService and a kotlinx Json instance.
 */
package com.raltetia.network.di

import android.content.Context
import kotlinx.serialization.json.Json as CacheSourceDependency
import com.raltetia.core.di.Factory
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.CacheDataService
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktCacheDataSourceImpl
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.RoktNetworkDataSourceImpl
import com.raltetia.network.api.RoktApi
import kotlinx.coroutines.CoroutineDispatcher as i0_2

/**
 * The context is captured by the CacheDataService factory, and appConfig and baseUrl go to the
 * base module.
 */
class NetworkModule(
    context: Context,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String
) : BaseNetworkModule(context, appConfig, baseUrl) {

    init {
        // Network data source
        provide(
            RoktNetworkDataSource::class.java,
            Factory { component -> component.get(RoktNetworkDataSourceImpl::class.java) },
            null
        )
        // The interface binding above asks the component for this type, so both lookups end at
        // this factory.
        provideModuleScoped(RoktNetworkDataSourceImpl::class.java, null, false, Factory { component ->
            RoktNetworkDataSourceImpl(component.get(i0_2::class.java, "IO"), component.get(RoktApi::class.java))
        })

        // Cache data service, bound to the "IO" dispatcher
        provideModuleScoped(CacheDataService::class.java, null, false, Factory { component ->
            CacheDataService(context, component.get(i0_2::class.java, "IO"))
        })

        // Cache data source
        provide(
            RoktCacheDataSource::class.java,
            Factory { component -> component.get(RoktCacheDataSourceImpl::class.java) },
            null
        )
        // The Json aliased as CacheSourceDependency is not provided by this module, so the
        // component must supply it.
        provideModuleScoped(RoktCacheDataSourceImpl::class.java, null, false, Factory { component ->
            RoktCacheDataSourceImpl(
                component.get(CacheDataService::class.java),
                component.get(CacheSourceDependency::class.java)
            )
        })
    }
}
