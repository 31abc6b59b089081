package app.support

/**
 * Outcome of an SDK request step: [Success] with its data or [Failure] with the exception.
 */
sealed class Result2
