/*
 * Provides a base activity for map screens that draws markers, info windows, routes and a world
 * mask as GeoJSON sources and layers in the current map style, and that checks device location
 * settings. Most drawing methods look up or create a source by id on the first call and only
 * replace its GeoJSON on later calls, so the layer style chosen at creation stays fixed. Camera
 * move-start and idle callbacks, registered in enableLocationComponent, keep a move counter and a
 * user-interaction flag, which decide isMapMoving and whether the zoom level is saved. Location
 * checks follow two paths: ensureLocationEnabled reads system settings and may show a blocking
 * dialog, while checkLocationSettings2 asks the Play services settings client and finishes in
 * onActivityResult through REQUEST_CHECK_SETTINGS.
 */
package com.drabevia.android.taximagic.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_BOTTOM
import com.mapbox.mapboxsdk.style.layers.Property.LINE_CAP_ROUND
import com.mapbox.mapboxsdk.style.layers.Property.LINE_JOIN_ROUND
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import androidx.core.content.ContextCompat
import dialogs.AlertDialogHelper
import locationprovider.LocationProvider
import logging.AppLogger
import mapdata.InfoWindowData
import app.booking.ui.MapMarker
import mapdata.MapRoute
import mapstyle.StylePropertyFactory.iconAllowOverlap
import mapstyle.StylePropertyFactory.iconAnchor
import mapstyle.StylePropertyFactory.iconImage
import mapstyle.StylePropertyFactory.iconOffset
import mapstyle.StylePropertyFactory.lineColor
import mapstyle.StylePropertyFactory.lineWidth
import maputils.CameraIdleListener
import maputils.MapStyleAccess.styleOf
import com.drabevia.android.taximagic.util.LocationPermissions
import stylevalue.StyleStringValue
import stylevalue.StyleValue

/**
 * Also acts as the Observer<Location> that it passes to LocationProvider.requestResolution; its
 * onChanged does nothing here, so subclasses must override it to react to locations.
 */
abstract class MapBaseActivity : TaxiMagicBaseFragmentActivity(), Observer<Location> {
    /**
     * Non-null only while the location-disabled dialog is open; ensureLocationEnabled returns
     * false at once while it is set, so only one dialog can be open at a time.
     */
    private var locationServicesDisabledDialog: AlertDialog? = null
    /**
     * Set just before the settings resolution screen is launched and cleared in onActivityResult,
     * so repeated failing checks do not launch the screen twice.
     */
    private var resolutionStarted = false
    /**
     * Must be assigned by the subclass before most methods here do anything; drawing methods
     * silently skip work while it or its style is null.
     */
    var mapboxMap: MapboxMap? = null

    // Number of camera moves that have started and have not yet reached the idle state
    private var mapMoveCounter = 0
    /**
     * Set by onMapMoveStarted on a gesture move; onCameraIdle then saves the zoom level.
     */
    var userInteractedWithMap = false
    /**
     * Read by drawWorldMask and enableLocationComponent with !!, so it must be set before either
     * is called.
     */
    var mapStyle: Style? = null
    /**
     * Holds the argument of the latest checkLocationSettings2 call, so onActivityResult can tell
     * whether to go on after the user resolves settings.
     */
    private var isCheckOnly = false
    /**
     * Adds to the current padding instead of replacing it: with left padding 10, calling with left
     * 5 gives 15. enableLocationComponent resets all padding to 0, so call this after it.
     */
    fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        mapboxMap!!.uiSettings.setPadding(
            left + mapboxMap!!.uiSettings.paddingLeft,
            top + mapboxMap!!.uiSettings.paddingTop,
            right + mapboxMap!!.uiSettings.paddingRight,
            bottom + mapboxMap!!.uiSettings.paddingBottom)
    }

    /**
     * Only the layer is created here; the source named by infoWindow.sourceId must already exist
     * in the style, or the symbol layer has nothing to show.
     */
    fun addInfoWindow(infoWindow: InfoWindowData) {
        if (mapboxMap != null && mapboxMap!!.style != null) {
            // A layer that already exists is left alone, so later calls do not redraw the bitmap
            // even if the layout content has changed.
            if (styleOf(mapboxMap).getLayer(infoWindow.layerId) == null) {
                // Render the info window layout into a bitmap used as the symbol image
                val view = layoutInflater.inflate(infoWindow.layoutResId, null)
                // An UNSPECIFIED spec of size 0 lets the view measure at its natural size for both
                // width and height.
                val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.measure(measureSpec, measureSpec)
                val measuredWidth = view.measuredWidth
                val measuredHeight = view.measuredHeight
                // Layout must run before draw, or the children have no positions and draw at the
                // origin.
                view.layout(0, 0, measuredWidth, measuredHeight)
                val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                // Clears the bitmap so areas the layout does not paint stay transparent on the
                // map.
                bitmap.eraseColor(Color.TRANSPARENT)
                view.draw(Canvas(bitmap))
                styleOf(mapboxMap).addImage(infoWindow.imageId, bitmap)
                // Anchored at the bottom and shifted 41 units up, so the window sits above the
                // point instead of covering it; overlap is allowed so it is never hidden by
                // collisions with other symbols.
                styleOf(mapboxMap).addLayer(SymbolLayer(infoWindow.layerId, infoWindow.sourceId).withProperties(
                    iconImage(infoWindow.imageId),
                    iconAnchor(ICON_ANCHOR_BOTTOM),
                    iconAllowOverlap(true),
                    iconOffset(arrayOf(0f, -41f))
                ))
            }
        }
    }

    fun showMarker(marker: MapMarker?) {
        // A null marker, map or style makes this a no-op.
        if (marker != null && mapboxMap != null && mapboxMap!!.style != null) {
            // The first call for a sourceId creates the source, image and layer; later calls only
            // move the point, so a changed bitmap or layer id on the marker is not picked up.
            if (styleOf(mapboxMap).getSource(marker.sourceId) == null) {
                styleOf(mapboxMap).addSource(
                    GeoJsonSource(
                        marker.sourceId,
                        Feature.fromGeometry(
                            Point.fromLngLat(
                                marker.position.longitude,
                                marker.position.latitude)))
                )
                styleOf(mapboxMap).addImage(marker.imageId, marker.getBitmap(this))
                styleOf(mapboxMap).addLayer(
                    SymbolLayer(marker.layerId, marker.sourceId).withProperties(
                        iconImage(marker.imageId),
                        iconAnchor(ICON_ANCHOR_BOTTOM),
                        iconOffset(arrayOf(.5f, .5f)),
                        iconAllowOverlap(true)
                    )
                )
            } else {
                val latLng = marker.position
                moveGeoJsonMarker(latLng, marker.sourceId)
            }
        }
    }

    /**
     * Expects the source to exist and be a GeoJsonSource; the !! on both the id and the source
     * throws if it is missing.
     */
    private fun moveGeoJsonMarker(position: LatLng, sourceId: String?) {
        if (mapboxMap != null && mapboxMap!!.style != null) {
            val source = mapboxMap!!.style!!.getSource(sourceId!!) as GeoJsonSource?
            source!!.setGeoJson(Feature.fromGeometry(Point.fromLngLat(position.longitude, position.latitude)))
        }
    }

    /**
     * Wraps the coordinates in a one-feature collection; the first call for route.sourceId creates
     * a 3-wide line in transparent_black offset by (0, 4), and later calls only swap the GeoJSON,
     * keeping the layer's style.
     */
    fun drawRoute(route: MapRoute) {
        if (mapboxMap != null && mapboxMap!!.style != null) {
            val lineStringList: MutableList<Feature> = ArrayList()
            lineStringList.add(Feature.fromGeometry(LineString.fromLngLats(route.coordinates)))
            val lineFeatureCollection = FeatureCollection.fromFeatures(lineStringList)
            // If the source was first made by drawDashedRoute, this branch is skipped and the line
            // stays dashed in brand_color.
            if (styleOf(mapboxMap).getSource(route.sourceId) == null) {
                styleOf(mapboxMap).addSource(
                    GeoJsonSource(
                        route.sourceId,
                        lineFeatureCollection))
                styleOf(mapboxMap).addLayer(
                    LineLayer(route.layerId, route.sourceId).withProperties(
                        lineWidth(3f),
                        lineColor(ContextCompat.getColor(
                            this,
                            R.color.transparent_black)),
                        StyleValue("line-translate", arrayOf(0f, 4f))
                    )
                )
            } else {
                (styleOf(mapboxMap).getSource(route.sourceId) as GeoJsonSource?)!!.setGeoJson(
                    lineFeatureCollection)
            }
        }
    }

    /**
     * Same create-or-update path as drawRoute, but the new layer is drawn in brand_color with a
     * dash array.
     */
    fun drawDashedRoute(route: MapRoute) {
        if (mapboxMap != null && mapboxMap!!.style != null) {
            val lineStringList: MutableList<Feature> = ArrayList()
            lineStringList.add(Feature.fromGeometry(LineString.fromLngLats(route.coordinates)))
            val lineFeatureCollection = FeatureCollection.fromFeatures(lineStringList)
            if (mapboxMap!!.style != null) {
                if (styleOf(mapboxMap).getSource(route.sourceId) == null) {
                    styleOf(mapboxMap).addSource(
                        GeoJsonSource(
                            route.sourceId,
                            lineFeatureCollection))
                    styleOf(mapboxMap).addLayer(LineLayer(
                        route.layerId,
                        route.sourceId).withProperties(
                        lineWidth(3f),
                        lineColor(ContextCompat.getColor(
                            this,
                            R.color.brand_color)),
                        StyleValue("line-translate", arrayOf(0f, 4f)),
                        StyleValue("line-dasharray", arrayOf(1.2f, 1.2f))))
                } else {
                    (styleOf(mapboxMap).getSource(route.sourceId) as GeoJsonSource?)!!.setGeoJson(
                        lineFeatureCollection)
                }
            }
        }
    }

    open fun onUserMapGesture(gesture: Int) {}
    /**
     * Returns true only when the secure LOCATION_MODE is not off and the network provider is on;
     * the GPS provider only picks the message. Example: mode on, GPS on, network off gives
     * only_gps_enabled and false; mode on, network on gives true whatever GPS is.
     */
    fun ensureLocationEnabled(isUserAction: Boolean, cancelRunnable: Runnable?): Boolean {
        // An open dialog makes this return false without running cancelRunnable.
        if (locationServicesDisabledDialog != null) {
            return false
        }

        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val locationEnabled = try {
            val locationMode = Settings.Secure.getInt(contentResolver,
                Settings.Secure.LOCATION_MODE)
            locationMode != Settings.Secure.LOCATION_MODE_OFF
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
        val gpsProviderEnabled =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkProviderEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return if (!locationEnabled || !networkProviderEnabled) {
            val messageResId = if (!gpsProviderEnabled || !locationEnabled) R.string.location_not_enabled else R.string.only_gps_enabled
            // Without a user action no dialog is shown and cancelRunnable runs at once; with one,
            // it runs only if the user picks cancel.
            if (isUserAction) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val alertDialogBuilder =
                        AlertDialog.Builder(this, R.style.CustomCurbDialog)
                    val alertDialog = alertDialogBuilder.setMessage(messageResId)
                        .setPositiveButton(R.string.location_settings) { dialog, which ->
                            locationServicesDisabledDialog = null
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                        .setNegativeButton(R.string.cancel) { dialog, which ->
                            locationServicesDisabledDialog = null
                            cancelRunnable?.run()
                        }.setCancelable(false).create()
                    alertDialog.show()
                    locationServicesDisabledDialog = alertDialog
                } else {
                    val builder = AlertDialogHelper.DialogBuilder(
                        this)
                    builder.setMessage(messageResId)
                    builder.setPositiveButton(R.string.location_settings) {
                        locationServicesDisabledDialog = null
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    builder.setNegativeButton(R.string.cancel) {
                        locationServicesDisabledDialog = null
                        cancelRunnable?.run()
                    }
                    AlertDialogHelper.styleDialog(builder.alertDialog)
                    val alertDialog = builder.build()
                    // The field is set before show here but after show in the other branch; either
                    // way it is set before any button can be pressed.
                    locationServicesDisabledDialog = alertDialog
                    alertDialog!!.show()
                }
            } else {
                cancelRunnable?.run()
            }
            false
        } else {
            true
        }
    }

    /**
     * Stores isCheckOnly in a field because the resolution result arrives later in
     * onActivityResult, which reads it to decide whether to go on.
     */
    fun checkLocationSettings2(isCheckOnly: Boolean) {
        this.isCheckOnly = isCheckOnly
        val settingsBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationProvider.getInstance().locationRequest)
        val client = LocationServices.getSettingsClient(
            TaxiMagicApplication.getInstance())
        // The listener runs asynchronously after the request completes, so this method returns
        // before any outcome is known.
        client.checkLocationSettings(settingsBuilder.build())
            .addOnCompleteListener { task ->
                try {
                    // getResult throws ApiException when the settings do not satisfy the request;
                    // reaching the next line means they do.
                    task.getResult(ApiException::class.java)
                    if (!isCheckOnly) {
                        LocationProvider.getInstance().requestResolution(this, this)
                    }
                } catch (e: ApiException) {
                    AppLogger.log("Location settings are not satisfied")
                    // Other status codes are only logged and leave no way for the user to fix
                    // settings from here.
                    if (e.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            // The flag is set before launching, so another failed check arriving
                            // before onActivityResult does not open a second resolution screen.
                            if (!resolutionStarted) {
                                resolutionStarted = true
                                (e as ResolvableApiException).startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
                            }
                        } catch (ignored: IntentSender.SendIntentException) {
                        } catch (ignored: ClassCastException) {
                        }
                    }
                }
            }
    }

    /**
     * Draws a world-sized polygon with the given boundary cut out as a hole, plus a border line
     * along the boundary; null or empty boundaries draw nothing. The style must not yet contain
     * these fixed source and layer ids, because Mapbox rejects adding a second source or layer
     * with an id already in use.
     */
    fun drawWorldMask(
        boundaries: List<LatLng>?,
        showPolygon: Boolean,
        polygonColor: Int,
    ) {
        // The outer ring starts and ends at (-180, 90) so it closes, while the other eight points
        // sit 0.1 degrees inside the edges and poles; the midpoints at 0 longitude or latitude
        // break each side into shorter segments.
        val point1 = Point.fromLngLat(-180.0, 90.0)
        val point2 = Point.fromLngLat(
            (-180 + 0.1f).toDouble(),
            (-90 + 0.1f).toDouble())
        val point3 = Point.fromLngLat(0.0, (-90 + 0.1f).toDouble())
        val point4 = Point.fromLngLat(
            (180 - 0.1f).toDouble(),
            (-90 + 0.1f).toDouble())
        val point5 = Point.fromLngLat((180 - 0.1f).toDouble(), 0.0)
        val point6 = Point.fromLngLat(
            (180 - 0.1f).toDouble(),
            (90 - 0.1f).toDouble())
        val point7 = Point.fromLngLat(0.0, (90 - 0.1f).toDouble())
        val point8 = Point.fromLngLat(
            (-180 + 0.1f).toDouble(),
            (90 - 0.1f).toDouble())
        val point9 = Point.fromLngLat(
            (-180 + 0.1f).toDouble(), 0.0)
        val point10 = Point.fromLngLat(-180.0, 90.0)
        val points = arrayOf<Point>(
            point1,
            point2,
            point3,
            point4,
            point5,
            point6,
            point7,
            point8,
            point9,
            point10)
        val outer = LineString.fromLngLats(listOf<Point>(*points))
        // Returns after the outer ring is built but before any style change, so the map is
        // untouched when there is no boundary.
        if ((boundaries == null || boundaries.isEmpty())) return
        val innerPointList = ArrayList<Point>()
        for (latLng in boundaries) {
            innerPointList.add(Point.fromLngLat(latLng.longitude, latLng.latitude))
        }
        // Close the ring
        innerPointList.add(innerPointList[0])
        val lineStrings = ArrayList<LineString>()
        val polygonBorder = LineString.fromLngLats(innerPointList)
        lineStrings.add(polygonBorder)
        // World-sized polygon with the boundaries cut out as a hole
        val polygon = Polygon.fromOuterInner(outer, lineStrings)
        // Two sources share the same ring: the polygon hole for the fill and the plain line for
        // the border.
        mapStyle!!.addSource(GeoJsonSource(WORLD_POLYGON_SOURCE_ID, polygon))
        mapStyle!!.addSource(GeoJsonSource(POLYGON_BORDER_LINE_SOURCE_ID,
            polygonBorder))

        // Only the grey fill is optional; the border line below is always added.
        if (showPolygon) {
            // Placing the fill below the settlement-label layer keeps place names drawn on top of
            // the grey mask; the style must contain that layer id.
            mapStyle!!.addLayerBelow(FillLayer(WORLD_POLYGON_LAYER_ID,
                WORLD_POLYGON_SOURCE_ID).withProperties(
                StyleValue("fill-color", ColorUtils.colorToRgbaString(GREY_COLOR)),
                StyleValue("fill-opacity", FILL_OPACITY)), "settlement-label")
        }
        mapStyle!!.addLayer(
            LineLayer(
                LINE_LAYER_ID,
                POLYGON_BORDER_LINE_SOURCE_ID).withProperties(
                    lineColor(polygonColor),
                    lineWidth(
                        LINE_WIDTH),
                    StyleStringValue("line-cap",
                        LINE_CAP_ROUND),
                    StyleStringValue("line-join",
                        LINE_JOIN_ROUND)))
    }

    /**
     * Returns null when the map, style or marker is missing, or when no GeoJsonSource has the
     * marker's id.
     */
    fun getMarkerSource(marker: MapMarker?): GeoJsonSource? {
        return if ((mapboxMap == null || mapboxMap!!.style == null || marker == null)) {
            null
        } else styleOf(mapboxMap).getSourceAs<GeoJsonSource>(marker.sourceId)
    }

    /**
     * Pairs with onMapMoveStarted; together they keep isMapMoving true until the camera goes
     * idle.
     */
    open fun onCameraIdle() {
        // The zoom is saved only after a user gesture has set the flag; camera moves started by
        // code alone do not save it.
        if (mapboxMap != null && userInteractedWithMap) {
            TaxiMagicApplication.getInstance()
                .saveZoomLevel(mapboxMap!!.cameraPosition.zoom.toFloat())
        }
        // Resets to zero instead of decrementing, so several overlapping moves all end at one idle
        // callback.
        mapMoveCounter = 0
    }

    /**
     * With animate false the location component is skipped entirely, but padding, UI settings and
     * camera listeners are still applied.
     */
    fun enableLocationComponent(animate: Boolean) {
        if (animate) {
            val map = mapboxMap
            val locationStyle = mapStyle!!
            // Check if permissions are enabled and if not request
            if (LocationPermissions.isGranted(this)) {
                val locationComponentOptions =
                    LocationComponentOptions.createFromStyle(this, R.style.mapbox_LocationComponent)
                        .toBuilder()
                        .pulseMaxRadius(5f)
                        .pulseAlpha(.1f)
                        .pulseColor(Color.BLUE)
                        .build()
                val locationComponent = map!!.locationComponent
                val locationComponentActivationOptions: LocationComponentActivationOptions =
                    LocationComponentActivationOptions.builder(this, locationStyle)
                        .locationComponentOptions(locationComponentOptions)
                        .build()
                locationComponent.activateLocationComponent(locationComponentActivationOptions)
                locationComponent.isLocationComponentEnabled = true
            } else {
                LocationPermissions.request(this)
            }
        }
        // Wipes any padding added earlier through setMapPadding.
        mapboxMap!!.uiSettings.setPadding(0, 0, 0, 0)
        mapboxMap!!.uiSettings.isCompassEnabled = false
        mapboxMap!!.uiSettings.isLogoEnabled = false
        mapboxMap!!.uiSettings.compassGravity = Gravity.BOTTOM or Gravity.LEFT
        // Both listeners drive mapMoveCounter: every move start raises it and the idle listener
        // resets it through onCameraIdle.
        val moveListener = MapboxMap.OnCameraMoveStartedListener { onMapMoveStarted(this, it) }
        val idleListener = CameraIdleListener(this)
        mapboxMap!!.addOnCameraMoveStartedListener(moveListener)
        mapboxMap!!.addOnCameraIdleListener(idleListener)
    }

    /**
     * True from the first move-start callback until the next camera idle callback.
     */
    val isMapMoving: Boolean
        get() = mapMoveCounter > 0

    /**
     * A null marker counts as missing.
     */
    fun isMarkerSourceMissing(marker: MapMarker?): Boolean {
        return isSourceMissing(marker?.sourceId)
    }

    /**
     * Returns true for a null name, but false when the map or style is null, so without a style a
     * source is neither reported missing nor present by hasSource.
     */
    fun isSourceMissing(sourceName: String?): Boolean {
        return sourceName == null || (mapboxMap != null && mapboxMap!!.style != null && mapboxMap!!.style!!.getSource(
            sourceName) == null)
    }

    fun hasSource(sourceName: String): Boolean {
        return mapboxMap != null && mapboxMap!!.style != null && mapboxMap!!.style!!.getSource(
            sourceName) != null
    }

    /**
     * Only the layer is removed; the image stays in the style and the source is not touched.
     */
    fun removeInfoWindow(infoWindow: InfoWindowData) {
        if (mapboxMap != null && mapboxMap!!.style != null) {
            styleOf(mapboxMap).removeLayer(infoWindow.layerId)
        }
    }

    /**
     * The layer is removed before its source because Mapbox will not remove a source that a layer
     * still uses.
     */
    fun removeMarker(marker: MapMarker?) {
        if (marker != null) {
            if (hasSource(marker.sourceId)) {
                styleOf(mapboxMap).removeLayer(marker.layerId)
                styleOf(mapboxMap).removeSource(marker.sourceId)
                styleOf(mapboxMap).removeImage(marker.imageId)
            }
        }
    }

    /**
     * Same layer-then-source order as removeMarker; routes add no image, so none is removed.
     */
    fun removeRoute(route: MapRoute) {
        if (hasSource(route.sourceId)) {
            styleOf(mapboxMap).removeLayer(route.layerId)
            styleOf(mapboxMap).removeSource(route.sourceId)
        }
    }

    @SuppressLint("RestrictedApi")
    fun setFabVisible(button: FloatingActionButton?, visible: Boolean) {
        button?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onChanged(location: Location?) {
    }

    /**
     * Dismissing the dialog before destruction avoids leaking its window from a finished activity.
     */
    override fun onDestroy() {
        locationServicesDisabledDialog?.dismiss()
        locationServicesDisabledDialog = null
        super.onDestroy()
    }

    /**
     * Any result for REQUEST_CHECK_SETTINGS, including cancel, clears resolutionStarted so a later
     * check may launch the resolution again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            resolutionStarted = false
            if ((resultCode == RESULT_OK && !isCheckOnly)) {
                LocationProvider.getInstance().requestResolution(this, this)
            }
        }
    }

    companion object {
        private const val POLYGON_BORDER_LINE_SOURCE_ID = "POLYGON_BORDER_LINE_SOURCE_ID"
        private const val WORLD_POLYGON_SOURCE_ID = "WORLD_POLYGON_SOURCE_ID-ID"
        private const val WORLD_POLYGON_LAYER_ID = "WORLD_POLYGON_LAYER_ID"
        private const val LINE_LAYER_ID = "LINE-LAYER-ID"
        private const val LINE_WIDTH = 2f
        private val GREY_COLOR = Color.parseColor(
            "#c2c2c2")
        private const val FILL_OPACITY = 0.5f
        /**
         * Request code passed to startResolutionForResult and matched in onActivityResult.
         */
        const val REQUEST_CHECK_SETTINGS = 50


        /**
         * Every move start raises the counter, whatever the reason, but only the
         * REASON_API_GESTURE reason counts as user interaction. As a companion member it may write
         * the private counter of the activity it gets.
         */
        private fun onMapMoveStarted(activity: MapBaseActivity, reason: Int) {
            activity.mapMoveCounter++
            if (MapboxMap.OnCameraMoveStartedListener.REASON_API_GESTURE == reason) {
                activity.userInteractedWithMap = true
                activity.onUserMapGesture(reason)
            }
        }

    }
}
