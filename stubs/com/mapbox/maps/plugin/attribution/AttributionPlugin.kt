// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.OrnamentSettings

class AttributionPlugin internal constructor() : OrnamentSettings()

val MapView.attribution: AttributionPlugin
    get() = attributionPlugin()
