package com.raltetia.core.di

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Base class that should be used to delcare [Factory] methods required to build the [Component].
 *
 * A [Factory] can be started by the [provide] method.
 */
@Suppress("UNCHECKED_CAST")
abstract class Module {

    /**
     * Keyed by type and name together; registering the same pair again replaces the earlier
     * factory.
     */
    private val typeFactories = mutableMapOf<Pair<Class<*>, String?>, Factory<*>>()
    private val lock = ReentrantLock()

    fun <T> get(type: Class<T>, name: String? = null): Factory<T>? {
        // Returns null when nothing is registered for this exact type and name pair.
        return typeFactories[type to name] as Factory<T>?
    }

    fun <T> provide(
        type: Class<T>,
        factory: Factory<T>,
        name: String? = null
    ) {
        typeFactories[type to name] = factory
    }

    /**
     * Registers a factory that creates its instance once and returns the same instance afterwards.
     * With [lazy] the instance is kept by a [LazyInstanceHolder].
     */
    fun <T> provideModuleScoped(
        type: Class<T>,
        name: String? = null,
        lazy: Boolean = false,
        factory: Factory<T>
    ) = lock.withLock {
        typeFactories[type to name] = if (lazy) {
            val holder = LazyInstanceHolder(factory)
            Factory { component -> holder.getInstance(component) }
        } else {
            // A sentinel marks "not yet created", so a factory that returns null is cached too and
            // runs only once.
            var instance: Any? = UNINITIALIZED
            Factory { component ->
                if (instance === UNINITIALIZED) {
                    instance = factory.get(component)
                }
                instance as T
            }
        }
    }

    /**
     * The method helps to provide a new dependency within a module.
     *
     * @param factory factory method to get a new instance for the provided dependency
     */
    inline fun <reified T> Module.provide(
        noinline factory: (component: Component) -> T,
        name: String? = null
    ) {
        provide(T::class.java, factory, name)
    }

    /**
     * Help to bind a dependency to super class/interface.
     */
    inline fun <reified R : Any, reified P : R> Module.bind(name: String? = null) {
        // P is looked up from the component on every call, so whether R yields a shared instance
        // depends on how P was registered.
        provide(R::class.java, { it.get<P>(P::class.java) }, name)
    }

    inline fun <reified T> Module.provideModuleScoped(
        name: String? = null,
        lazy: Boolean = false,
        noinline factory: (component: Component) -> T
    ) {
        provideModuleScoped(T::class.java, name, lazy, factory)
    }
}
