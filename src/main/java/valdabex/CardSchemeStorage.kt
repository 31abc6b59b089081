package valdabex

import app.keys.CertificateRepository
import com.garsatia.core.initialization.model.DirectoryServer
import com.garsatia.core.utils.keys.Orientation
import com.garsatia.core.utils.keys.UiMode
import com.garsatia.sharedtemp.model.schemes.NewCardScheme

/**
 * The card schemes' metadata kept by the SDK (CardSchemeRepository).
 */
internal interface CardSchemeStorage {
    var schemes: List<NewCardScheme>
    fun init(sdkEnvironment: CertificateRepository.Environment)
    fun fetchExpiredSchemeIds(scheduledRidDirectoryServerMap: LinkedHashMap<String, DirectoryServer>, ridsToUpdate: List<String>): Array<String>
    fun updateSchemes(schemes: List<NewCardScheme>, environment: CertificateRepository.Environment)
    fun removeUnlistedSchemes(emvSchemes: List<String>, environment: CertificateRepository.Environment)
    fun removeSchemes(rids: List<String>?, environment: CertificateRepository.Environment)
    /** The scheme's processing-screen image for [orientation] and [theme]; empty when it has none. */
    fun getProcessingImage(
        rid: String,
        orientation: Orientation,
        theme: UiMode,
        sdkEnvironment: CertificateRepository.Environment?,
    ): ByteArray
}
