package app.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The component the offer layout's composables take their objects (image loader, data source,
 * view model factories) from; Experience provides it from its view model.
 */
val LocalDiComponent: ProvidableCompositionLocal<DiComponent> = staticCompositionLocalOf {
    error("No DiComponent provided")
}
