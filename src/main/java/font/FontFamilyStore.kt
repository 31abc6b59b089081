package font

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import java.lang.ref.WeakReference

/**
 * Holds the fonts of the current session: typefaces handed in by the partner, downloaded font
 * files by family name, and the specs built from the init response.
 */
interface FontFamilyStore {
    var typefaceCache: Map<String, WeakReference<Typeface>>
    var fontUrls: Map<String, String>
    var fontSources: Map<String, List<FontSpec>>

    fun loadTypefaces(context: Context): Map<String, FontFamily>
}
