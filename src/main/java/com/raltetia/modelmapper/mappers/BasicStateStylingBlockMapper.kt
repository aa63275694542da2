package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock

/**
 * Narrows every state of a styling block to one style group through the selector, which alone
 * decides the group; nothing is validated or defaulted here. States absent from the block stay
 * absent, and a state whose style lacks the group maps to null. The default state keeps the
 * block's shape, so when the default style lacks the group its slot holds null at run time and
 * readers of the narrowed default must treat it as optional.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> BasicStateStylingBlock<T>.toBasicStateStylingBlock(selector: (T) -> R?): BasicStateStylingBlock<R> =
    BasicStateStylingBlock(
        default = selector(default) as R,
        pressed = pressed?.let(selector),
        hovered = hovered?.let(selector),
        focussed = focussed?.let(selector),
        disabled = disabled?.let(selector),
    )
