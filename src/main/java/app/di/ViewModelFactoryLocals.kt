/*
 * Declares the composition local that carries the ViewModelFactory. Its default is null, so
 * reading it outside any provider yields null.
 */
package app.di

import android.annotation.SuppressLint
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object ViewModelFactoryLocals {
    @SuppressLint("ComposeCompositionLocalUsage")
    val LocalViewModelFactory: ProvidableCompositionLocal<ViewModelFactory?> = compositionLocalOf { null }
}
