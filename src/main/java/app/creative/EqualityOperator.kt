package app.creative

/**
 * Whether a condition asks for its two sides to be equal or to differ.
 */
enum class EqualityOperator {
    Is,
    IsNot,
}
