/*
 * Measures a view and suspends until a pre-draw pass when the size is not known yet. A
 * cancellation hook removes the listener again.
 */
package app.sizing

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that returns the size of any [View].
 *
 * @param view The view to measure.
 */
class ViewSizeResolver<T : View>(
    override val view: T
) : ViewSizeResolver2<T> {

    override suspend fun size(): Size {
        // A non-null result from resolveSize is returned without waiting.
        resolveSize(this)?.let { return it }

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = SizeOnPreDrawListener(
                sizeResolver = this,
                viewTreeObserver = viewTreeObserver,
                continuation = continuation,
            )
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // If the request is canceled, this removes the pre-draw listener, so no listener is
            // left on the observer.
            continuation.invokeOnCancellation(
                PreDrawCancel(
                    sizeResolver = this,
                    viewTreeObserver = viewTreeObserver,
                    preDrawListener = preDrawListener,
                ),
            )
        }
    }

    override fun equals(other: Any?) = this === other ||
        other is ViewSizeResolver<*> &&
        view == other.view

    /**
     * Uses only the view's hash plus a constant, which keeps it consistent with equals, since
     * equals compares only the view.
     */
    override fun hashCode() = 31 * view.hashCode() + true.hashCode()
}
