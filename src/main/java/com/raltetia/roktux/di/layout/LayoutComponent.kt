package com.raltetia.roktux.di.layout

import com.raltetia.core.di.Component
import com.raltetia.core.di.Module

/**
 * Scope of one layout; the variant components built for its offers inherit from it.
 */
class LayoutComponent(
    modules: List<Module> = emptyList(),
    components: List<Component> = emptyList(),
) : Component(modules, components)
