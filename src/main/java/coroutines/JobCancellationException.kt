package coroutines

import java.util.concurrent.CancellationException

import kotlin.jvm.Transient

/**
 * Indicates that the job was cancelled.
 *
 * @param message detailed message why cancellation happened.
 * @param cause the exception that was the cause why this job was cancelled, if any.
 * @param job the job that was cancelled.
 *
 */
class JobCancellationException(
        message: String?,
        cause: Throwable?,
        @Transient val job: CompletableJob?
) : CancellationException(message) {
    init {
        // The superclass takes only a message, so the cause is attached here.
        if (cause != null) initCause(cause)
    }

    public override fun fillInStackTrace(): Throwable {
        // Cancellation exceptions carry no stack trace
        stackTrace = emptyArray()
        return this
    }

    /**
     * A null job compares as EmptyJob.instance, so a null job and EmptyJob.instance count as the
     * same job.
     */
    override fun equals(other: Any?): Boolean =
            other === this ||
                    other is JobCancellationException &&
                    other.message == message && (other.job ?: EmptyJob.instance) == (job ?: EmptyJob.instance) &&
                    other.cause == cause

    /**
     * Uses the same null-job substitution as equals, so equal exceptions hash alike.
     */
    override fun hashCode(): Int =
            (((message.hashCode() * 31) + (job ?: EmptyJob.instance).hashCode()) * 31) + (cause?.hashCode() ?: 0)

    override fun toString(): String =
            "${super.toString()}; job=${(job ?: EmptyJob.instance)}"
}
