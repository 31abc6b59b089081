package filemanager

import ad.sdk.AdSdk
import com.quarera.ad.data.AdConfig
import com.quarera.ad.data.AdDescription
import java.io.File
import java.io.InputStream

/**
 * Ad asset files on disk, one file per media id under filesDir/curb_ads.
 */
class AdFileSaver {

    private val directory: File
        get() = File(AdSdk.applicationContext.filesDir, "curb_ads").apply { mkdirs() }

    private fun fileOf(ad: AdDescription) = File(directory, ad.media.id)

    /** The ad's downloaded file, or null when it is not (completely) on disk. */
    fun getAdFile(ad: AdDescription): File? = fileOf(ad).takeIf { it.isFile && it.length() > 0 }

    /**
     * Writes the stream to the ad's file. It is written to a temporary file first, so a broken
     * download never looks complete.
     */
    fun save(ad: AdDescription, input: InputStream): File {
        val target = fileOf(ad)
        val temp = File(directory, "${ad.media.id}.part")
        input.use { source -> temp.outputStream().use { source.copyTo(it) } }
        if (!temp.renameTo(target)) {
            temp.delete()
            throw IllegalStateException("Could not store ad file ${target.name}")
        }
        return target
    }

    /**
     * Called after a new config is stored: files that no stored config refers to any more are
     * removed.
     */
    fun saveConfig(config: AdConfig) {
        val used = (AdSdk.storage.allConfigs() + config).flatMap { it.ads }.map { it.media.id }.toSet()
        directory.listFiles()?.forEach { file ->
            if (file.name !in used) file.delete()
        }
    }

    /** Ads of the config whose file is not on disk. */
    fun absentAds(config: AdConfig): List<AdDescription> = config.ads.filter { getAdFile(it) == null }
}
