/*
 * Downloads one URL through the cache's file provider and picks the method by media type;
 * LoadMediaStep counts a non-null result as success.
 */
package app.media

import model.MediaType

internal class MediaFetcher(private val manager: MediaCache) : (Pair<String, MediaType>) -> Any? {
    override fun invoke(urlMeta: Pair<String, MediaType>): Any? {
        val url = urlMeta.first
        return when (urlMeta.second) {
            MediaType.FILES -> manager.fileResourceProvider().downloadFile(url)
            MediaType.GIF -> manager.fileResourceProvider().downloadGif(url)
            MediaType.IMAGE -> manager.fileResourceProvider().downloadImage(url)
        }
    }
}
