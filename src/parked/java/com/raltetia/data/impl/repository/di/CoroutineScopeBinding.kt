package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.data.impl.repository.RoktCoroutineApplicationScope

/**
 * Resolves the unnamed CoroutineScope to the RoktCoroutineApplicationScope registration.
 */
object CoroutineScopeBinding : Factory {
    override fun get(component: Component): Any {
        return component.get(RoktCoroutineApplicationScope::class.java)
    }
}
