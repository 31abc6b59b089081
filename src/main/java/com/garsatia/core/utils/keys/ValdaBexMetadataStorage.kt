/*
 * Keeps card scheme metadata as one JSON list in SharedPreferences under a single key, and decodes
 * the whole list again on every read. Lookup by rid and logo selection build on
 * fetchValdaBexMetadata, and decodeLogo turns the chosen Base64 string into bytes.
 * fetchExpiredAndMissingCardSchemeIds compares the stored schemes with the directory server ids
 * for an environment. updateStorage merges incoming schemes into the stored list by rid and writes
 * the result back. No decoded list is cached between calls.
 */
package com.garsatia.core.utils.keys

import android.content.SharedPreferences
import android.util.Base64

import androidx.annotation.Keep

import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment
import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment.EuLive
import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment.EuStaging
import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment.UsLive
import com.garsatia.core.initialization.ThreeDSInitializerContract.SdkEnvironment.UsStaging
import com.garsatia.core.transaction.model.repositories.DirectoryServerRegistrationIDs
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import com.garsatia.sharedtemp.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.Extensions.orZero
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract

import javax.inject.Inject

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

internal class ValdaBexMetadataStorage @Inject constructor(
    private val logger: LogWrapperContract,
    private val encoderDecoder: EncoderDecoderContract,
    private val preferences: SharedPreferences,
) : ValdaBexMetadataStorageContract {

    @Keep
    companion object {
        /**
         * canonicalName can be null, so the literal class name is the fallback tag.
         */
        private val logTag = ValdaBexMetadataStorage::class.java.canonicalName
            ?: "ValdaBexMetadataStorage"
        /**
         * Holds the whole encoded scheme list, and updateStorage is the only method here that
         * writes it.
         */
        private const val CARD_SCHEMES_KEY = "CARD_SCHEMES"
    }

    override fun fetchCardSchemeById(rid: String): NewCardScheme? {
        logger.d(logTag, "fetchCardSchemeById called")
        // Returns the first scheme with a matching rid, or null when nothing matches or nothing is
        // stored.
        return fetchValdaBexMetadata().firstOrNull { it.rid == rid }
    }

    // Prefers PNG over SVG; missing logos fall back to the light portrait variant.
    override fun fetchCardSchemeLogo(
        rid: String,
        orientation: Orientation,
        uiMode: UiMode,
    ): String? {
        val cardScheme = fetchCardSchemeById(rid)
        val cardSchemeLogo = cardScheme?.sdkLogos?.png
        val cardSchemeSvgLogo = cardScheme?.sdkLogos?.svg
        // The png and svg values pick the variant for the requested orientation, while the
        // portrait values below stay as a fallback for landscape.
        val png =
            if (orientation is Orientation.Portrait) cardSchemeLogo?.portrait else cardSchemeLogo?.landscape
        val svg =
            if (orientation is Orientation.Portrait) cardSchemeSvgLogo?.portrait else cardSchemeSvgLogo?.landscape
        val portraitPngLogo = cardSchemeLogo?.portrait
        val portraitSvgLogo = cardSchemeSvgLogo?.portrait
        return if (orientation is Orientation.Portrait) {
            if (uiMode is UiMode.Light) {
                portraitPngLogo?.light ?: portraitSvgLogo?.light
            } else {
                (portraitPngLogo?.dark ?: portraitSvgLogo?.dark)
                    ?: (portraitPngLogo?.light ?: portraitSvgLogo?.light)
            }
        } else {
            if (uiMode is UiMode.Light) {
                png?.light
                    ?: svg?.light
                    ?: portraitPngLogo?.light
                    ?: portraitSvgLogo?.light
            } else {
                // In landscape dark mode, the fallback skips the portrait dark variants and goes
                // straight to portrait light. For example, if only a portrait light PNG exists,
                // that PNG is returned.
                png?.dark
                    ?: svg?.dark
                    ?: portraitPngLogo?.light
                    ?: portraitSvgLogo?.light
            }
        }
    }

    override fun decodeLogo(rid: String, orientation: Orientation, uiMode: UiMode): ByteArray =
        fetchCardSchemeLogo(rid, orientation, uiMode)?.let {
            // Flag 0 is Base64.DEFAULT, and a malformed string makes Android's decoder throw
            // IllegalArgumentException.
            Base64.decode(it, 0)
        } ?: byteArrayOf()

    override fun fetchValdaBexMetadata(): List<NewCardScheme> {
        logger.d(logTag, "fetchValdaBexMetadata called")
        // Nothing stored gives an empty list, but a stored value that fails to parse throws from
        // kotlinx.serialization.
        return getStoredSchemesJson()
            ?.let { decodeSchemes(it) }
            .orEmpty()
    }

    override suspend fun fetchExpiredAndMissingCardSchemeIds(
        environment: SdkEnvironment,
    ): Array<String> {
        logger.d(logTag, "fetchExpiredAndMissingCardSchemeIds called")

        val expired = mutableListOf<String>()
        val directoryServerIds = getDirectoryServerIdsFor(environment)
        // When nothing is stored, or the stored string is empty, every directory server id for the
        // environment counts as missing.
        val missing = when (val storedSchemes = getStoredSchemesJson()?.takeIf { it != "" }) {
            null -> directoryServerIds.toMutableList()
            else -> {
                val valdaBex = decodeSchemes(storedSchemes)
                (findMissingIds(valdaBex, directoryServerIds) as ArrayList<String>).also {
                    // Expired ids come from every stored scheme, whatever the environment.
                    expired.addAll(valdaBex.filter { it.isCardschemeExpired }.map { it.rid })
                }
            }
        }

        // Missing ids come first, then expired ones, and an id cannot be in both lists. For
        // example, ids [A, B, C] with A (expired) and B stored give [C, A].
        return (missing + expired).toTypedArray()
    }

    override suspend fun updateStorage(valdaBex: List<NewCardScheme>?) {
        logger.d(logTag, "updateStorage called")

        val updatedList = mutableListOf<NewCardScheme>()

        when (val storedSchemes = getStoredSchemesJson()?.takeIf { it != "" }) {
            // With no usable stored list, the incoming list is saved as it is, and a null list
            // saves an empty one.
            null -> updatedList.addAll(valdaBex ?: emptyList())
            else -> {
                updatedList.addAll(decodeSchemes(storedSchemes))
                // Each incoming scheme replaces the stored one with the same rid, so replaced
                // schemes move to the end of the list.
                valdaBex?.forEach { updateCardScheme(updatedList, it) }
            }
        }
        val encodedJson = encodeSchemes(updatedList)
        with(preferences.edit()) {
            putString(CARD_SCHEMES_KEY, encodedJson)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads see the new JSON.
            apply()
        }
    }

    override fun getSize(): Int {
            logger.d(logTag, "getSize called")
            // Counts entries by decoding the full list, and when nothing is stored the null result
            // goes to orZero.
            return getStoredSchemesJson()?.let { decodeSchemes(it).size }.orZero()
        }

    // Replaces the stored scheme with the same rid, or appends the scheme if none matches.
    override suspend fun updateCardScheme(valdaBex: List<NewCardScheme>, cardScheme: NewCardScheme) {
        // updateStorage passes its own mutable list, so the changes made here alter that list in
        // place.
        val schemes = valdaBex as ArrayList<NewCardScheme>
        // Only the first scheme with that rid is removed, and remove(null) leaves the list
        // unchanged when there is no match. For example, [A, B] with a new B becomes [A, B'].
        schemes.remove(schemes.find { it.rid == cardScheme.rid })
        schemes.add(cardScheme)
    }

    private fun encodeSchemes(valdaBex: List<NewCardScheme>?): String =
        Extensions.encodeFormatter.encodeToString(valdaBex)

    private fun decodeSchemes(json: String): List<NewCardScheme> =
        Extensions.decodeFormatter.decodeFromString(json)

    private fun getStoredSchemesJson(): String? =
        preferences.getString(CARD_SCHEMES_KEY, null)

    private fun getDirectoryServerIdsFor(environment: SdkEnvironment): List<String> =
        DirectoryServerRegistrationIDs.values()
            .filter { it.value.contains("XXXXX").not() }
            .filter {
                // EU and US live both choose live entries, and EU and US staging both choose
                // staging entries. Any other environment gives an empty list.
                when {
                    it.isInLive && (environment is EuLive || environment is UsLive) -> true
                    it.isInStaging && (environment is EuStaging || environment is UsStaging) -> true
                    else -> false
                }
            }
            .map { it.value }

    private fun findMissingIds(
        valdaBex: List<NewCardScheme>,
        ids: List<String>,
    ): List<String> {
        val knownIds = valdaBex.map { it.rid }
        // Keeps the order of ids and checks each id against the list of stored rids.
        return ids.filter { it !in knownIds }
    }
}
