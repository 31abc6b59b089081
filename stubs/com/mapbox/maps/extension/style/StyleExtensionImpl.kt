// Stand-in for the Mapbox Maps SDK v10/11 style extension (not served by Maven Central): called members only.
package com.mapbox.maps.extension.style

/** A style described in code: its URI; Builder is the receiver of the style DSL block. */
class StyleExtensionImpl private constructor(val style: String) {
    class Builder(val style: String)
}
