package com.raltetia.core.di

/**
 * Creates its instance on the first request, from the component of that request, and returns the
 * same instance afterwards.
 */
class LazyInstanceHolder<T>(private val factory: Factory<T>) {
    private var instance: Any? = UNINITIALIZED

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getInstance(component: Component): T {
        if (instance === UNINITIALIZED) {
            instance = factory.get(component)
        }
        return instance as T
    }
}
