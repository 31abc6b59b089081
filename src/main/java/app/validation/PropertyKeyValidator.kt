/*
 * Cleans a property key and grades the result. Null becomes empty and the key is trimmed.
 * Characters outside config.allowedChars are removed, the key is cut to config.maxEvents
 * characters, and a final trim follows. A key empty at either check gives a drop result with an
 * EMPTY_KEY_ABORT error. Otherwise each recorded sanitize reason adds an error, giving a warning
 * result, or a success result when none exist. Every result is reported and logged, then returned
 * with the cleaned key.
 */
package app.validation

import com.clevertap.android.sdk.Logger
import core.AnalyticsConfig
import core.DropReason
import core.ErrorFactory
import core.ErrorReporter
import core.ErrorType
import core.ValidationError
import core.ValidationResult
import keyvalidation.Change
import keyvalidation.KeyState
import keyvalidation.SanitizeReason
import keyvalidation.SanitizedInput
import keyvalidation.ValidatedProperty
import keyvalidation.ValidationLogger

class PropertyKeyValidator(
    private val errorReporter: ErrorReporter,
    private val logger: Logger) {

    fun validate(input: String?, config: AnalyticsConfig): ValidatedProperty {
        // Null input is treated as empty, so it ends as a dropped key rather than throwing.
        val safeInput = input ?: ""
        // Trimming is silent: it never adds a sanitize reason on its own.
        var current = safeInput.trim()
        val initialChanges = mutableSetOf<Change>()

        // A key that is blank after the first trim skips sanitizing and is marked empty.
        val initialState = if (current.isEmpty()) {
            SanitizedInput(
                original = safeInput,
                sanitized = "",
                changes = emptySet(),
                isEmpty = true,
                emptyReason = KeyState.EMPTY_KEY
            )
        } else {
            val reasons = mutableListOf<SanitizeReason>()

            // Step 2: Strip Invalid Characters
            config.allowedChars?.let { allowed ->
                val sanitized = current.filter { it in allowed }
                // A null allowedChars skips this step; with only letters allowed, "a-b" becomes
                // "ab".
                if (sanitized != current) {
                    reasons.add(SanitizeReason.INVALID_CHARACTERS_REMOVED)
                    current = sanitized
                }
            }

            // Step 3: Trim to max key length
            config.maxEvents?.let { max ->
                if (current.length > max) {
                    reasons.add(SanitizeReason.TRUNCATED_TO_MAX_LENGTH)
                    // maxEvents serves as the key length limit here; a limit of 3 turns "abcdef"
                    // into "abc".
                    current = current.substring(0, max)
                }
            }

            // Trimming again is needed because removing characters or cutting can expose spaces at
            // the ends; an empty outcome discards the reasons gathered so far.
            val finalSanitized = current.trim()
            if (finalSanitized.isEmpty()) {
                SanitizedInput(
                    original = safeInput,
                    sanitized = "",
                    changes = emptySet(),
                    isEmpty = true,
                    emptyReason = KeyState.EMPTY_KEY
                )
            } else {
                // The Change keeps the raw input as original, so its messages show whitespace that
                // was trimmed as well.
                if (finalSanitized != safeInput && reasons.isNotEmpty()) {
                    initialChanges.add(Change(
                        original = safeInput,
                        sanitized = finalSanitized,
                        reasons = reasons
                    ))
                }
                SanitizedInput(
                    original = safeInput,
                    sanitized = finalSanitized,
                    changes = initialChanges,
                    isEmpty = false,
                    emptyReason = null
                )
            }
        }

        val result = run {
            val errors = mutableListOf<ValidationError>()

            // Empty keys get a single abort error; sanitize reasons are never reported for them.
            if (initialState.isEmpty) {
                errors.add(
                    ErrorFactory.createError(
                    type = ErrorType.EMPTY_KEY_ABORT
                ))

                ValidationResult.DropResult(
                    errors = errors,
                    reason = DropReason.EMPTY_KEY
                )
            } else {

                // At most one Change exists, with reasons in the order characters then length, so
                // errors follow that order.
                initialState.changes.forEach { change ->
                    change.reasons.forEach { reason ->
                        when (reason) {
                            SanitizeReason.INVALID_CHARACTERS_REMOVED -> errors.add(
                                ErrorFactory.createError(
                                    type = ErrorType.KEY_INVALID_CHARACTERS,
                                    params = arrayOf(change.original,change.sanitized),
                                )
                            )

                            // The limit is read from config again for the message; params are
                            // original, limit and sanitized key.
                            SanitizeReason.TRUNCATED_TO_MAX_LENGTH -> config.maxEvents?.let { max ->
                                errors.add(
                                    ErrorFactory.createError(
                                        type = ErrorType.KEY_LENGTH_EXCEEDED,
                                        params = arrayOf(change.original,max.toString(),change.sanitized),
                                    )
                                )
                            }
                        }
                    }
                }

                // With nothing changed, success carries null errors rather than an empty list.
                if (errors.isEmpty()) {
                    ValidationResult.SuccessResult(
                        errors = null
                    )
                } else {
                    ValidationResult.WarningResult(
                        errors = errors
                    )
                }
            }
        }

        // Send telemetry & return
        errorReporter.report(result.errors)
        // Drops and successes are logged as well as warnings, under the same tag.
        ValidationLogger.log(logger,"PropertyKeyValidation", result)
        // For a drop result the returned key is an empty string.
        return ValidatedProperty(initialState.sanitized, result)
    }
}
