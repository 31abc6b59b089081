/*
 * Calls the owner's result callback with its title, both read at invocation time.
 */
package app.challenge

internal class CallbackInvoker(
    private val owner: CustomTabsContract
) : () -> Unit {
    override fun invoke() {
        owner.onResult(owner.title)
    }
}
