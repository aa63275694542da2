package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl

/**
 * Resolves RoktLayoutRepository by delegating to the RoktLayoutRepositoryImpl registration.
 */
object RoktLayoutRepositoryBinding : Factory {
    override fun get(component: Component): Any {
        return component.get(RoktLayoutRepositoryImpl::class.java)
    }
}
