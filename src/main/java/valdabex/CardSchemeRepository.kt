/*
 * Keeps an in-memory list of card schemes and mirrors it in a key-value store, under a key built
 * from CARD_SCHEMES and the environment token. The list starts empty, so init must run first for
 * saved schemes to be seen. updateSchemes and removeSchemes each copy the current list, change the
 * copy, encode it, write it, then swap it in; removeUnlistedSchemes hands its leftover rids to
 * removeSchemes. fetchExpiredSchemeIds compares the stored schemes with directory-server data to
 * pick rids to refresh. getProcessingImage chooses a logo variant by orientation and theme and
 * decodes it from Base64.
 */
package valdabex

import android.util.Base64
import app.events.MobileEventsManager2
import app.secure.prefs.KeyValueStore
import com.garsatia.core.initialization.model.DirectoryServer
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import com.garsatia.threeDS2.main.common.utils.reports.ValdaBexMetadataUpdateFailed
import codec.CardSchemeCodecs
import com.garsatia.core.utils.keys.Orientation as ClientState
import com.garsatia.core.utils.keys.UiMode as ThemeMode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import com.garsatia.sharedtemp.model.EncoderDecoderContract as EncoderDecoder
import app.keys.CertificateRepository

internal class CardSchemeRepository(
    private val logger: logging.Logger,
    private val encoderDecoder: EncoderDecoder,
    private val preferences: KeyValueStore,
    private val mobileEventsManager: MobileEventsManager2

) : CardSchemeStorage, MobileEventsManager2 by mobileEventsManager {

    /**
     * Always replaced as a whole list, never changed in place, by init, updateSchemes and
     * removeSchemes.
     */
    override var schemes: List<NewCardScheme> = emptyList()

    override fun init(sdkEnvironment: CertificateRepository.Environment) {
        try {
            logger.e(tag, "fetchValdaBexMetadata called")
            val data = try {
                val storageKey = "${CARD_SCHEMES}${sdkEnvironment.token}"
                // A read failure becomes null, so the list is reset to empty rather than kept.
                preferences.readString(storageKey, SDK_KEY_ALIAS)
            } catch (ex: Exception) {
                null
            }
            val decoded = if (data != null) CardSchemeCodecs.codec.decodeFromString<List<NewCardScheme>>(data) else null
            // Missing data empties the list, while a decode failure jumps to the outer catch and
            // leaves the list as it was.
            schemes = decoded ?: emptyList()
        } catch (ex: Exception) {
            // keeps the schemes loaded so far
            logger.e(tag, "Failed to read the stored schemes: $ex")
        }
    }

    override fun fetchExpiredSchemeIds(
        scheduledRidDirectoryServerMap: LinkedHashMap<String, DirectoryServer>,
        ridsToUpdate: List<String>
    ): Array<String> {
        logger.e(tag, "fetchExpiredAndMissingCardSchemeIds called")
        val rids = mutableListOf<String>()
        var schemeIds: MutableList<String> = mutableListOf()
        // With nothing stored, every requested rid is returned. Otherwise the result is the
        // requested rids missing from storage plus the stored schemes that IsCertificateMissing
        // flags; expired rids are gathered separately in rids.
        schemeIds = if (schemes.isEmpty()) {
            schemeIds.addAll(ridsToUpdate)
            schemeIds
        } else {
            // check missing ridsToUpdate
            val schemeRids = schemes.map { it.rid }
            val missingRids = ridsToUpdate.filter { !schemeRids.contains(it) }
            val missingCertificateRids = schemes.asSequence()
                .filter(IsCertificateMissing())
                .map(SchemeRidMapper())
                .toList()
            // add back the schemes that are expired for their directory server
            for (scheme in schemes) {
                // A rid that is not in the map is checked with an empty kid and a version of 0.
                val kid = scheduledRidDirectoryServerMap[scheme.rid]?.kid ?: ""
                val latestVersion = scheduledRidDirectoryServerMap[scheme.rid]?.latestVersion ?: 0L
                val isSchmeExpired = scheme.isCardSchemeExpired(kid = kid, certificateVersion = latestVersion)
                if (isSchmeExpired) rids.add(scheme.rid)

            }
            missingRids.plus(missingCertificateRids)
                .toMutableList()
        }
        // removing duplicate rids
        schemeIds = ((schemeIds - rids.toSet()).toMutableList() + rids).toSet().toTypedArray().toMutableList()
        return schemeIds.toTypedArray()
    }

    override fun getProcessingImage(
        rid: String,
        orientation: ClientState,
        uiMode: ThemeMode,
        environment: CertificateRepository.Environment?
    ): ByteArray {
        // A null environment leaves scheme null, so the method returns an empty array.
        val scheme = environment?.let {
            logger.e(tag, "fetchCardSchemeById called")
            schemes.firstOrNull { it.rid == rid }
        }
        // Each branch tries PNG before SVG. Dark portrait falls back to light portrait, and
        // landscape of either mode falls back to light portrait, never to light landscape.
        val logo = if (orientation is ClientState.Portrait) {
            if (uiMode is ThemeMode.Light) {
                scheme?.sdkLogos?.png?.portrait?.light
                    ?: scheme?.sdkLogos?.svg?.portrait?.light
            } else {
                scheme?.sdkLogos?.png?.portrait?.dark
                    ?: scheme?.sdkLogos?.svg?.portrait?.dark
                    ?: scheme?.sdkLogos?.png?.portrait?.light
                    ?: scheme?.sdkLogos?.svg?.portrait?.light
            }
        } else {
            if (uiMode is ThemeMode.Light) {
                scheme?.sdkLogos?.png?.landscape?.light
                    ?: scheme?.sdkLogos?.svg?.landscape?.light
                    ?: scheme?.sdkLogos?.png?.portrait?.light
                    ?: scheme?.sdkLogos?.svg?.portrait?.light
            } else {
                scheme?.sdkLogos?.png?.landscape?.dark
                    ?: scheme?.sdkLogos?.svg?.landscape?.dark
                    ?: scheme?.sdkLogos?.png?.portrait?.light
                    ?: scheme?.sdkLogos?.svg?.portrait?.light
            }
        }
        if (logo != null) {
            // The logo is Base64 text; with no logo the method returns an empty array.
            Base64.decode(logo, Base64.DEFAULT)?.let {
                return it
            }
        }
        return byteArrayOf()
    }

    override fun updateSchemes(
        schemes: List<NewCardScheme>,
        environment: CertificateRepository.Environment
    ) {
        try {
            logger.e(tag, "updateStorage called")
            // Each incoming scheme removes the first stored scheme with the same rid and is
            // appended; for example, stored [A1,B] with incoming [A2] gives [B,A2].
            val updatedList = ArrayList<NewCardScheme>().apply {
                addAll(this@CardSchemeRepository.schemes)
                for (scheme in schemes) {
                    val matchingSchemeIndex = firstOrNull { it.rid == scheme.rid }
                    matchingSchemeIndex?.let { remove(it) }
                    add(scheme)
                }
            }
            try {
                val encoded = CardSchemeCodecs.encodingCodec.encodeToString<List<NewCardScheme>?>(
                    updatedList
                )
                val storageKey = "${CARD_SCHEMES}${environment.token}"
                preferences.writeString(storageKey, encoded, SDK_KEY_ALIAS)
                this@CardSchemeRepository.schemes = updatedList
            } catch (ex: Exception) {
                logger.e(tag, "Failed to update the storage: $ex")
                // The list in memory is updated even when encoding or writing fails, so memory and
                // storage can differ until the next successful write.
                this@CardSchemeRepository.schemes = updatedList
                // The failure event carries the exception message, or an empty string when it has
                // none.
                mobileEventsManager.sendMobileEvent(
                    ValdaBexMetadataUpdateFailed(
                        ex.message
                            ?: ""
                    ), null
                )
            }
        } catch (ex: Exception) {
            logger.e(tag, "Failed to update the storage: $ex")
        }
    }

    override fun removeUnlistedSchemes(
        emvSchemes: List<String>,
        environment: CertificateRepository.Environment
    ) {
        // Rids stored but absent from emvSchemes are removed; when there are none, nothing is
        // written.
        val stored = schemes.map { it.rid }.toSet()
        val actual = emvSchemes.toSet()
        val toRemove: List<String> = (stored - actual).toList()

        if (toRemove.isNotEmpty()) {
            removeSchemes(toRemove, environment)
        }
    }

    override fun removeSchemes(
        rids: List<String>?,
        environment: CertificateRepository.Environment
    ) {
        try {
            logger.e(tag, "updateStorage called - remove bad schemes")
            val updatedList = ArrayList<NewCardScheme>().apply {
                addAll(this@CardSchemeRepository.schemes)
                // Null rids leave the list unchanged but still rewrite storage; each rid removes
                // only its first matching scheme.
                rids?.forEach {
                    val matchingSchemeIndex = firstOrNull { scheme -> scheme.rid == it }
                    matchingSchemeIndex?.let { removeIndex -> remove(removeIndex) }
                }

            }

            val encoded = CardSchemeCodecs.encodingCodec.encodeToString<List<NewCardScheme>?>(
                updatedList
            )
            val storageKey = "${CARD_SCHEMES}${environment.token}"
            preferences.writeString(storageKey, encoded, SDK_KEY_ALIAS)
            // Set only after the write succeeds, so on failure memory and storage both keep the
            // old list.
            schemes = updatedList

        } catch (ex: Exception) {
            logger.e(tag, "Failed to remove bad schemes: $ex")
        }
    }


    override fun cleanup() {
        mobileEventsManager.cleanup()
    }

    override fun cleanChallengeData() {
        mobileEventsManager.cleanChallengeData()
    }

    companion object {
        private const val CARD_SCHEMES = "CARD_SCHEMES"
        private const val SDK_KEY_ALIAS = "SdkMetadataKeyAlias"

        /**
         * Falls back to the simple name when the class has no canonical name.
         */
        private val tag = CardSchemeRepository::class.java.let {
            it.canonicalName ?: it.simpleName
        }
    }
}
