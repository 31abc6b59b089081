/*
 * Builds a search LonLatBBox from a GeoJSON box's southwest and northeast corners.
 */
package mapbox.convert

import com.mapbox.geojson.BoundingBox
import com.mapbox.search.internal.bindgen.LonLatBBox

internal fun BoundingBox.toLonLatBBox() =
    LonLatBBox(southwest(), northeast())
