/*
 * Adapts a lambda into a Cancellable whose cancel just invokes it.
 */
package app.callbacks

class FunctionCancellable constructor(private val cancellation: () -> Unit) : Cancellable {
    override fun cancel() {
        cancellation.invoke()
    }
}
