/*
 * Pairs text styling with offer predicates and an integer transition duration.
 */
package app.creative

import kotlinx.collections.immutable.ImmutableList

public data class ConditionalTransitionTextStyling(
    val textStyles: TextStylingUiProperties,
    val predicates: ImmutableList<OfferPredicate>,
    val duration: Int
)
