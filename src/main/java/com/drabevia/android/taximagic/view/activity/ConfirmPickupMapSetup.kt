/*
 * Runs once the confirm-pickup map is ready. It calls two gesture-plugin methods, then sets
 * zoom-dependent spacing on the road-label layer, then draws the terminal polygon in the brand
 * color. After that it shows the confirm view and the pickup point, and refreshes the pickup
 * details last. The terminal area and the selected airport point are read from the activity and
 * AirportSelectionCache at call time.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.core.content.ContextCompat
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.plugin.gestures.gestures
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.repository.AirportSelectionCache

class ConfirmPickupMapSetup(val activity: BaseConfirmPickupActivity) : () -> Unit {

    override fun invoke() {
        val map = activity
        map.mapView?.gestures?.w()
        map.mapView?.gestures?.a()
        // Label spacing interpolated linearly by zoom level
        val symbolSpacingExpression = Expression.InterpolatorBuilder("interpolate").apply {
            linear()
            zoom()
            // Stops come as zoom/spacing pairs: spacing 150 at zoom 15 and spacing 5 at zoom 300.
            // At zoom 16 the spacing interpolates to 150 − 145/285 ≈ 149.5.
            addArgument(Expression.literal(15.0))
            addArgument(Expression.literal(150.0))
            addArgument(Expression.literal(300.0))
            addArgument(Expression.literal(5.0))
        }.build()
        val main = activity.mapStyle
        var layer2: SymbolLayer? = null
        if (main != null)
        {
            val layer = main.getLayer("road-label")
            layer2 = layer as? SymbolLayer
            // With a null style nothing is logged. A missing layer, or a layer of another type,
            // leaves layer2 null and logs an error. In every one of these cases the spacing is not
            // applied.
            if (layer2 == null)
                MapboxLogger.logE("Mbgl-LayerUtils", "Given layerId = road-label is not requested type in Layer")
        }
        layer2?.symbolSpacing(symbolSpacingExpression)
        AirportTerminalMapBaseActivity.showAirportLocation(activity)
        val locations = AirportTerminalMapBaseActivity.toLatLngList(activity.getTerminalArea())
        val color = ContextCompat.getColor(activity, R.color.brand_color)
        activity.drawPolygon(color, locations, false)
        activity.showConfirmPickupView()
        activity.showPickupPoint(AirportSelectionCache.getSelectedPickupAirportPoint(), activity.getTerminalArea())
        activity.refreshPickupDetails()
    }
}
