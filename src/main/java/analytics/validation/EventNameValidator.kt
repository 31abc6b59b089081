/*
 * Checks an incoming event name against an AnalyticsConfig and returns the cleaned name with a
 * success, warning or drop result. validate first runs the private sanitize step, which trims,
 * strips configured characters and truncates. It then turns each recorded sanitize reason into a
 * warning before deciding whether the cleaned name must be dropped. Whatever the outcome, its
 * errors go to the ErrorReporter and are logged before the ValidatedEvent is returned.
 */
package analytics.validation

import com.clevertap.android.sdk.Logger
import core.AnalyticsConfig
import core.DropReason
import core.ErrorFactory
import core.ErrorReporter
import core.ErrorType
import core.ValidationError
import core.ValidationResult
import sanitizer.SanitizeReason
import sanitizer.SanitizedInput
import sanitizer.ValidatedEvent
import sanitizer.ValidationLogger
import text.TextNormalizer

class EventNameValidator(
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) {

    fun validate(
        eventName: String?,
        config: AnalyticsConfig
    ): ValidatedEvent {
        val input: SanitizedInput = sanitize(eventName, config)
        val errors: MutableList<ValidationError> = mutableListOf()
        val originalValue: String? = input.original
        val sanitizedValue: String = input.sanitized
        // A null name is dropped at once, and since sanitize gives it no reasons, EVENT_NAME_NULL
        // is its only error.
        val validationResult = when {
            originalValue == null -> {
                errors.add(ErrorFactory.createError(ErrorType.EVENT_NAME_NULL))
                ValidationResult.DropResult(errors, DropReason.NULL_EVENT_NAME)
            }

            else -> {
                // Reasons come from a mutableSetOf, which keeps insertion order, and sanitize adds
                // the removed-characters reason before the truncation reason, so when both occur
                // the character warning is listed first.
                input.reasons.forEach { reason ->
                    when (reason) {
                        SanitizeReason.TRUNCATED_TO_MAX_LENGTH -> {
                            errors.add(
                                ErrorFactory.createError(
                                    ErrorType.EVENT_NAME_TOO_LONG,
                                    originalValue,
                                    config.maxNameLength?.toString() ?: "unknown",
                                    sanitizedValue
                                )
                            )
                        }

                        SanitizeReason.INVALID_CHARACTERS_REMOVED -> {
                            errors.add(
                                ErrorFactory.createError(
                                    ErrorType.EVENT_NAME_INVALID_CHARACTERS,
                                    originalValue,
                                    sanitizedValue
                                )
                            )
                        }
                    }
                }
                when {
                    // An empty result drops the event but keeps any earlier warnings in the list.
                    // For example, "  ##  " with '#' configured as sensitive trims to "##",
                    // filters to "" and ends with INVALID_CHARACTERS plus EVENT_NAME_NULL. A
                    // whitespace-only name also lands here, with no sanitize reason.
                    sanitizedValue.isEmpty() -> {
                        errors.add(
                            ErrorFactory.createError(
                                ErrorType.EVENT_NAME_NULL
                            )
                        )
                        ValidationResult.DropResult(errors, DropReason.NULL_EVENT_NAME)
                    }

                    // Both sides are compared in normalized form, and a null list counts as no
                    // match. This check runs before the tags check, so a name found in both lists
                    // is reported as restricted.
                    config.allowedKeys?.any { key ->
                        TextNormalizer.normalize(sanitizedValue) == TextNormalizer.normalize(
                            key
                        )
                    } ?: false -> {
                        errors.add(
                            ErrorFactory.createError(
                                ErrorType.RESTRICTED_EVENT_NAME,
                                sanitizedValue
                            )
                        )
                        ValidationResult.DropResult(errors, DropReason.RESTRICTED_EVENT_NAME)
                    }

                    config.tags?.any { key ->
                        TextNormalizer.normalize(sanitizedValue) == TextNormalizer.normalize(
                            key
                        )
                    } ?: false -> {
                        errors.add(
                            ErrorFactory.createError(
                                ErrorType.DISCARDED_EVENT_NAME,
                                sanitizedValue
                            )
                        )
                        ValidationResult.DropResult(errors, DropReason.DISCARDED_EVENT_NAME)
                    }

                    else -> {
                        // Reached only when nothing forced a drop: an empty error list means
                        // success, otherwise the sanitize warnings are returned alongside the
                        // cleaned name.
                        if (errors.isEmpty()) ValidationResult.SuccessResult(null)
                        else ValidationResult.WarningResult(errors)
                    }
                }
            }
        }

        // Reporting and logging happen on every path, drops included.
        errorReporter.report(validationResult.errors)
        ValidationLogger.logValidation(logger, "EventNameValidation", validationResult)

        // The cleaned value is returned even for drops, and it is the empty string for a null
        // name.
        return ValidatedEvent(
            sanitizedValue = sanitizedValue,
            result = validationResult
        )
    }

    //  Sanitize
    private fun sanitize(
        eventName: String?,
        config: AnalyticsConfig
    ): SanitizedInput {
        // A null input yields an empty sanitized value with no reasons, and validate relies on
        // original being null to choose the null drop.
        if (eventName == null) {
            return SanitizedInput(
                original = null,
                sanitized = "",
                reasons = emptySet()
            )
        }
        val reasons = mutableSetOf<SanitizeReason>()
        var value: String = eventName.trim()
        //  invalid characters
        config.sensitiveChars?.let { invalidChars ->
            val filtered: String = value.filterNot { invalidChars.contains(it) }
            // A reason is recorded only when filtering actually removed something.
            if (filtered != value) {
                reasons.add(SanitizeReason.INVALID_CHARACTERS_REMOVED)
                value = filtered
            }
        }

        //  truncate
        config.maxNameLength?.let { maxLength ->
            if (value.length > maxLength) {
                reasons.add(SanitizeReason.TRUNCATED_TO_MAX_LENGTH)
                // Length is counted in chars; with maxNameLength 5, "abcd efg" is cut to "abcd ".
                value = value.substring(0, maxLength)
            }
        }
        // The second trim removes whitespace exposed by filtering or truncation, so "abcd "
        // becomes "abcd" and the result can end up shorter than maxNameLength. original keeps the
        // untrimmed input.
        value = value.trim()
        return SanitizedInput(
            original = eventName,
            sanitized = value,
            reasons = reasons
        )
    }
}
