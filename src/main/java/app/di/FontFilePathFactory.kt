package app.di

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import common.FontRegistry

class FontFilePathFactory(private val fontFilePathMapProvider: InstanceFactory<*>) : Factory<FontRegistry> {
    /**
     * Each get() call builds a new FontRegistry from the provided map.
     */
    override fun get() = FontRegistry(fontFilePathMapProvider.get() as Map<String, String>)
}
