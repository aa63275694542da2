/*
 * Models a condition as one of nine tagged variants, each wrapping a single predicate object under
 * the property "predicate"; kotlinx.serialization picks the variant by matching the class
 * discriminator against each @SerialName.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class WhenPredicate {

    @Serializable
    @SerialName("StaticString")
    public data class StaticString(val predicate: StaticStringPredicate) : WhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    public data class StaticBoolean(val predicate: StaticBooleanPredicate) : WhenPredicate()

    @Serializable
    @SerialName("CreativeCopy")
    public data class CreativeCopy(val predicate: CreativeCopyPredicate) : WhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    public data class Breakpoint(val predicate: BreakpointPredicate) : WhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    public data class DarkMode(val predicate: DarkModePredicate) : WhenPredicate()

    @Serializable
    @SerialName("CustomState")
    public data class CustomState(val predicate: CustomStatePredicate) : WhenPredicate()

    @Serializable
    @SerialName("Progression")
    public data class Progression(val predicate: ProgressionPredicate) : WhenPredicate()

    @Serializable
    @SerialName("Position")
    public data class Position(val predicate: PositionPredicate) : WhenPredicate()

    @Serializable
    @SerialName("DomainState")
    public data class DomainState(
        val predicate: LayoutSchemaDomainStatePredicate
    ) : WhenPredicate()
}
