package app.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * The font families the host app gives the offer layout, by the family name styles refer to.
 */
val LocalFontFamilies: ProvidableCompositionLocal<ImmutableMap<String, FontFamily>> = staticCompositionLocalOf {
    persistentMapOf()
}
