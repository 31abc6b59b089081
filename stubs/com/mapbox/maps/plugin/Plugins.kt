// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin

/** Settings shared by the ornament plugins (logo, attribution): placement inside the map view. */
open class OrnamentSettings internal constructor() {
    var enabled: Boolean = true
    var position: Int = android.view.Gravity.BOTTOM or android.view.Gravity.START
    var marginLeft: Float = 0f
    var marginTop: Float = 0f
    var marginRight: Float = 0f
    var marginBottom: Float = 0f
}

/** Where the location puck's bearing comes from: the device heading or the course of travel. */
enum class PuckBearing { HEADING, COURSE }
