/*
 * Wraps exactly one of nine predicate types in a closed, serializable union, so a condition can be
 * encoded and decoded polymorphically. Each variant's serial name is written as the class
 * discriminator, and decoding uses it to choose the subclass before reading that subclass's
 * predicate field.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, every subclass is registered automatically, and an unknown
 * discriminator value makes decoding throw.
 */
@Serializable
@SerialName("com.raltetia.network.model.WhenPredicate")
sealed class WhenPredicate {
    /**
     * Renaming any variant's SerialName changes the encoded form, so data encoded earlier would no
     * longer match.
     */
    @Serializable
    @SerialName("Breakpoint")
    data class Breakpoint(val predicate: BreakpointPredicate) : WhenPredicate()

    @Serializable
    @SerialName("CreativeCopy")
    data class CreativeCopy(val predicate: CreativeCopyPredicate) : WhenPredicate()

    @Serializable
    @SerialName("CustomState")
    data class CustomState(val predicate: CustomStatePredicate) : WhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    data class DarkMode(val predicate: DarkModePredicate) : WhenPredicate()

    @Serializable
    @SerialName("DomainState")
    data class DomainState(val predicate: LayoutSchemaDomainStatePredicate) : WhenPredicate()

    @Serializable
    @SerialName("Position")
    data class Position(val predicate: PositionPredicate) : WhenPredicate()

    @Serializable
    @SerialName("Progression")
    data class Progression(val predicate: ProgressionPredicate) : WhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    data class StaticBoolean(val predicate: StaticBooleanPredicate) : WhenPredicate()

    /**
     * Each variant, this one included, serializes only its single predicate property next to the
     * discriminator.
     */
    @Serializable
    @SerialName("StaticString")
    data class StaticString(val predicate: StaticStringPredicate) : WhenPredicate()
}
