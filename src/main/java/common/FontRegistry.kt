/*
 * Builds Compose font families from files resolved through CachePathResolver, using two sources.
 * The first is fontSources, where each family name maps to a list of FontSpec entries. The second
 * is fontUrls, where each entry yields a single-file family. A font that fails to construct is
 * skipped rather than aborting the load, and both results are merged into one map keyed by family
 * name or file name.
 */
package common

import android.content.Context
import android.graphics.Typeface
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import androidx.compose.ui.text.font.FontFamily as FontListFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily as TypefaceFamily
import androidx.compose.ui.text.font.FontStyle
import font.FontFamilyStore
import font.FontSpec

@Singleton
class FontRegistry @Inject constructor(
    private val fontFilePathMap: Map<String, String>
) : FontFamilyStore {

    override var typefaceCache: Map<String, WeakReference<Typeface>> = emptyMap()
    override var fontUrls: Map<String, String> = mapOf()
    override var fontSources: Map<String, List<FontSpec>> = emptyMap()

    override fun loadTypefaces(context: Context): Map<String, TypefaceFamily> {
        // Each spec becomes a Font with its weight and italic flag. A family whose specs all fail
        // is kept as an empty family rather than being dropped.
        val fromSpecs = fontSources.mapValues { (_, specs) ->
            val loaded = specs.mapNotNull { spec ->
                try {
                    Font(
                        CachePathResolver.resolve(context, spec.fileName),
                        spec.weight,
                        if (spec.isItalics) FontStyle.Italic else FontStyle.Normal
                    )
                } catch (e: Exception) {
                    null
                }
            }
            FontListFamily(loaded)
        }
        // Entries are keyed by their file name, not by the map key
        val fromUrls = fontUrls
            .mapNotNull { (_, fileName) ->
                try {
                    val loaded = listOf(
                        Font(
                            CachePathResolver.resolve(context, fileName)
                        )
                    )
                    fileName to FontListFamily(loaded)
                } catch (e: Exception) {
                    null
                }
            }
        // distinct drops repeated name-family pairs. Pairs are added after fromSpecs, so a file
        // name equal to a fontSources key replaces that family.
        return fromSpecs + fromUrls.distinct()
    }
}
