/*
 * Lets composables install a ViewModelFactory for a subtree and read it back.
 * provideViewModelFactory binds it to LocalViewModelFactory around the content, and
 * currentViewModelFactory returns the nearest one.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

object ViewModelFactoryComposables {
    /**
     * PublishedApi lets public inline functions call this internal function.
     */
    @PublishedApi
    @Composable
    internal fun currentViewModelFactory(): ViewModelFactory {
        // error() throws IllegalStateException when no provider sits above the caller.
        return ViewModelFactoryLocals.LocalViewModelFactory.current
            ?: error("No ViewModelFactory was provided via LocalViewModelFactory")
    }

    @Composable
    fun provideViewModelFactory(viewModelFactory: ViewModelFactory, content: @Composable () -> Unit) {
        CompositionLocalProvider(ViewModelFactoryLocals.LocalViewModelFactory provides viewModelFactory) {
            content()
        }
    }
}
