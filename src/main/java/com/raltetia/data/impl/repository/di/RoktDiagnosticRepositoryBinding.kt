/*
 * Internal Factory that resolves RoktDiagnosticRepository through RoktDiagnosticRepositoryImpl;
 * the application scope and the event repository both receive it this way.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl

internal object RoktDiagnosticRepositoryBinding : Factory<RoktDiagnosticRepositoryImpl> {
    override fun get(component: Component): RoktDiagnosticRepositoryImpl {
        return component.get(RoktDiagnosticRepositoryImpl::class.java)
    }
}
