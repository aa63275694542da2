/*
 * Represents a when-condition for an outer layout as one of six variants, each wrapping one
 * predicate object, with kotlinx.serialization picking the variant by class discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, decoding accepts only the six SerialName values below.
 */
@Serializable
public sealed class OuterLayoutWhenPredicate {
    /**
     * The wire format uses these SerialName strings, so changing one breaks existing payloads.
     */
    @Serializable
    @SerialName("StaticBoolean")
    public data class StaticBoolean(val predicate: StaticBooleanPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    public data class StaticString(val predicate: StaticStringPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    public data class DarkMode(val predicate: DarkModePredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    public data class Breakpoint(val predicate: BreakpointPredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    public data class CustomState(val predicate: CustomStatePredicate) : OuterLayoutWhenPredicate()

    @Serializable
    @SerialName("Progression")
    public data class Progression(val predicate: ProgressionPredicate) : OuterLayoutWhenPredicate()
}
