/*
 * Factory that answers a CoroutineScope lookup by fetching RoktCoroutineApplicationScope from the
 * component, so both lookups reach one registration.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope

object CoroutineScopeBinding : Factory<RoktCoroutineApplicationScope> {
    override fun get(component: Component): RoktCoroutineApplicationScope {
        return component.get(RoktCoroutineApplicationScope::class.java)
    }
}
