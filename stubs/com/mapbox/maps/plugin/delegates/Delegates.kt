// Stand-in for the Mapbox Maps SDK v10/11 plugin delegates (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.delegates

/** Gives a map's plugins by id. */
interface MapPluginProviderDelegate {
    fun <T> getPlugin(id: String): T?
}

/** The delegates a plugin is given by its map. */
interface MapDelegateProvider
