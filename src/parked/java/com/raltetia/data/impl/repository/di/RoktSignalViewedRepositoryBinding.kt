package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl

/**
 * Resolves RoktSignalViewedRepository by delegating to the RoktSignalViewedRepositoryImpl
 * registration.
 */
object RoktSignalViewedRepositoryBinding : Factory {
    override fun get(component: Component): Any {
        return component.get(RoktSignalViewedRepositoryImpl::class.java)
    }
}
