// Stand-in for the Mapbox Search SDK 2.x core bindings (not served by Maven Central): called members only.
package com.mapbox.search.internal.bindgen

import com.mapbox.common.SdkInformation
import com.mapbox.geojson.Point

enum class ApiType { GEOCODING, SBS, AUTOFILL, SEARCH_BOX }

class EngineOptions(
    val endpoint: String?,
    val apiType: ApiType,
    val sdkInformation: SdkInformation,
    val eventsUrl: String?,
    val userAgent: String?
)

class LonLatBBox(val min: Point, val max: Point)

interface LocationProvider {
    fun getLocation(): Point?
    fun getViewport(): LonLatBBox?
}

/** The search core: keeps its options, location provider and the user (history/favorites) layers added to it. */
class SearchEngine(val options: EngineOptions, val locationProvider: LocationProvider?) {
    private val userLayers = java.util.concurrent.CopyOnWriteArrayList<Any>()

    fun addUserLayer(layer: Any?) {
        if (layer != null && layer !in userLayers) userLayers.add(layer)
    }
}

class UserActivityReporterOptions(val sdkInformation: SdkInformation, val eventsUrl: String?)

/** Reports user activity to Mapbox; there is no Mapbox service here, so nothing is sent. */
class UserActivityReporter private constructor(val options: UserActivityReporterOptions) {
    companion object {
        private val reporters = HashMap<String, UserActivityReporter>()

        @JvmStatic
        fun getOrCreate(options: UserActivityReporterOptions): UserActivityReporter = synchronized(reporters) {
            reporters.getOrPut(options.sdkInformation.name) { UserActivityReporter(options) }
        }
    }
}
