/*
 * Builds a new FontRegistry on each get() from the map that the injected provider supplies.
 */
package app.di

import dagger.internal.Factory
import common.FontRegistry

class FontFilePathFactory(private val fontFilePathMapProvider: Factory<*>) : Factory<FontRegistry> {
    override fun get() = FontRegistry(fontFilePathMapProvider.get() as Map<String, String>)
}
