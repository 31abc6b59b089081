// Stand-in for the Mapbox Maps SDK v10/11 plugins (not served by Maven Central): called members only.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

/** Makes the annotation managers of one map. */
class AnnotationPlugin internal constructor(internal val mapView: MapView)

val MapView.annotations: AnnotationPlugin
    get() = pluginOf(this)

private fun pluginOf(view: MapView): AnnotationPlugin = view.annotationPlugin()
