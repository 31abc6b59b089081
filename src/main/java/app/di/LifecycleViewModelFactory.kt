/*
 * Creates a new FontLifecycleObserver on each get(), pairing the Context and the Lifecycle that
 * the two injected providers return, cast to those types.
 */
package app.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import dagger.internal.Factory
import dagger.internal.Provider
import common.FontLifecycleObserver

class LifecycleViewModelFactory(private val lifecycleProvider: Provider<*>, private val contextProvider: Factory<*>) : Factory<FontLifecycleObserver> {
    override fun get() = FontLifecycleObserver(contextProvider.get() as Context, lifecycleProvider.get() as Lifecycle)
}
