package com.drabevia.android.taximagic.view.fragments.main

import android.content.res.ColorStateList
import android.location.Location
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.booking.ui.MapMarker
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.LocationPermissions
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import logging.Logger2

/**
 * Base of the fragments that show a Mapbox map: loads the map and its style into the binding's
 * MapView, draws pickup and dropoff markers and the route, follows the device location and
 * tells the subclass when the user moves the map. The fragment counterpart of MapBaseActivity.
 */
abstract class BaseMapFragment<T : ViewBinding> : BaseFragment<T>() {

    var map: MapboxMap? = null
        private set

    var style: Style? = null
        private set

    private var mapView: MapView? = null

    private var userInteracted = false

    private var locationCollected = false

    private var pointAnnotationManager: PointAnnotationManager? = null

    private var polylineAnnotationManager: PolylineAnnotationManager? = null

    private var lastShownRoutePoints: List<LatLng>? = null

    private val pickupMarker by lazy { MapMarker(markerIconResId = R.drawable.ic_pin_pickup) }
    private val dropoffMarker by lazy { MapMarker(markerIconResId = R.drawable.ic_pin_dropoff) }

    fun pickupMarker(): MapMarker = pickupMarker

    fun dropoffMarker(): MapMarker = dropoffMarker

    /** True once the user has dragged the map, until a subclass recentres it. */
    fun userInteractedWithMap(): Boolean = userInteracted

    open fun onMapMovedByUser() {}

    open fun onLocationChanged(location: Location?) {}

    /** Back press handling of the screen; by default it goes back like [navigateBack]. */
    open fun handleBackPressed() {
        super.navigateBack()
    }

    override fun navigateBack() {
        handleBackPressed()
    }

    /** Called when the whole app goes to or comes back from the background. */
    open fun onAppVisibilityChanged(visible: Boolean) {}

    /** Whether this screen takes over an intent the host activity received. */
    open fun canHandleOnNewIntent(intent: android.content.Intent): Boolean = handleIntent(intent)

    fun showProgress(message: String?) {
        showProgressDialog(message)
    }

    fun hideProgress() {
        dismissProgressDialog()
    }

    /** Asks to retry after [message]: Retry runs [onRetry], Dismiss runs [onDismiss]. */
    fun showRetryDialog(message: String?, onRetry: () -> Unit, onDismiss: () -> Unit): ThemedAlertDialog.Builder =
        ThemedAlertDialog.Builder(requireContext()).apply {
            setLinkifiedMessage(message)
            setPositiveButtonRes(R.string.retry) { onRetry() }
            setNegativeButtonRes(R.string.dismiss) { onDismiss() }
            setCancelable(false)
            registerLifecycle(viewLifecycleOwner)
            show()
        }

    /** A message with one button that runs [onButtonClick]; the dialog cannot be cancelled. */
    fun showMessageDialog(message: String?, buttonText: String?, onButtonClick: () -> Unit) {
        if (message.isNullOrEmpty()) return
        ThemedAlertDialog.Builder(requireContext()).apply {
            setMessageHtml(message)
            setNegativeButton(buttonText ?: getString(R.string.ok)) { onButtonClick() }
            setCancelable(false)
            registerLifecycle(viewLifecycleOwner)
            show()
        }
    }

    /** Delivers each value of [liveData] to [onEvent] while the view exists. */
    fun <E> observeEvent(liveData: LiveData<E>, onEvent: (E) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer { onEvent(it) })
    }

    fun <E> LiveData<E>.observeEvents(owner: LifecycleOwner, onEvent: (E) -> Unit) {
        observe(owner, Observer { onEvent(it) })
    }

    fun requireMapView(): MapView = mapView ?: throw IllegalStateException("Map not loaded")

    /**
     * Binds [mapView], loads [styleUri] and calls [onStyleLoaded] once the style is there. The
     * location puck is shown when location permission is granted.
     */
    fun loadMap(mapView: MapView, styleUri: String, onStyleLoaded: () -> Unit) {
        this.mapView = mapView
        val mapboxMap = mapView.getMapboxMap().also { map = it }
        mapboxMap.loadStyleUri(styleUri) { loadedStyle ->
            // The view may be gone by the time the style arrives.
            if (this.mapView !== mapView) return@loadStyleUri
            style = loadedStyle
            mapView.run {
                location.enabled = LocationPermissions.hasLocationPermission(requireContext())
                compass.enabled = false
                scalebar.enabled = false
                logo.position = Gravity.START or Gravity.BOTTOM
                attribution.position = Gravity.START or Gravity.BOTTOM
            }
            mapboxMap.addOnMoveListener(object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {
                    if (detector.isInProgress) {
                        userInteracted = true
                        onMapMovedByUser()
                    }
                }

                override fun onMove(detector: MoveGestureDetector): Boolean = false

                override fun onMoveEnd(detector: MoveGestureDetector) {}
            })
            onStyleLoaded()
        }
    }

    /** Drops the map, its style and annotations; the view's own lifecycle ends the MapView. */
    fun releaseMap() {
        pointAnnotationManager = null
        polylineAnnotationManager = null
        lastShownRoutePoints = null
        pickupMarker.position = null
        dropoffMarker.position = null
        style = null
        map = null
        mapView = null
    }

    /** Keeps the Mapbox logo and attribution clear of views over the map's left and bottom. */
    fun setMapPadding(mapView: MapView, left: Int, bottom: Int) {
        val margin = resources.getDimensionPixelSize(R.dimen.map_logo_left_padding).toFloat()
        mapView.logo.marginLeft = margin + left
        mapView.logo.marginBottom = DEFAULT_MAP_MARGIN + bottom
        mapView.attribution.marginLeft = DEFAULT_MAP_MARGIN + left
        mapView.attribution.marginBottom = DEFAULT_MAP_MARGIN + bottom
    }

    /** Shows or hides the device location puck, which stands for the pickup before assignment. */
    fun setPickupLocation(visible: Boolean) {
        val mapView = mapView ?: return
        mapView.location.enabled = visible && LocationPermissions.hasLocationPermission(requireContext())
    }

    /** Active means the map follows the device; an inactive button offers to recentre. */
    fun setMyLocationButtonActive(button: FloatingActionButton, active: Boolean) {
        button.isActivated = active
        if (!active) {
            userInteracted = false
        }
        val color = ContextCompat.getColor(requireContext(), if (active) R.color.brand_color else R.color.coam_text_dark_gray)
        button.imageTintList = ColorStateList.valueOf(color)
    }

    /** Starts device location updates and hands each new location to [onLocationChanged]. */
    fun startLocationUpdates() {
        if (!LocationPermissions.hasLocationPermission(requireContext())) return
        val locationManager = AppDependencies.locationManager
        locationManager.startLocationUpdates()
        // One collector serves the fragment for its whole life; later calls only restart updates.
        if (!locationCollected) {
            locationCollected = true
            collectWhenStarted(locationManager.locationFlow) { onLocationChanged(it) }
        }
    }

    private fun getPointAnnotationManager(): PointAnnotationManager? {
        if (pointAnnotationManager == null) {
            pointAnnotationManager = mapView?.annotations?.createPointAnnotationManager()
        }
        return pointAnnotationManager
    }

    private fun getPolylineAnnotationManager(): PolylineAnnotationManager? {
        if (polylineAnnotationManager == null) {
            polylineAnnotationManager = mapView?.annotations?.createPolylineAnnotationManager()
        }
        return polylineAnnotationManager
    }

    private fun showMarker(marker: MapMarker) {
        val manager = getPointAnnotationManager() ?: return
        removeMarker(marker)
        marker.position?.takeIf { CommonUtils.isValidLatLng(it) }?.let { latLng ->
            val options = PointAnnotationOptions()
                .withPoint(Point.fromLngLat(latLng.longitude, latLng.latitude))
                .withIconImage(marker.decodeIcon(requireContext()))
                .withIconAnchor(IconAnchor.BOTTOM)
            manager.create(options).also { marker.imageName = it.iconImage }
        }
    }

    fun removeMarker(marker: MapMarker) {
        val manager = getPointAnnotationManager() ?: return
        manager.annotations.firstOrNull { marker.imageName == it.iconImage }?.let { manager.delete(it) }
        marker.imageName = null
    }

    private fun isMarkerAbsent(marker: MapMarker): Boolean =
        getPointAnnotationManager()?.annotations?.firstOrNull { marker.imageName == it.iconImage } == null

    fun clearRoutes() {
        lastShownRoutePoints = null
        getPolylineAnnotationManager()?.deleteAll()
    }

    /**
     * Moves the pickup and dropoff markers and draws the route; a null marker position falls back
     * to the route's first or last point. Returns whether anything on the map changed.
     */
    fun updateMap(pickup: LatLng?, dropoff: LatLng?, route: List<LatLng>?): Boolean {
        var updated = false
        if (pickup != pickupMarker.position || isMarkerAbsent(pickupMarker)) {
            pickupMarker.position = pickup ?: route?.firstOrNull()
            showMarker(pickupMarker)
            updated = true
        }
        if (dropoff != dropoffMarker.position || isMarkerAbsent(dropoffMarker)) {
            dropoffMarker.position = dropoff ?: route?.lastOrNull()
            showMarker(dropoffMarker)
            updated = true
        }
        if ((route?.size ?: 0) >= 2) {
            if (lastShownRoutePoints != route || getPolylineAnnotationManager()?.annotations.isNullOrEmpty()) {
                Logger2.i(TAG, "route updated on map")
                getPolylineAnnotationManager()?.let { manager ->
                    lastShownRoutePoints = route
                    manager.deleteAll()
                    manager.create(
                        PolylineAnnotationOptions()
                            .withPoints(route!!.map { Point.fromLngLat(it.longitude, it.latitude) })
                            .withLineColor(ContextCompat.getColor(requireContext(), R.color.transparent_black))
                            .withLineWidth(3.0)
                    )
                }
                updated = true
            }
        } else if (!getPolylineAnnotationManager()?.annotations.isNullOrEmpty()) {
            clearRoutes()
            updated = true
        }
        return updated
    }

    override fun onDestroyView() {
        releaseMap()
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "BaseMapFragment"

        private const val DEFAULT_MAP_MARGIN = 5.0F
    }
}
