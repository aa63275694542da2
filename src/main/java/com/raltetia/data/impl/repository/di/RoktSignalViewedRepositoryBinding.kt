/*
 * Internal Factory resolving RoktSignalViewedRepository by fetching
 * RoktSignalViewedRepositoryImpl, whose builder in turn resolves RoktEventRepository through its
 * own binding.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl

internal object RoktSignalViewedRepositoryBinding : Factory<RoktSignalViewedRepositoryImpl> {
    override fun get(component: Component): RoktSignalViewedRepositoryImpl {
        return component.get(RoktSignalViewedRepositoryImpl::class.java)
    }
}
