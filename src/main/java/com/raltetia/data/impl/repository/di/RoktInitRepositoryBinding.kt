/*
 * Public Factory mapping RoktInitRepository to the component's RoktInitRepositoryImpl
 * registration; it adds nothing beyond that single lookup.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl

object RoktInitRepositoryBinding : Factory<RoktInitRepositoryImpl> {
    override fun get(component: Component): RoktInitRepositoryImpl {
        return component.get(RoktInitRepositoryImpl::class.java)
    }
}
