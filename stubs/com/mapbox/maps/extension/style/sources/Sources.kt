// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleManager

abstract class Source(val sourceId: String)

fun MapboxStyleManager.addSource(source: Source) {
    addSourceInternalPublic(source)
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Source> MapboxStyleManager.getSourceAs(sourceId: String): T? = findSource(sourceId) as? T
