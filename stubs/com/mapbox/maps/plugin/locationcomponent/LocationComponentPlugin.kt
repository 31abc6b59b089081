// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView

/** Whether the user's location puck is shown. */
class LocationComponentPlugin internal constructor() {
    var enabled: Boolean = false
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin()
