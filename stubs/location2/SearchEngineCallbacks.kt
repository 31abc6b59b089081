// Stand-in for the Mapbox Search SDK's core location callbacks (not served by Maven Central), under the name the code uses: called members only.
package location2

import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.LonLatBBox
import com.mapbox.search.internal.bindgen.LocationProvider

/**
 * What the core engine asks for a search: the user's location from [locationProvider] and the
 * visible map area from [viewportProvider], or none when there is no viewport provider.
 */
internal class SearchEngineCallbacks(
    private val locationProvider: LocationProvider,
    private val viewportProvider: LocationProvider?,
) : LocationProvider {
    override fun getLocation(): Point? = locationProvider.getLocation()

    override fun getViewport(): LonLatBBox? = viewportProvider?.getViewport()
}
