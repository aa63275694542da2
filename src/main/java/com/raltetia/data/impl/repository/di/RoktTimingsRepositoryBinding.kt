/*
 * Internal Factory mapping RoktTimingsRepository to the component's RoktTimingsRepositoryImpl,
 * which RoktLayoutRepositoryImpl receives through this lookup.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl

internal object RoktTimingsRepositoryBinding : Factory<RoktTimingsRepositoryImpl> {
    override fun get(component: Component): RoktTimingsRepositoryImpl {
        return component.get(RoktTimingsRepositoryImpl::class.java)
    }
}
