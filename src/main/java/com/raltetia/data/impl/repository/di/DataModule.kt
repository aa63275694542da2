/*
 * Registers the data layer's objects with the dependency container. Each concrete class gets a
 * builder lambda through provideModuleScoped, and each public interface is mapped through provide
 * to a Factory object that looks the concrete class back up from the component. Builders receive
 * the component as it and pull their collaborators from it, some under a name such as "IO", "MAIN"
 * or "DIAGNOSTIC". This module requests dispatchers, RoktSdkConfig, the network and cache data
 * sources, RoktLifeCycleObserver and the "DIAGNOSTIC" scope without registering them, so the
 * component must offer them.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.di.Module
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.data.impl.repository.mapper.DomainMapperImpl
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Context is kept for the PreferenceUtil builder; roktTagId is not a property and is only captured
 * by the SessionStore builder lambda.
 */
class DataModule(
    private val context: Context,
    roktTagId: String
) : Module() {
    /**
     * Registration order does not follow dependency order: RoktSignalViewedRepositoryImpl needs
     * RoktEventRepository, which is registered later. This works because each lambda body, and
     * every it.get call inside it, runs only when the lambda is invoked, not during init.
     */
    init {
        provideModuleScoped(PreferenceUtil::class.java) {
            PreferenceUtil(context)
        }
        provideModuleScoped(TimeProvider::class.java) { TimeProvider() }
        // SessionStore is shared by RealTimeEventStore and by the layout, diagnostic and event
        // repositories, and it is the only consumer of roktTagId.
        provideModuleScoped(SessionStore::class.java) {
            SessionStore(
                it.get(TimeProvider::class.java),
                it.get(RoktSdkConfig::class.java),
                it.get(PreferenceUtil::class.java),
                roktTagId
            )
        }
        provideModuleScoped(RealTimeEventStore::class.java) {
            RealTimeEventStore(
                it.get(SessionStore::class.java)
            )
        }
        provideModuleScoped(DomainMapperImpl::class.java) { DomainMapperImpl() }
        // Interfaces map to Factory objects rather than lambdas, and each Factory forwards to the
        // concrete class registered with provideModuleScoped, so interface and concrete lookups
        // land on the same builder registration.
        provide(DomainMapper::class.java, DomainMapperBinding, null)
        provide(RoktInitRepository::class.java, RoktInitRepositoryBinding, null)
        provideModuleScoped(RoktInitRepositoryImpl::class.java) {
            RoktInitRepositoryImpl(
                it.get(CoroutineDispatcher::class.java, "IO"),
                it.get(DomainMapper::class.java),
                it.get(RoktNetworkDataSource::class.java)
            )
        }
        provide(RoktLayoutRepository::class.java, RoktLayoutRepositoryBinding, null)
        // The layout repository depends on RoktTimingsRepository, and RoktEventRepositoryImpl
        // depends on this repository, so making this builder ask for RoktEventRepository would
        // form a cycle.
        provideModuleScoped(RoktLayoutRepositoryImpl::class.java) {
            RoktLayoutRepositoryImpl(
                it.get(CoroutineDispatcher::class.java, "IO"),
                it.get(RoktNetworkDataSource::class.java),
                it.get(RoktCacheDataSource::class.java),
                it.get(SessionStore::class.java),
                it.get(RealTimeEventStore::class.java),
                it.get(RoktTimingsRepository::class.java),
                it.get(RoktSdkConfig::class.java),
                it.get(PreferenceUtil::class.java),
                it.get(TimeProvider::class.java)
            )
        }
        provide(RoktSignalViewedRepository::class.java, RoktSignalViewedRepositoryBinding, null)
        provideModuleScoped(RoktSignalViewedRepositoryImpl::class.java) {
            RoktSignalViewedRepositoryImpl(
                it.get(CoroutineDispatcher::class.java, "IO"),
                it.get(RoktEventRepository::class.java)
            )
        }
        provide(RoktDiagnosticRepository::class.java, RoktDiagnosticRepositoryBinding, null)
        provideModuleScoped(RoktDiagnosticRepositoryImpl::class.java) {
            RoktDiagnosticRepositoryImpl(
                it.get(CoroutineDispatcher::class.java, "IO"),
                it.get(RoktNetworkDataSource::class.java),
                it.get(DomainMapper::class.java),
                it.get(SessionStore::class.java)
            )
        }
        provide(RoktTimingsRepository::class.java, RoktTimingsRepositoryBinding, null)
        provideModuleScoped(RoktTimingsRepositoryImpl::class.java) {
            RoktTimingsRepositoryImpl(
                it.get(CoroutineDispatcher::class.java, "IO"),
                it.get(RoktNetworkDataSource::class.java),
                it.get(TimeProvider::class.java)
            )
        }
        provide(RoktFontRepository::class.java, RoktFontRepositoryBinding, null)
        provideModuleScoped(RoktFontRepositoryImpl::class.java) {
            RoktFontRepositoryImpl(it.get(RoktNetworkDataSource::class.java))
        }
        // A CoroutineScope requested without a name resolves through CoroutineScopeBinding to
        // RoktCoroutineApplicationScope, which RoktEventRepositoryImpl receives; the application
        // scope itself takes a separate scope requested as "DIAGNOSTIC".
        provide(CoroutineScope::class.java, CoroutineScopeBinding, null)
        provideModuleScoped(RoktCoroutineApplicationScope::class.java) {
            // Built on the "MAIN" dispatcher rather than "IO" like the repositories, and it needs
            // RoktDiagnosticRepository, so resolving it also resolves that repository and its
            // SessionStore.
            RoktCoroutineApplicationScope(
                it.get(CoroutineDispatcher::class.java, "MAIN"),
                it.get(RoktDiagnosticRepository::class.java),
                it.get(CoroutineScope::class.java, "DIAGNOSTIC"),
                it.get(RoktLifeCycleObserver::class.java)
            )
        }
        provide(RoktEventRepository::class.java, RoktEventRepositoryBinding, null)
        provideModuleScoped(RoktEventRepositoryImpl::class.java) {
            // This builder has the widest set of inputs: resolving it pulls in the application
            // scope and the diagnostic and layout repositories, and those in turn pull in timings,
            // SessionStore and RealTimeEventStore.
            RoktEventRepositoryImpl(
                it.get(CoroutineScope::class.java),
                it.get(CoroutineDispatcher::class.java, "IO"),
                it.get(RoktNetworkDataSource::class.java),
                it.get(RoktDiagnosticRepository::class.java),
                it.get(RoktLayoutRepository::class.java),
                it.get(DomainMapper::class.java),
                it.get(SessionStore::class.java),
                it.get(RealTimeEventStore::class.java)
            )
        }
    }
}
