/*
 * Internal Factory mapping RoktLayoutRepository to RoktLayoutRepositoryImpl from the component;
 * RoktEventRepositoryImpl receives the layout repository through this lookup.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl

internal object RoktLayoutRepositoryBinding : Factory<RoktLayoutRepositoryImpl> {
    override fun get(component: Component): RoktLayoutRepositoryImpl {
        return component.get(RoktLayoutRepositoryImpl::class.java)
    }
}
