/*
 * Models a validation outcome as Success, Warning or Drop. Each carries its errors, and only Drop
 * also carries a reason.
 */
package core

sealed interface ValidationResult {
    val errors: List<ValidationError>

    data class Success(
        override val errors: List<ValidationError> = emptyList()
    ) : ValidationResult

    data class Warning(
        override val errors: ArrayList<ValidationError>
    ) : ValidationResult

    data class Drop(
        override val errors: List<ValidationError>,
        val reason: DropReason
    ) : ValidationResult
}
