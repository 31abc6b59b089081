package app.di

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Component the offers layout resolves its dependencies from; the experience host provides it.
 */
val LocalDiComponent = staticCompositionLocalOf<DiComponent> {
    error("No DiComponent provided")
}

/**
 * Font families by name for the offers layout; the experience host provides them, and without a
 * provider no named family is known.
 */
val LocalFontFamilies = staticCompositionLocalOf<ImmutableMap<String, FontFamily>> {
    persistentMapOf()
}
