/*
 * Provides a base screen around a Mapbox map. initMap must run first, since it stores the MapView
 * from which the drawing methods lazily create and cache annotation managers. It also loads the
 * style, places the camera, hides the compass and scale bar, and wires move and idle listeners
 * into open hooks that subclasses override. Pickup and dropoff pins are point annotations found
 * again by their icon image name, and the route is a polyline that showRouteAndMarkers redraws
 * only when it changes. The view model's location state leads to a blocking settings dialog or to
 * the location hooks, and the companion object launches the system location settings resolution
 * through a launcher registered at construction.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.util.MapCameraHelper
import com.drabevia.android.taximagic.rc.util.LatLngUtils.isValid
import logging.Logger2
import app.booking.ui.MapMarker
import androidx.viewbinding.ViewBinding
import androidx.activity.viewModels
import com.drabevia.android.taximagic.view.viewmodel.Idle
import com.drabevia.android.taximagic.view.viewmodel.LocationServicesDisabled
import com.drabevia.android.taximagic.view.viewmodel.MapLocationUpdate
import com.drabevia.android.taximagic.view.viewmodel.MapViewModel

/**
 * Subclasses supply their own binding type T; the map fields below stay null until the subclass
 * calls initMap with its MapView.
 */
abstract class MapBaseActivity<T : ViewBinding> : TaxiMagicBaseFragmentActivity<T>() {

    /**
     * Set only by initMap. Until then the annotation manager getters return null and the drawing
     * methods draw nothing.
     */
    var mapView: MapView? = null
        private set

    var mapboxMap: MapboxMap? = null
        private set

    /**
     * Assigned only once the style URI has loaded, just before the rest of initMap's setup runs in
     * that callback.
     */
    var mapStyle: Style? = null
        private set

    /**
     * Set to the detector's in-progress state when a move gesture begins, and by
     * setMapMovedByUser; it is public so screens can reset it.
     */
    var userInteractedWithMap: Boolean = false

    // Private, so the screens' own viewModel properties do not clash with it.
    private val viewModel: MapViewModel by viewModels()

    /**
     * The route list drawn last by showRouteAndMarkers, compared by list equality so an unchanged
     * route is not redrawn. clearRoute resets it to null so the next call redraws.
     */
    private var lastShownRoutePoints: List<LatLng>? = null

    private var lastMapCenter: Point? = null

    /**
     * The location dialog currently up, if any. While it is showing, ensureLocationEnabled returns
     * false instead of stacking another; the settings button, the dismiss helpers and onDestroy
     * set it back to null.
     */
    private var locationServicesDisabledDialog: AlertDialog? = null

    private var pointAnnotationManager: PointAnnotationManager? = null

    /**
     * Holds only the grey masks that drawRoute creates.
     */
    private var polygonAnnotationManager: PolygonAnnotationManager? = null

    /**
     * Shared by drawRoute and showRouteAndMarkers, so deleteAll in either path removes lines drawn
     * by both.
     */
    private var polylineAnnotationManager: PolylineAnnotationManager? = null

    /**
     * Hook run from the map-loaded listener registered in initMap.
     */
    open fun onMapLoaded() {}

    /**
     * Hook run from the idle listener, after the camera has settled.
     */
    open fun onMapIdle() {}

    open fun onMapMoveStarted() {}

    /**
     * Hook run when a move gesture ends.
     */
    open fun onMapMoveEnded() {}

    /**
     * Hook run by setMapMovedByUser(true).
     */
    open fun onMapMovedByUser() {}

    /** Called by [MapGestureListener] when the user drags the map; a drag also tells the screen. */
    fun setMapMovedByUser(moved: Boolean) {
        userInteractedWithMap = moved
        // Passing false only clears the flag; the hook fires just for true.
        if (moved) {
            onMapMovedByUser()
        }
    }

    /**
     * Hook for MapLocationUpdate states; it receives whatever the current-location lookup returns,
     * which may be null.
     */
    open fun onLocationUpdated(location: Location?) {}

    /**
     * Hook for the Idle location state.
     */
    open fun onLocationEnabled() {}

    /**
     * Stops a second failed settings check from launching another resolution dialog while one is
     * open; the launcher's result callback clears it.
     */
    private var resolutionStarted = false

    /**
     * Returns true only when location mode is on and the network provider is enabled. Otherwise it
     * shows a non-cancelable dialog pointing to the system location settings and returns false.
     * onLocationSettingsOff runs only from the Cancel button, which appears only when GPS is on
     * but network location is off.
     */
    fun ensureLocationEnabled(onLocationSettingsOff: Runnable?): Boolean {
        if (locationServicesDisabledDialog?.isShowing == true) {
            return false
        }
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A missing setting yields 0, the value of LOCATION_MODE_OFF, so the check then treats
        // location as off.
        val gpsLocationProviderMode = try {
            Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            0
        } != Settings.Secure.LOCATION_MODE_OFF

        // The GPS state only picks the message; it does not decide whether the dialog appears.
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (!gpsLocationProviderMode || !network) {
            // Example: mode on, GPS on and network off gives only_gps_enabled with a Cancel
            // button. Mode off gives location_not_enabled with only the settings button, whatever
            // GPS reports.
            val message = when {
                gps && gpsLocationProviderMode -> R.string.only_gps_enabled
                else -> R.string.location_not_enabled
            }

            val dialog = AlertDialog.Builder(this, R.style.CustomCurbDialog).apply {
                setMessage(getText(message))
                setPositiveButton(R.string.location_settings, { _, _ ->
                    locationServicesDisabledDialog = null
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                })
                setCancelable(false)
                if (message == R.string.only_gps_enabled) {
                    setNegativeButton(R.string.cancel, MapBaseDialogActionListener(this@MapBaseActivity, onLocationSettingsOff))
                }
            }.create()

            dialog.show()
            // Stored after show so that the isShowing check at the top sees it on the next call.
            locationServicesDisabledDialog = dialog

            return false
        }

        return true
    }

    /**
     * Created on first access. Their position and imageName persist across showRouteAndMarkers
     * calls, which compare against them.
     */
    val pickupMarker by lazy { MapMarker(markerIconResId = R.drawable.ic_pin_pickup) }
    val dropoffMarker by lazy { MapMarker(markerIconResId = R.drawable.ic_pin_dropoff) }

    /**
     * Draws the points as a closed outline in the given color and, with addMask, greys everything
     * outside it. Null or empty input draws nothing. Each call adds annotations without deleting
     * earlier ones.
     */
    fun drawRoute(points: ArrayList<LatLng>?, addMask: Boolean, color: Int) {
        if (points.isNullOrEmpty()) {
            return
        }

        val mapboxPoints: MutableList<Point> = points.map { Point.fromLngLat(it.longitude, it.latitude) }.toMutableList()

        // add first point to the end to close contour
        mapboxPoints.add(mapboxPoints[0])
        
        // Example: route A, B, C becomes A, B, C, A. That closed ring is both the outline and the
        // single hole of the mask polygon below.
        val multiPolygons: MutableList<LineString> = mutableListOf(LineString.fromLngLats(mapboxPoints))

        if (addMask) {
            if (polygonAnnotationManager == null) {
                polygonAnnotationManager = mapView?.let { mapView ->
                    mapView.annotations.createPolygonAnnotationManager()
                }
            }

            polygonAnnotationManager?.let { polygonAnnotationManager ->

                val west: Double = (-180 + 0.1F).toDouble()
                val northPole: Double = (90 - 0.1F).toDouble()
                val southPole: Double = (-90 + 0.1F).toDouble()
                val east: Double = (180 - 0.1F).toDouble()

                // outer contour around the whole world; the route contour is cut out of it
                val maskPoints = listOf(
                        Point.fromLngLat(-180.0, 90.0),
                        Point.fromLngLat(west, southPole),
                        Point.fromLngLat(0.0, southPole),
                        Point.fromLngLat(east, southPole),
                        Point.fromLngLat(east, 0.0),
                        Point.fromLngLat(east, northPole),
                        Point.fromLngLat(0.0, northPole),
                        Point.fromLngLat(west, northPole),
                        Point.fromLngLat(west, 0.0),
                        // repeat first point to close contour
                        Point.fromLngLat(-180.0, 90.0)
                )

                // The world ring is the outer boundary and the route ring is the hole, so the grey
                // fill covers everything except the route area.
                val polygonOptions: Polygon = Polygon.fromOuterInner(LineString.fromLngLats(maskPoints), multiPolygons)

                // coordinates() passes the outer ring first and the hole after it; the fill is
                // GREY_COLOR at FILL_OPACITY.
                val polygonAnnotationOptions: PolygonAnnotationOptions = PolygonAnnotationOptions()
                        .withPoints(polygonOptions.coordinates())
                        .withFillColor(GREY_COLOR)
                        .withFillOpacity(FILL_OPACITY.toDouble())

                polygonAnnotationManager.create(polygonAnnotationOptions)
            }
        }


        // The outline uses the closed point list, so the line returns to its start.
        getPolylineAnnotationManager()?.let { polylineAnnotationManager ->
            // Setup line options specifying the strokeColor, lineWidth, and geometry (the GeoJSON line)
            val polylineAnnotationOptions: PolylineAnnotationOptions = PolylineAnnotationOptions()
                    .withPoints(mapboxPoints)
                    .withLineColor(color)
                    .withLineWidth(LINE_WIDTH.toDouble())
                    .withLineJoin(LineJoin.ROUND)
            // Add the line to the map.
            polylineAnnotationManager.create(polylineAnnotationOptions)
        }

    }

    /**
     * Created on first use and then cached. Stays null until initMap has set mapView.
     */
    fun getPointAnnotationManager(): PointAnnotationManager? {
        if (pointAnnotationManager == null) {
            pointAnnotationManager = mapView?.let { mapView ->
                mapView.annotations.createPointAnnotationManager()
            }
        }
        return pointAnnotationManager
    }

    /**
     * Same lazy, cached creation as the point manager; it is null until initMap has run.
     */
    fun getPolylineAnnotationManager(): PolylineAnnotationManager? {
        if (polylineAnnotationManager == null) {
            polylineAnnotationManager = mapView?.let { mapView ->
                mapView.annotations.createPolylineAnnotationManager()
            }
        }
        return polylineAnnotationManager
    }

    /**
     * Must run before any drawing method. The camera is set at once from defaultPosition, or from
     * the view model's last known position if defaultPosition fails isValid; if that is null too,
     * no camera is set. The rest of the setup waits for the style to load.
     */
    open fun initMap(mapView: MapView,
                                isPassengerMap: Boolean,
                                defaultPosition: LatLng? = null,
                                zoom: Double = MapCameraHelper.DEFAULT_ZOOM_LEVEL.toDouble(),
                                onStyleLoaded: () -> Unit) {
        this.mapView = mapView

        mapboxMap = mapView.getMapboxMap().also {
            // Callback invoked when style is missing some of the images.
            it.addOnStyleImageMissingListener { }
            it.addOnMapLoadedListener {
                onMapLoaded()
            }
        }

        val position = if (!defaultPosition.isValid()) viewModel.lastKnownLatLng else defaultPosition
        position?.let {
            val cameraPosition = CameraOptions.Builder()
                    .center(Point.fromLngLat(position.longitude, position.latitude))
                    .zoom(zoom)
                    .build()
            mapboxMap?.setCamera(cameraPosition)
        }

        // Load the style
        mapboxMap?.loadStyleUri(this.getString(R.string.mapbox_style_url)) { style ->
            mapStyle = style

            mapView.run {
                if (isPassengerMap) {
                    // Enable the location component
                    if (LocationPermissions.hasLocationPermission(this@MapBaseActivity)) {
                        location.enabled = true
                    } else {
                        LocationPermissions.requestLocationPermissions(this@MapBaseActivity)
                    }
                }

                // disable Mapbox's default compass view
                compass.enabled = false

                // disable distance measure scale
                scalebar.enabled = false

                // move Mapbox's logo and attribution view to bottom left corner
                logo.run {
                    enabled = true
                    // These are the same base values applyMapMargins starts from, so both agree
                    // when its extra margins are zero.
                    marginLeft = this@MapBaseActivity.resources.getDimensionPixelSize(R.dimen.map_logo_left_padding).toFloat()
                    marginBottom = this@MapBaseActivity.defaultMapMargin
                    this.position = Gravity.START or Gravity.BOTTOM
                }

                attribution.run {
                    marginLeft = this@MapBaseActivity.defaultMapMargin
                    marginBottom = this@MapBaseActivity.defaultMapMargin
                    this.position = Gravity.START or Gravity.BOTTOM
                }
            }

            // Add listeners to notify whether user interacts with map or it's converged
            mapboxMap?.addOnMoveListener(object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {
                    // Records whether the gesture is still in progress as the move begins; nothing
                    // here clears the flag when the move ends.
                    this@MapBaseActivity.userInteractedWithMap = detector.isInProgress
                }

                override fun onMove(detector: MoveGestureDetector): Boolean {
                    // Returning false leaves the move to the map's own handling.
                    return false
                }

                override fun onMoveEnd(detector: MoveGestureDetector) {
                    onMapMoveEnded()
                }
            })
            // Drags mark the map as moved by the user and start the screen's move handling.
            mapboxMap?.addOnMoveListener(MapGestureListener(this@MapBaseActivity))

            // Runs whenever the map goes idle, so onMapIdle fires after each camera change has
            // come to rest.
            mapboxMap?.addOnMapIdleListener { _ ->
                lastMapCenter = mapboxMap?.cameraState?.center
                onMapIdle()
            }

            // Called last, so the screen's setup sees mapStyle set and every listener attached.
            onStyleLoaded()
        }
    }

    /**
     * Sets margins from the defaults plus the given offsets instead of adding to the current
     * values, so repeated calls do not accumulate. Example: leftMargin 20 and bottomMargin 40 give
     * attribution margins of 25 and 45.
     */
    fun applyMapMargins(mapView: MapView,
                        leftMargin: Int,
                        bottomMargin: Int) {
        mapView.run {
            logo.run {
                marginLeft = this@MapBaseActivity.resources.getDimensionPixelSize(R.dimen.map_logo_left_padding) + leftMargin.toFloat()
                marginBottom = this@MapBaseActivity.defaultMapMargin + bottomMargin.toFloat()
            }
            attribution.run {
                marginLeft = this@MapBaseActivity.defaultMapMargin + leftMargin.toFloat()
                marginBottom = this@MapBaseActivity.defaultMapMargin  + bottomMargin.toFloat()
            }
        }
    }

    /**
     * Replaces any pin already drawn for this marker; a null or invalid position only removes it.
     * The new annotation's icon image name is written back into imageName, which removeMarker and
     * isMarkerAbsent match on.
     */
    fun showMarker(mapMarker: MapMarker) {
        val pointAnnotationManager = getPointAnnotationManager() ?: return

        removeMarker(mapMarker)

        mapMarker.position?.let { latLng ->
            if (latLng.isValid()) {
                val pointAnnotationOptions: PointAnnotationOptions = PointAnnotationOptions()
                        .withPoint(Point.fromLngLat(latLng.longitude, latLng.latitude))
                        .withIconImage(mapMarker.decodeIcon(this@MapBaseActivity))
                        .withIconAnchor(IconAnchor.BOTTOM)
                        .withIconOffset(listOf(0.0, 2.0))

                pointAnnotationManager.create(pointAnnotationOptions).also {
                    mapMarker.imageName = it.iconImage
                }
            }
        }
    }

    /**
     * Deletes only the first annotation whose icon image equals the marker's imageName. If no
     * manager exists yet, or nothing matches, the map is left unchanged.
     */
    fun removeMarker(marker: MapMarker) {
        val pointAnnotationManager = getPointAnnotationManager() ?: return

        pointAnnotationManager.annotations
                .firstOrNull { marker.imageName == it.iconImage }
                ?.let { pointAnnotationManager.delete(it) }
    }

    /**
     * True when there is no manager yet or no annotation carries the marker's image name, so
     * showRouteAndMarkers redraws a pin that was removed elsewhere.
     */
    fun isMarkerAbsent(mapMarker: MapMarker): Boolean {
        val pointAnnotationManager = getPointAnnotationManager() ?: return true

        return pointAnnotationManager.annotations
                .firstOrNull { mapMarker.imageName == it.iconImage } == null
    }

    /**
     * Removes every polyline, including those drawn by drawRoute, and resets the last route so the
     * next showRouteAndMarkers call draws it again.
     */
    fun clearRoute() {
        lastShownRoutePoints = null
        getPolylineAnnotationManager()?.deleteAll()
    }

    /**
     * Returns true if anything on the map changed. A missing pickup or dropoff falls back to the
     * route's first or last point. A call that moves or redraws either pin leaves the route
     * untouched; the route is drawn on a later call, once the pins are already in place.
     */
    fun showRouteAndMarkers(pickup: LatLng?, dropoff: LatLng?, routePoints: List<LatLng>?): Boolean {
        var updated = false

        val pickupPosition = pickup ?: routePoints?.firstOrNull()
        if (pickupPosition != pickupMarker.position || isMarkerAbsent(pickupMarker)) {
            Logger2.d(TAG, "showRouteAndMarkers: pickup updated")
            pickupMarker.position = pickupPosition
            showMarker(pickupMarker)
            updated = true
        }

        val dropoffPosition = dropoff ?: routePoints?.lastOrNull()
        if (dropoffPosition != dropoffMarker.position || isMarkerAbsent(dropoffMarker)) {
            Logger2.d(TAG, "showRouteAndMarkers: dropoff updated")
            dropoffMarker.position = dropoffPosition
            showMarker(dropoffMarker)
            updated = true
        }

        // Example: a first call with pickup, dropoff and five route points draws both pins and
        // returns true with no route. An identical second call finds the pins present, sees
        // lastShownRoutePoints as null, and draws the route.
        if ((routePoints?.size ?: 0) >= 2) {
            if (!updated && (lastShownRoutePoints != routePoints || getPolylineAnnotationManager()?.annotations.isNullOrEmpty())) {
                Logger2.i(TAG, "route updated on map")
                getPolylineAnnotationManager()?.let { polylineAnnotationManager ->
                    lastShownRoutePoints = routePoints
                    // Replaces the whole line set, drawRoute lines included, with one line of
                    // width 3.
                    polylineAnnotationManager.deleteAll()
                    polylineAnnotationManager.create(
                            PolylineAnnotationOptions()
                                    .withPoints(routePoints?.map { latLng -> Point.fromLngLat(latLng.longitude, latLng.latitude) } ?: emptyList())
                                    .withLineColor(ContextCompat.getColor(this, R.color.transparent_black))
                                    .withLineWidth(3.0)
                    )
                }

                updated = true
            }
        } else {
            // With fewer than two points, existing lines are cleared, and updated becomes true
            // only if there were some.
            getPolylineAnnotationManager()?.let { polylineAnnotationManager ->
                if (!polylineAnnotationManager.annotations.isNullOrEmpty()) {
                    clearRoute()
                    updated = true
                }
            }
        }

        return updated
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each state from the view model picks one path: the settings dialog check, the location
        // update hook, or the enabled hook.
        viewModel.locationState.observe(this, {
            when (it) {
                is LocationServicesDisabled -> {
                    // Cancelling the GPS-only dialog leaves the screen through onBackPressed;
                    // location updates are requested here only when the check already passes.
                    if (ensureLocationEnabled(Runnable { onBackPressed() })) {
                        viewModel.requestLocationUpdates()
                    }
                }
                is MapLocationUpdate -> {
                    onLocationUpdated(locationManager.getCurrentLocation())
                }
                is Idle -> {
                    onLocationEnabled()
                }
            }
        })
    }

    override fun onDestroy() {
        // Dismissed before super, so the dialog does not outlive the activity.
        locationServicesDisabledDialog?.dismiss()
        locationServicesDisabledDialog = null
        super.onDestroy()
    }

    /**
     * Registered as a property initializer, during construction, because the result API must be
     * registered before the activity starts. Any result clears the resolution guard; only
     * RESULT_OK requests location updates.
     */
    private val resolutionForResult = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
        resolutionStarted = false

        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.requestLocationUpdates()
        }
    }

    companion object {
        const val TAG = "MapBaseActivity"

        /**
         * Takes the outcome of a location settings check. A successful task returns quietly. On
         * RESOLUTION_REQUIRED the system dialog is launched through the activity's launcher unless
         * one is already open; other failure codes are only logged. Being in the companion, it can
         * reach the activity's private guard and launcher.
         */
        fun onLocationSettingsResult(activity: MapBaseActivity<*>, task: Task<LocationSettingsResponse>) {
            try {
                task.getResult(ApiException::class.java)
            } catch (exception: ApiException) {
                Logger2.w(TAG, "Location settings are not satisfied")

                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Cast to a resolvable exception.
                        try {
                            if (!activity.resolutionStarted) {
                                // Set before launching, so a quick second failure returns here
                                // without opening a second dialog.
                                activity.resolutionStarted = true

                                // Show the resolution dialog through the activity result launcher.
                                val resolvable = exception as ResolvableApiException

                                val intentSenderRequest = IntentSenderRequest.Builder(resolvable.resolution).build()

                                activity.resolutionForResult.launch(intentSenderRequest)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        } catch (e: ClassCastException) {
                            // Ignore the error.
                        }
                    }
                }
            }
        }

        /** A location dialog button's dismissal: the activity forgets the dialog. */
        @JvmStatic
        fun dismissDialog(activity: MapBaseActivity<*>) {
            activity.locationServicesDisabledDialog = null
        }

        /** Dismissal that also runs the button's follow-up action. */
        @JvmStatic
        fun dismissAndRun(activity: MapBaseActivity<*>, action: Runnable?) {
            // Clearing the field first means an ensureLocationEnabled call made from the action is
            // not blocked by the dialog still being stored.
            dismissDialog(activity)
            action?.run()
        }

        fun setFabVisible(button: View?, visible: Boolean) {
            // Null buttons are ignored; hidden buttons use GONE, so they free their layout space.
            button?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private const val FILL_OPACITY = 0.5f
        private const val LINE_WIDTH = 2.0f

        private val GREY_COLOR: Int = Color.parseColor("#c2c2c2")
    }

    /**
     * A raw value, not converted from dp, used for the logo and attribution margins. It is
     * initialized at construction, before any map callback reads it.
     */
    private val defaultMapMargin: Float = 5.0F
}
