/*
 * Internal Factory mapping RoktEventRepository to the component's RoktEventRepositoryImpl;
 * RoktSignalViewedRepositoryImpl gets its event repository through this lookup.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl

internal object RoktEventRepositoryBinding : Factory<RoktEventRepositoryImpl> {
    override fun get(component: Component): RoktEventRepositoryImpl {
        return component.get(RoktEventRepositoryImpl::class.java)
    }
}
