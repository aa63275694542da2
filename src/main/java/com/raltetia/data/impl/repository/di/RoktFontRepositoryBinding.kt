/*
 * Public Factory that resolves RoktFontRepository by returning the component's
 * RoktFontRepositoryImpl, which is built from the network data source alone.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl

object RoktFontRepositoryBinding : Factory<RoktFontRepositoryImpl> {
    override fun get(component: Component): RoktFontRepositoryImpl {
        return component.get(RoktFontRepositoryImpl::class.java)
    }
}
