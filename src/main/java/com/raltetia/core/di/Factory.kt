package com.raltetia.core.di

/**
 * Builds one dependency, looking up what it needs through the component it is asked from.
 */
fun interface Factory<out T> {
    fun get(component: Component): T
}
