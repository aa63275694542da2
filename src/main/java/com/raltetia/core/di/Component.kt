package com.raltetia.core.di

/**
 * A scope of dependencies: its own modules are asked first, in order, then the components it
 * inherits from. A type and name that nothing registers is an error.
 */
open class Component(
    private val modules: List<Module> = emptyList(),
    private val components: List<Component> = emptyList(),
) {
    fun <T> get(type: Class<T>, name: String? = null): T {
        val factory = find(type, name)
            ?: throw IllegalStateException("No binding for ${type.name}" + (name?.let { " named $it" } ?: ""))
        return factory.get(this)
    }

    private fun <T> find(type: Class<T>, name: String?): Factory<T>? {
        modules.forEach { module -> module.get(type, name)?.let { return Factory { _ -> it.get(this) } } }
        components.forEach { component -> component.find(type, name)?.let { return it } }
        return null
    }
}
