package app.creative

/**
 * How a condition compares its value.
 */
enum class ComparisonOperator {
    Is,
    IsNot,
    IsAbove,
    IsBelow,
}
