package valdabex

import app.keys.CertificateRepository
import com.garsatia.core.utils.keys.Orientation
import com.garsatia.core.utils.keys.UiMode

/**
 * The card schemes' metadata kept by the SDK (CardSchemeRepository).
 */
internal interface CardSchemeStorage {
    /** The scheme's processing-screen image for [orientation] and [theme]; empty when it has none. */
    fun getProcessingImage(
        rid: String,
        orientation: Orientation,
        theme: UiMode,
        sdkEnvironment: CertificateRepository.Environment?,
    ): ByteArray
}
