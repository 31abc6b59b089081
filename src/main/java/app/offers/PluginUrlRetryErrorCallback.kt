/*
 * On a retry error, reloads the id fixed at construction, then reports the error.
 */
package app.offers

internal class PluginUrlRetryErrorCallback(
    private val owner: LayoutViewModel,
    private val urlId: String,
    private val reload: Boolean,
) : (String, Throwable) -> Unit {
    override fun invoke(
        urlId: String,
        error: Throwable,
    ) {
        // The urlId argument is ignored in favor of this.urlId.
        owner.reloadUrl(this.urlId, reload)
        owner.handleError(error)
    }
}
