package app.creative

/**
 * Whether a condition asks for a value to be present (non-empty) or absent.
 */
enum class ExistenceOperator {
    Exists,
    NotExists,
}
