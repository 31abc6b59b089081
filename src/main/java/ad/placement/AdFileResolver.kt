package ad.placement

import com.quarera.ad.data.AdDescription
import java.io.File
import filemanager.AdFileSaver

internal class AdFileResolver(
    private val owner: AdManager,
    private val description: AdDescription
) {
    /**
     * Never returns null. It throws IllegalStateException when neither the queue cache nor the
     * file manager yields a file.
     */
    suspend fun resolve(): File {
        val entry: AdFileCache = owner.downloadQueue
        val file: File? = entry.getCachedFile(description.media.id)
        if (file == null) {
            // Fall back to the file manager when the download queue has nothing cached
            val saver: AdFileSaver = owner.fileManager
            return saver.getAdFile(description) ?: throw IllegalStateException("There is no ad file found")
        }

        return file
    }
}
