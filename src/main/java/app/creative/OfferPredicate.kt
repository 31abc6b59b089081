package app.creative

/**
 * One condition of a conditional transition, evaluated against the offer state.
 */
sealed class OfferPredicate {
    /** Compares the current offer index with value; a negative value counts back from the last offer. */
    data class CountCondition(val operator: ComparisonOperator, val value: String?) : OfferPredicate()

    /** Compares the current page with value; a negative value counts back from the last page. */
    data class IndexCondition(val operator: ComparisonOperator, val value: String) : OfferPredicate()

    /** Compares value with whether the component is active. */
    data class FlagCondition(val operator: EqualityOperator, val value: Boolean) : OfferPredicate()

    /** Compares the custom state under key with value. */
    data class StateValueCondition(val key: String, val operator: ComparisonOperator, val value: Int?) :
        OfferPredicate()

    /** Compares the component's index with the rank of the breakpoint key. */
    data class OrderedIndexCondition(val key: String, val operator: ComparisonOperator) : OfferPredicate()

    /** Checks whether the creative copy under key exists. */
    data class TextExistenceCondition(val key: String, val operator: ExistenceOperator) : OfferPredicate()

    /** Holds when value is true (Is) or false (IsNot). */
    data class BooleanCondition(val operator: EqualityOperator, val value: Boolean) : OfferPredicate()

    /** Compares two strings. */
    data class StringEqualityCondition(val left: String?, val right: String?, val operator: EqualityOperator) :
        OfferPredicate()
}
