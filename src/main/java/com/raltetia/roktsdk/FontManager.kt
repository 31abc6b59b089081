/*
 * Keeps downloaded custom fonts and an icon font in app-local storage, and tracks each custom font
 * with preferences keyed on the descriptor's hash code. downloadFonts first deletes the files and
 * preferences of fonts missing from the new list. It then downloads in parallel only the fonts
 * that need it, records which ones are stored, and publishes font families and a
 * family-to-PostScript-name map to the shared FontFamilyStore. setUpRoktIcons seeds the icon font
 * from a bundled resource, then requests a newer copy with the stored ETag. Any failure is logged
 * as a diagnostic and sets the init state to FONT_FAILED, which also stops downloadFonts from
 * saving its set.
 */
package com.raltetia.roktsdk

import android.annotation.SuppressLint
import android.content.Context.MODE_PRIVATE
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.edit
import com.raltetia.data.api.RoktFontRepository
import diagnostics.DiagnosticEventType
import font.FontFamilyStore
import font.FontSpec
import io.FeatureFlags
import io.SdkInitState
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.text.FontDescriptor
import model.ResponseStatus
import app.text.IconResponse
import data.api.RequestSender
import common.FontFileWriter
import common.FontPreferences
import common.TimeProvider
import util.resolve

@Singleton
internal class FontManager @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val preferenceUtil: FontPreferences,
    private val assetUtil: FontFileWriter,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: FeatureFlags,
    private val fontRepository: RoktFontRepository,
    private val fontFamilyStore: FontFamilyStore,
    private val diagnosticRepository: RequestSender,
) {

    /**
     * Logs the full stack trace under the FONT event. downloadFonts checks the state set here, so
     * a failure also stops the downloaded-font set from being saved.
     */
    private suspend fun invalidateAndPostDiagnostic(exception: Throwable) {
        diagnosticRepository.log(
            event = DiagnosticEventType.FONT,
            message = exception.stackTraceToString(),
        )
        roktSdkConfig.initStatus = SdkInitState.FONT_FAILED
    }
    /**
     * Copies the bundled icon font resource to local storage when no local copy
     * with a stored ETag exists yet.
     */
    private fun copyRoktIcons() {

        val file = assetUtil.appContext.resolve(ROKT_ICONS)
        // A file with no stored ETag counts as missing, so it is overwritten. The ETag preference
        // is the marker that the local copy is complete.
        val hasValidCopy = file.exists() && preferenceUtil.getStringPref(ROKT_ICONS) != null
        if (!hasValidCopy) {
            val iconFont = assetUtil.appContext.resources.openRawResource(R.font.rokt_icons)
            assetUtil.saveStream(ROKT_ICONS, iconFont)
            // Storing DEFAULT_ETAG makes the next icon request send the tag of the bundled copy.
            preferenceUtil.putStringPref(ROKT_ICONS, DEFAULT_ETAG)
        }
    }

    private fun getCachedETag(): String = preferenceUtil.getStringPref(ROKT_ICONS) ?: DEFAULT_ETAG

    /**
     * Removes the files and preferences of previously downloaded fonts that are not in [fonts].
     */
    private fun deleteUnusedFonts(fonts: List<FontDescriptor>) {
        val previousFonts = preferenceUtil.getDownloadedFonts()
        // This set shrinks as each stale key is removed and is what gets saved.
        var remainingFontKeys = previousFonts

        for (previousFontKey in previousFonts) {
            // A descriptor whose hash code differs from the stored key counts as unused, so its
            // old entries are removed here.
            if (fonts.any { getFontKey(it) == previousFontKey }) continue

            val name = preferenceUtil.getStringPref("$previousFontKey$KEY_FONT_NAME_SUFFIX")
            if (name != null) {
                val file = assetUtil.appContext.resolve(name)
                file.delete()
            }

            // The preferences are removed even when no file name was stored.
            preferenceUtil.removePref("$previousFontKey$KEY_FONT_NAME_SUFFIX")
            preferenceUtil.removePref("$previousFontKey$KEY_FONT_STYLE_SUFFIX")
            preferenceUtil.removePref("$previousFontKey$KEY_FONT_TIMESTAMP_SUFFIX")

            // The set is rewritten after each removal, so stopping partway leaves the stored set
            // matching the keys cleaned so far.
            remainingFontKeys = remainingFontKeys - previousFontKey
            getSharedPreferences().edit {
                putStringSet(KEY_DOWNLOADED_FONTS, remainingFontKeys)
            }
        }
    }

    /**
     * Downloads a font and saves it to local storage.
     *
     * Updates the preferences for the font with its download time, file name and style.
     */
    private suspend fun downloadFont(fontItem: FontDescriptor): String {
        // The body is streamed straight to a file named by the PostScript name or font name, so
        // descriptors with the same name share one file.
        val fontStream = fontRepository.getCustomFont(fontItem.fontId).byteStream()
        val saved = assetUtil.saveStream(fontItem.fontPostScriptNameOrFontName(), fontStream)
        // Inside downloadFonts' coroutineScope, this throw cancels the sibling downloads and
        // leaves fontDownloads empty.
        if (!saved) throw IllegalArgumentException()
        val fontKey = getFontKey(fontItem)
        // isFontCacheExpired reads this timestamp when the temporary cache flag is on.
        // downloadFonts adds the key to the downloaded set later.
        getSharedPreferences().edit {
            putLong("${fontKey}$KEY_FONT_TIMESTAMP_SUFFIX", timeProvider.currentTimeMillis())
        }
        preferenceUtil.putStringPref(
            "$fontKey$KEY_FONT_NAME_SUFFIX",
            fontItem.fontPostScriptNameOrFontName(),
        )
        preferenceUtil.putStringPref(
            "$fontKey$KEY_FONT_STYLE_SUFFIX",
            fontItem.style.toString(),
        )
        // downloadFonts matches this returned name with contains when it saves the set.
        return fontItem.fontPostScriptNameOrFontName()
    }

    /**
     * Uses Async to manage concurrent downloads of fonts, build out a list of new FontFamilies
     * and save the map for availability
     *
     * Deletes local files for any prior downloaded fonts that are not in the new list
     */
    @SuppressLint("CheckResult")
    suspend fun downloadFonts(fonts: List<FontDescriptor>): Map<String, String> =
        withContext(ioDispatcher) {
            // Stale fonts are deleted before any download, so they are removed even if the
            // downloads then fail.
            deleteUnusedFonts(fonts)
            val fontDownloads = mutableSetOf<String>()
            try {
                val downloadedFonts = coroutineScope {
                    fonts
                        .filter { isFontDownloadRequired(it) }
                        .filter {
                            // Keeps only fonts whose lowercased name makes Typeface.create return
                            // Typeface.DEFAULT. Names that resolve to another typeface are not
                            // downloaded.
                            Typeface.create(
                                it.fontPostScriptNameOrFontName().lowercase(Locale.ENGLISH),
                                Typeface.NORMAL,
                            ) == Typeface.DEFAULT
                        }
                        .map { fontItem ->
                            async { downloadFont(fontItem) }
                        }
                        .awaitAll()
                        .toSet()
                }
                // Reached only when every download in the batch succeeded.
                fontDownloads.addAll(downloadedFonts)
            } catch (e: Throwable) {
                // Cancellation is rethrown so that it is not reported as a font failure.
                if (e is CancellationException) throw e
                // Other exceptions are not rethrown, so font families are still registered below.
                invalidateAndPostDiagnostic(e)
            }

            // A failure sets initStatus to FONT_FAILED, so nothing is recorded. Otherwise the
            // stored set is replaced with the keys of the fonts downloaded in this call or
            // already cached.
            if (roktSdkConfig.initStatus == SdkInitState.INITIALZED &&
                fontDownloads.isNotEmpty()
            ) {
                // Example: A is cached and B was just downloaded, so both keys are saved. A font
                // that needed a download but was skipped by the Typeface check is left out. When
                // nothing was downloaded, the set left by deleteUnusedFonts stays.
                getSharedPreferences().edit {
                    putStringSet(
                        KEY_DOWNLOADED_FONTS,
                        fonts
                            .filter {
                                fontDownloads.contains(
                                    it.fontPostScriptNameOrFontName(),
                                ) || !isFontDownloadRequired(it)
                            }
                            .map { getFontKey(it) }
                            .toSet(),
                    )
                }
            }
            // Families are built from every font in the list, whether it was downloaded or not,
            // and even after a failure.
            val fontFamiliesToSet = fonts.groupBy { it.familyName }.mapValues { (_, fonts) ->
                fonts.map { font ->
                    FontSpec(
                        fileName = font.fontPostScriptNameOrFontName(),
                        weight = try {
                            // Weights are bucketed by hundreds. For example, 450 gives W400 and
                            // 950 gives W900. Negative values and values of 1000 or more fall back
                            // to W400.
                            when (font.fontWeight.toInt()) {
                                in 0 until 200 -> FontWeight.W100
                                in 200 until 300 -> FontWeight.W200
                                in 300 until 400 -> FontWeight.W300
                                in 400 until 500 -> FontWeight.W400
                                in 500 until 600 -> FontWeight.W500
                                in 600 until 700 -> FontWeight.W600
                                in 700 until 800 -> FontWeight.W700
                                in 800 until 900 -> FontWeight.W800
                                in 900 until 1000 -> FontWeight.W900
                                else -> FontWeight.W400
                            }
                        } catch (e: Exception) {
                            // Any exception while converting fontWeight also gives W400.
                            FontWeight.W400
                        },
                        isItalics = font.style.value
                            .lowercase(Locale.ROOT) == STYLE_ITALIC,
                    )
                }
            }
            fontFamilyStore.fontSources = fontFamiliesToSet
            // Only fonts with a PostScript name appear here. When several fonts share a family,
            // associate keeps the last one's name.
            fontFamilyStore.fontUrls = (
                fonts.filter { it.postScriptName != null }
                    .associate { it.familyName to requireNotNull(it.postScriptName) }
            )
            // Callers get the same family-to-PostScript-name map that the store now holds.
            fontFamilyStore.fontUrls
        }

    /**
     * Every preference suffix for a font is appended to this key, so the key changes whenever the
     * descriptor's hash code does.
     */
    private fun getFontKey(fontItem: FontDescriptor): String = fontItem.hashCode().toString()

    /**
     * Checks whether the font item has to be downloaded.
     *
     * true if the font is not recorded as downloaded, its local file is missing, or the
     * temporary font cache is enabled and has expired.
     * false otherwise.
     */
    internal fun isFontDownloadRequired(fontItem: FontDescriptor): Boolean {
        val fontKey = getFontKey(fontItem)
        return if (
            preferenceUtil.getDownloadedFonts().contains(fontKey)
        ) {
            val cacheTimestamp = preferenceUtil.getLongPref("$fontKey$KEY_FONT_TIMESTAMP_SUFFIX")
            // With the flag off, a recorded font stays valid for as long as its file exists,
            // however old it is.
            if (!roktSdkConfig.isEnabled("mobile-sdk-use-temporary-font-cache")) {
                val targetFile =
                    assetUtil.appContext.resolve(fontItem.fontPostScriptNameOrFontName())
                !targetFile.exists()
            } else {
                when {
                    // A font saved 8 days ago is downloaded again even though its file still
                    // exists.
                    isFontCacheExpired(cacheTimestamp) -> true
                    else -> {
                        val targetFile =
                            assetUtil.appContext.resolve(fontItem.fontPostScriptNameOrFontName())
                        !targetFile.exists()
                    }
                }
            }
        } else {
            // A font that is not recorded is always downloaded, even if a file with its name is
            // already present.
            true
        }
    }

    private fun isFontCacheExpired(timeStamp: Long): Boolean {
        val delta = timeProvider.currentTimeMillis() - timeStamp
        // The comparison is strict, so a timestamp exactly seven days old has not expired.
        return delta > TimeUnit.DAYS.toMillis(FONT_CACHE_TIME_DAYS)
    }

    /**
     * Copies the bundled icon font to local storage when needed, then requests the latest
     * version with the cached ETag and overwrites the local copy when a new one is returned.
     *
     * Failures are reported as diagnostics.
     */
    suspend fun setUpRoktIcons(): Unit =
        withContext(ioDispatcher) {
            try {
                copyRoktIcons()
                val response = updateRoktIcons()
                // Any other status keeps the local copy. On success, a missing body or eTag makes
                // requireNotNull throw, and the catch below reports it.
                if (response.status == ResponseStatus.Success) {
                    val body = requireNotNull(response.body)
                    val isSuccess = assetUtil.saveStream(
                        ROKT_ICONS,
                        body,
                    )
                    if (isSuccess) {
                        val eTag = requireNotNull(response.eTag)
                        preferenceUtil.putStringPref(ROKT_ICONS, eTag)
                    } else {
                        throw IllegalArgumentException()
                    }
                }
            } catch (e: Exception) {
                invalidateAndPostDiagnostic(e)
            }
        }

    private suspend fun updateRoktIcons(): IconResponse =
        fontRepository.getRoktIcons(ICON_URL, getCachedETag())

    /**
     * Opens the private preferences file directly. The downloaded-font set and the timestamps are
     * written here, while the other entries go through FontPreferences.
     */
    private fun getSharedPreferences() =
        preferenceUtil.appContext.getSharedPreferences("com.raltetia.roktsdk", MODE_PRIVATE)

    private companion object {
        // isFontCacheExpired uses this only when the temporary cache flag is enabled.
        const val FONT_CACHE_TIME_DAYS = 7L
        // relative: served by the API host the SDK was set up with
        const val ICON_URL = "icons/icons.otf"
        // Compared with the font style lowercased using Locale.ROOT.
        const val STYLE_ITALIC = "italic"
        const val KEY_FONT_NAME_SUFFIX = "_name"
        const val KEY_FONT_STYLE_SUFFIX = "_style"
        const val KEY_FONT_TIMESTAMP_SUFFIX = "_timestamp"
        // Holds the set of font keys, which are descriptor hash codes.
        const val KEY_DOWNLOADED_FONTS = "DownloadedFonts"
        // Used both as the local icon file name and as the preference key that holds its ETag.
        const val ROKT_ICONS = "rokt-icons"
        // Sent when no ETag is stored, and saved after the bundled font is copied.
        const val DEFAULT_ETAG = "74e4c4b40e6ff6ad9a36e1a2881b561c"
    }
}
