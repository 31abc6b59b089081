/*
 * Reloads the given url id on the owner with the stored reload flag.
 */
package app.offers

internal class PluginUrlCallback(
    private val owner: LayoutViewModel,
    private val reload: Boolean,
) : (String) -> Unit {
    override fun invoke(urlId: String) {
        owner.reloadUrl(urlId, reload)
    }
}
