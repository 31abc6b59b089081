/*
 * Runs when a size request is canceled and detaches its pre-draw listener.
 */
package app.sizing

import android.view.ViewTreeObserver

internal class PreDrawCancel(
    private val sizeResolver: ViewSizeResolver<*>,
    private val viewTreeObserver: ViewTreeObserver,
    private val preDrawListener: SizeOnPreDrawListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        val preDrawListener = preDrawListener
        val sizeResolver = sizeResolver
        val viewTreeObserver = viewTreeObserver
        // A dead observer throws on removal, so the listener is taken off the view's current
        // observer instead.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        } else {
            sizeResolver.view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }
}
