/*
 * Assembles the marketing variant's component from one MarketingModule, built from the offer and
 * state map, plus the given LayoutComponent.
 */
package com.raltetia.roktux.di.variants.marketing

import com.raltetia.core.di.Component
import com.raltetia.roktux.di.layout.LayoutComponent

class MarketingComponent(
    component: LayoutComponent,
    currentOffer: Int,
    customStates: Map<String, Int>
) : Component(
        modules = listOf(
            MarketingModule(currentOffer, customStates)
        ),
        components = listOf(
            component // Inherit dependencies from the layout component
        )
    )
