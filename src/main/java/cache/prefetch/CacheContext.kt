/*
 * Bundles the file resource provider with a CloseUtils instance and a list of pending suspend
 * actions.
 */
package cache.prefetch

import dispatch.CloseUtils
import resource.FileResourceProvider

class CacheContext(
    val fileResourceProvider: FileResourceProvider
) {
    val dispatchers: CloseUtils = CloseUtils()
    val pending: MutableList<suspend () -> Unit> = mutableListOf()
}
