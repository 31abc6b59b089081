/*
 * Pairs a modifier with offer predicates and an integer transition duration.
 */
package app.creative

import kotlinx.collections.immutable.ImmutableList

public data class ConditionalTransitionModifier(
    val modifier: SheetItem,
    val predicates: ImmutableList<OfferPredicate>,
    val duration: Int
)
