package image

import android.net.Uri
import okio.ByteString.Companion.decodeBase64
import okio.buffer
import okio.source
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import java.io.ByteArrayInputStream
import coil.ImageLoader
import coil.request.Options

/**
 * A [Fetcher] that creates an image from a `data` URI.
 */
internal class ImageDataFetcher(
    private val data: Uri,
    private val options: Options
) : Fetcher {

    /**
     * Decodes the Base64 or percent-encoded payload in memory and reports the MIME type from the URI header, with the
     * data source MEMORY.
     */
    override suspend fun fetch(): FetchResult {
        // The payload follows the first comma of the URI; it is Base64 only when the header says so.
        val header = data.toString().substringBefore(',')
        val payload = Uri.decode(data.toString().substringAfter(','))
        val bytes = if (header.endsWith(";base64", ignoreCase = true)) {
            payload.decodeBase64()?.toByteArray() ?: ByteArray(0)
        } else {
            payload.toByteArray(Charsets.UTF_8)
        }

        val source = ByteArrayInputStream(bytes).source().buffer()
        val cacheDir = options.context.cacheDir
        // Creates the cache directory first so that it exists before ImageSource receives it.
        cacheDir.mkdirs()
        val metadata = ImageSource(source, cacheDir, null)

        return SourceResult(
            source = metadata,
            mimeType = data.toString().substringAfter(':').substringBefore(';'),
            dataSource = DataSource.MEMORY
        )
    }

    class Factory : Fetcher.Factory<Uri> {

        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (data.scheme != "data") return null
            // For "data:image/png;base64,AAAA" this gives "image/png". A URI without ';' yields
            // the whole remainder, which matches no entry.
            val mimeType = data.toString().substringAfter(':').substringBefore(';')
            // Only the listed image types get a fetcher; anything else returns null.
            if (mimeType in supportedMimeTypes) return ImageDataFetcher(data, options)
            return null
        }

        private companion object {

            /**
             * Image MIME types we allow to parse.
             */
            val supportedMimeTypes: Array<String> = arrayOf("image/png", "image/jpg", "image/jpeg", "image/svg+xml")
        }
    }
}
