/*
 * Map marker that pairs an optional image name and a mutable map position with a drawable
 * resource, which is decoded into a Bitmap on demand.
 */
package app.booking.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes

import com.google.android.gms.maps.model.LatLng
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class MapMarker(var imageName: String? = null, @DrawableRes private val markerIconResId: Int) {

    var position: LatLng? = null

    fun decodeIcon(context: Context): Bitmap {
        // Each call decodes the resource again through the New Relic BitmapFactory wrapper,
        // because nothing here keeps the result.
        return BitmapFactoryInstrumentation.decodeResource(context.resources, markerIconResId)
    }
}
