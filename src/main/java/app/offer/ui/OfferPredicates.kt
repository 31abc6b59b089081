/*
 * Decides whether a list of offer predicates holds for the current offer state, and resolves the
 * deepest first child of a component tree. For each predicate, evaluatePredicates derives a
 * current value and a target from the state, then checks them, mostly through compareValues; the
 * list acts as a logical AND.
 */
package app.offer.ui

import app.creative.ComparisonOperator
import app.creative.ComponentModel
import app.creative.EqualityOperator
import app.creative.ExistenceOperator
import app.creative.OfferPredicate
import app.offers.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * A null on either side always yields false, even for IsNot: IsNot(3, null) is false.
 */
fun compareValues(
    operator: ComparisonOperator,
    left: Int?,
    right: Int?
): Boolean {
    if (left == null || right == null) {
        return false
    } else {
        return when (operator) {
            ComparisonOperator.Is -> left == right
            ComparisonOperator.IsNot -> left != right
            ComparisonOperator.IsBelow -> left < right
            ComparisonOperator.IsAbove -> left > right
        }
    }
}

/**
 * An empty list yields true. Evaluation stops at the first predicate that fails, so later
 * predicates are never examined.
 */
fun evaluatePredicates(predicates: ImmutableList<OfferPredicate>, index: Int, isActive: Boolean, offerState: OfferUiState): Boolean {
    var currentOfferIndex: Int = offerState.currentOfferIndex
    val viewableItems: Int = offerState.viewableItems
    var allMatch: Boolean = true
    for (iteration: OfferPredicate in predicates) {
        // The current value depends on the kind. Counts use currentOfferIndex. Index uses the
        // page, currentOfferIndex / viewableItems truncated (5 / 2 gives 2). A flag uses its own
        // value as 1 or 0. A state value uses customState, or 0 when the key is missing. Ordered
        // index uses the index argument.
        var count: Int? = null
        if (iteration is OfferPredicate.CountCondition) {
            count = currentOfferIndex
        } else if (iteration is OfferPredicate.IndexCondition) {
            // The division is done in doubles, so a viewableItems of zero does not throw: 5 / 0
            // becomes Int.MAX_VALUE and 0 / 0 becomes 0.
            count = (currentOfferIndex.toDouble() / viewableItems.toDouble()).toInt()
        } else if (iteration is OfferPredicate.FlagCondition) {
            count = (if (iteration.value) 1 else 0)
        } else if (iteration is OfferPredicate.StateValueCondition) {
            count = (offerState.customState.get(iteration.key) ?: 0)
        } else if (iteration is OfferPredicate.OrderedIndexCondition) {
            count = index
        }
        val conditionValue: Int = count ?: 0
        val specInputPredicate: Boolean
        if (iteration !is OfferPredicate.OrderedIndexCondition) {
            var conditionIndex: Int? = null
            if (iteration is OfferPredicate.CountCondition) {
                val iteratorofferOfferIndex: Int = offerState.lastOfferIndex
                val comparisonValue: String? = iteration.value
                if (comparisonValue != null) {
                    // A negative target counts back from the last offer: -1 with lastOfferIndex 4
                    // gives -1 + 1 + 4 = 4. A non-numeric string makes toInt throw
                    // NumberFormatException.
                    var comparisonValue_ = comparisonValue.toInt()
                    if (comparisonValue_ < 0) {
                        comparisonValue_ += 1 + iteratorofferOfferIndex
                    }
                    conditionIndex = comparisonValue_
                } else {
                    conditionIndex = null
                }
            } else if (iteration is OfferPredicate.IndexCondition) {
                val lastOfferIndex: Int = offerState.lastOfferIndex
                val viewableItems: Int = offerState.viewableItems
                var index_: Int = iteration.value.toInt()
                // A negative page counts back from the last page: -1 with lastOfferIndex 5 and
                // viewableItems 2 gives -1 + 1 + 2 = 2.
                if (index_ < 0) {
                    index_ += 1 + (lastOfferIndex.toDouble() / viewableItems.toDouble()).toInt()
                }
                conditionIndex = Integer.valueOf(index_) 
            } else if (iteration is OfferPredicate.StateValueCondition) {
                conditionIndex = iteration.value
            }
            
            
            if (iteration is OfferPredicate.FlagCondition) {
                // The flag's own value is compared with isActive, not with the state. With value
                // true, operator Is and isActive false, the result is false.
                val conditionValue: Boolean = conditionValue == 1
                specInputPredicate = when (iteration.operator) {
                    EqualityOperator.Is -> conditionValue == isActive
                    EqualityOperator.IsNot -> conditionValue != isActive
                }
            } else if (iteration is OfferPredicate.CountCondition) {
                specInputPredicate = compareValues(iteration.operator, conditionValue, conditionIndex)
            } else if (iteration is OfferPredicate.IndexCondition) {
                specInputPredicate = compareValues(iteration.operator, conditionValue, conditionIndex)
            } else if (iteration is OfferPredicate.TextExistenceCondition) {
                val specInputPredicate_1: String? = offerState.creativeCopy.get(iteration.key)
                specInputPredicate = when (iteration.operator) {
                    // An empty string counts as absent, the same as a missing key.
                    ExistenceOperator.Exists -> specInputPredicate_1 != null && !specInputPredicate_1.isEmpty()
                    ExistenceOperator.NotExists -> specInputPredicate_1 == null || specInputPredicate_1.isEmpty()
                }
            } else if (iteration is OfferPredicate.BooleanCondition) {
                // The branch is chosen by the operator's declaration order. The first constant
                // keeps the value and the second negates it.
                specInputPredicate = when (iteration.operator.ordinal) {
                    0 -> iteration.value
                    1 -> !iteration.value
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (iteration is OfferPredicate.StateValueCondition) {
                specInputPredicate = compareValues(iteration.operator, conditionValue, conditionIndex)
            } else if (iteration is OfferPredicate.StringEqualityCondition) {
                specInputPredicate = when (iteration.operator) {
                    EqualityOperator.Is -> iteration.left == iteration.right
                    EqualityOperator.IsNot -> iteration.left != iteration.right
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
            
            
        } else {
            // Breakpoints are sorted by their number, and the key's position in that order is the
            // target. With {sm:0, md:600, lg:900} and key md the target is 1, so index 2 with
            // IsAbove is true. A missing key gives -1, then null, so the predicate fails.
            val iOuter: Iterator<Pair<String, Int>> = offerState.breakpoints.toList().sortedWith(object : Comparator<Pair<String, Int>> {
                override fun compare(a: Pair<String, Int>, b: Pair<String, Int>): Int {
                    return kotlin.comparisons.compareValues(a.second, b.second)
                }
            }
            ).iterator()
            var rightIndex: Int = 0
            while (true) {
                if (iOuter.hasNext()) {
                    val text: String = iOuter.next().first
                    if (text != iteration.key) {
                        rightIndex++
                        continue
                    }
                } else {
                    rightIndex = -1
                }
                break
            }
            var iteratorind: Int? = null
            if (rightIndex != -1) {
                iteratorind = rightIndex
            } else {
                iteratorind = null
            }
            specInputPredicate = compareValues(iteration.operator, conditionValue, iteratorind)
        }
        
        
        if (!specInputPredicate) {
            allMatch = false
            break
        }
    }
    return allMatch
}

/**
 * Follows the first child down through nested containers. A container with no children, or with a
 * null first child, is returned itself. For example, container[container[text]] gives text, and
 * container[] gives that container.
 */
fun resolveFirstChild(child: ComponentModel): ComponentModel? {
    if (child is ComponentModel.ContainerNode) {
        val args: ComponentModel.ContainerNode = child
        if (!args.children.isEmpty()) {
            val iteratorjson: app.creative.ComponentModel? = args.children.get(0)
            if (iteratorjson != null) {
                val iteratoriterator: app.creative.ComponentModel? = resolveFirstChild(iteratorjson)
                if (iteratoriterator != null) {
                    return iteratoriterator
                }
            }
        }
    }
    return child
}
