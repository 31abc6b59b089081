// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled: Boolean = true
}

val MapView.compass: CompassPlugin
    get() = compassPlugin()
