/*
 * Shows the details of one booked ride whose pickup is still ahead: a summary from
 * LocationTracker, a map with its pickup and dropoff pins, and ride info with the fare. onCreate
 * checks that the tracked summary belongs to the ride id in the intent, then starts a fare fetch
 * whose result arrives on the event bus in onRideFareRetrieved. The map loads in stages:
 * getMapAsync calls setupMap, whose style callback calls onMapStyleLoaded, which places pins from
 * the coordinates worked out in onCreate. While resumed, a runnable re-checks the time to pickup
 * every minute and opens ActiveRideActivity once it falls within the threshold. The companion
 * functions take the activity as a parameter and read and write its private state directly.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.RideSummary

import callbacks.CancelRideCallback

import androidx.core.content.ContextCompat

import com.squareup.otto.Subscribe

import events.RideFareEvent

import helpers.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import helpers.CameraController
import com.drabevia.android.taximagic.util.LocationPermissions

import mapstyle.MarkerProperties

import prefs.PassengerPreferences
import prefs.PromoFeatureFlags

import requests.CancelRideRequest

import rides.FareManager
import rides.LocationTracker

import utils.formatTime
import utils.isValidLatLng
import utils.parseTime


@Instrumented
class AdvancedBookingDetailsActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * Set in setupMap before the style is requested, so onMapStyleLoaded can use it; it stays null
     * if LocationPermissions.isActive is false.
     */
    private var googleMap: MapboxMap? = null
    /**
     * Assigned only in onMapStyleLoaded; the add*Marker methods use it with !!, so they must not
     * run before the style has loaded.
     */
    private var mapStyle: Style? = null
    private var rideId = 0
    /**
     * True only after eventBus.register runs, so onDestroy unregisters only when this activity was
     * registered.
     */
    private var shouldUnRegister = false
    private var summary: RideSummary? = null
    private var fareAmount = 0.0
    private var credits = 0.0
    /**
     * Set true just before the fare fetch and false when RideFareEvent arrives, whether or not the
     * event has an error.
     */
    private var fareLoading = false
    /**
     * Records a ride-info tap made while the fare was loading, so onRideFareRetrieved opens the
     * screen once the fare arrives.
     */
    private var showRideInfo = false
    private var pickupLatLng: LatLng? = null
    private var dropoffLatLng: LatLng? = null
    private var airportFee = 0.0
    /**
     * A field initialised during activity construction on the main thread, so the runnable posted
     * here runs on the main looper.
     */
    private val handler = Handler()
    // Re-checks the pickup time and switches to the active ride screen once it is due
    private val updateWarningTimeRunnable = Runnable { checkRideStatus(this) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rideId = intent.getIntExtra("rideId", 0)
        fareLoading = true
        // The fetch starts before the summary check, so it is requested even when the activity
        // then finishes at once.
        FareManager.fetchRideFare(rideId)
        summary = LocationTracker.getRideSummary()
        // Only continues when the single tracked summary is for this ride; otherwise it shows a
        // toast and finishes without inflating the layout.
        if (summary != null && summary!!.rideId == rideId) {
            setContentView(R.layout.activity_advanced_booking_details)
            AppDependencies.eventBus.register(this)
            findViewById<LinearLayout>(R.id.llAddress).alpha = 1.0f
            shouldUnRegister = true
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setUpToolbar(toolbar, true)
            val mapView = findViewById<MapView>(R.id.mapView)
            mapView.onCreate(savedInstanceState)
            // The map arrives asynchronously, so every map and marker step happens later in
            // setupMap and onMapStyleLoaded, after the labels below are filled in.
            findViewById<MapView>(R.id.mapView).getMapAsync { mapboxMap ->
                setupMap(this@AdvancedBookingDetailsActivity, mapboxMap)
            }
            val pickupTime = summary!!.pickupTime
            val pickupAddress = summary!!.pickupLocation
            val dropoffAddress = summary!!.dropoffLocation
            findViewById<TextView>(R.id.tvPickupAddress).text = pickupAddress
            if (!TextUtils.isEmpty(dropoffAddress)) {
                findViewById<TextView>(R.id.dropoffAddressTextView).text = dropoffAddress
                findViewById<TextView>(R.id.dropoffAddressTextView)
                        .contentDescription = getString(R.string.cont_descr_selected_dropoff_address, dropoffAddress)
            } else {
                // With an empty dropoff address the whole dropoff bar is hidden, not only its
                // text.
                findViewById<RelativeLayout>(R.id.dropoffAddressBar).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tvEta).text = getString(R.string.time_label)
            findViewById<TextView>(R.id.tvFareLabel).visibility = View.GONE
            findViewById<TextView>(R.id.tvPickupAddress)
                    .contentDescription = getString(R.string.cont_descr_selected_pickup_address, pickupAddress)
            val markerText = findViewById<TextView>(R.id.tvEtaPickup)
            markerText.setTextColor(ContextCompat.getColor(this@AdvancedBookingDetailsActivity, R.color.brand_color))
            markerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // The marker label shows the scheduled pickup time, parsed from the summary and
            // formatted for display.
            markerText.text = formatTime(this, parseTime(pickupTime))
            // Missing coordinates become 0.0, and isValidLatLng then decides whether each point is
            // used.
            val pickupLatitude = summary!!.pickupLatitude ?: 0.0
            val pickupLongitude = summary!!.pickupLongitude ?: 0.0
            val dropoffLatitude = summary!!.dropoffLatitude ?: 0.0
            val dropoffLongitude = summary!!.dropoffLongitude ?: 0.0
            // Four outcomes: both points, pickup only, dropoff only, or neither, in which case no
            // pins are drawn and onMapStyleLoaded leaves the camera where it is.
            if (isValidLatLng(pickupLatitude, pickupLongitude) && isValidLatLng(dropoffLatitude, dropoffLongitude)) {
                pickupLatLng = LatLng(pickupLatitude, pickupLongitude)
                dropoffLatLng = LatLng(dropoffLatitude, dropoffLongitude)
            } else if (isValidLatLng(pickupLatitude, pickupLongitude)) {
                pickupLatLng = LatLng(pickupLatitude, pickupLongitude)
            } else if (isValidLatLng(dropoffLatitude, dropoffLongitude)) {
                dropoffLatLng = LatLng(dropoffLatitude, dropoffLongitude)
            }
            findViewById<Button>(R.id.btnRideInfo).setOnClickListener { view ->
                onRideInfoClicked(this@AdvancedBookingDetailsActivity, view)
            }
        } else {
            Toast.makeText(this, getString(R.string.advanced_booking_detail_cant_find_ride), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.advanced_booking_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // When onCreate finishes early the layout is never set, so findViewById returns null; the
        // safe call keeps onDestroy from failing in that case.
        findViewById<MapView>(R.id.mapView)?.onDestroy()
        if (shouldUnRegister) {
            AppDependencies.eventBus.unregister(this)
        }
    }

    public override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        var result = true
        when (itemId) {
            android.R.id.home -> finish()
            R.id.cancel_ride -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                // The progress bar stays visible while the cancel request runs; the callback
                // receives this activity, and finishCanceledRide takes an activity of this type.
                CancelRideRequest(rideId, -1).execute(CancelRideCallback(this))
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * Each MapView lifecycle callback is forwarded. Removing the runnable here stops the
     * pickup-time polling while the screen is not in front.
     */
    public override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
        handler.removeCallbacks(updateWarningTimeRunnable)
    }

    public override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        // Posting without a delay runs checkRideStatus as soon as the screen resumes, and that
        // call then schedules the following checks.
        handler.post(updateWarningTimeRunnable)
    }

    @Subscribe
    fun onRideFareRetrieved(event: RideFareEvent) {
        fareLoading = false
        if (!event.hasError()) {
            // The three amounts are divided by 100, so a riderFare of 1250 gives 12.5. On an error
            // the previous values stay, 0.0 at first.
            fareAmount = event.fareDetails()!!.riderFare / 100.0
            credits = event.fareDetails()!!.curbCredits / 100.0
            airportFee = event.fareDetails()!!.airportFee / 100.0
        }
        // Opens ride info only when the user tapped while loading; an error still opens it, with
        // the last stored amounts.
        if (showRideInfo) {
            hideLoading()
            showRideInfo = false
            RideInfoActivity.startAdvanceBooking(this, summary!!.serviceType, fareAmount, credits, airportFee)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onStart()
    }

    public override fun onStop() {
        super.onStop()
        findViewById<MapView>(R.id.mapView).onStop()
    }

    /**
     * Uses fixed source, image and layer ids, so it is meant to be called once per loaded style;
     * adding a source or layer id that already exists is rejected by the Mapbox style.
     */
    fun addDropoffMarker(latlng: LatLng) {
        val dropoffLatLngFeature = Feature.fromGeometry(
                Point.fromLngLat(latlng.longitude, latlng.latitude))
        val dropoffMarkerSource = GeoJsonSource("dropoff-marker-source", dropoffLatLngFeature)
        mapStyle!!.addSource(dropoffMarkerSource)
        mapStyle!!.addImage(
                "dropoff-marker-image",
                BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.ic_pin_dropoff),
                false)
        val dropoffMarkerLayer: Layer = SymbolLayer("dropoff-marker-layer", "dropoff-marker-source")
        // Anchoring at the bottom puts the pin's tip on the coordinate, and allowing overlap keeps
        // the pin shown when other symbols collide with it.
        dropoffMarkerLayer.setProperties(
                MarkerProperties.iconImage("dropoff-marker-image"),
                MarkerProperties.iconAnchor("bottom"),
                MarkerProperties.iconOffset(arrayOf(0.5f, 0.5f)),
                MarkerProperties.iconAllowOverlap(true))
        mapStyle!!.addLayer(dropoffMarkerLayer)
    }

    /**
     * Same steps as addDropoffMarker with the pickup ids and drawable; the two pins differ only in
     * their ids, so both can exist on one style.
     */
    fun addPickupMarker(latlng: LatLng) {
        val pickupLatLngFeature = Feature.fromGeometry(
                Point.fromLngLat(latlng.longitude, latlng.latitude))
        val pickupMarkerSource = GeoJsonSource("pickup-marker-source", pickupLatLngFeature)
        mapStyle!!.addSource(pickupMarkerSource)
        mapStyle!!.addImage(
                "pickup-marker-image",
                BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.ic_pin_pickup),
                false)
        val pickupMarkerLayer: Layer = SymbolLayer("pickup-marker-layer", "pickup-marker-source")
        pickupMarkerLayer.setProperties(
                MarkerProperties.iconImage("pickup-marker-image"),
                MarkerProperties.iconAnchor("bottom"),
                MarkerProperties.iconOffset(arrayOf(0.5f, 0.5f)),
                MarkerProperties.iconAllowOverlap(true))
        mapStyle!!.addLayer(pickupMarkerLayer)
    }

    companion object {
        /**
         * Clears the tracked ride, logs the cancellation and ends the analytics session, then
         * finishes with result code 6 for the calling activity.
         */
        fun finishCanceledRide(activity: AdvancedBookingDetailsActivity) {
            LocationTracker.clearRide(activity.rideId)
            Toast.makeText(activity, activity.getString(R.string.state_taxi_canceled), Toast.LENGTH_LONG).show()
            AnalyticsLogger.logRideEvent("canceled")
            activity.setResult(6)
            Analytics.endSession()
            activity.finish()
        }

        fun setupMap(activity: AdvancedBookingDetailsActivity, mapboxMap: MapboxMap) {
            // Without active location permission the map is never styled, so no pins appear and
            // googleMap stays null.
            if (LocationPermissions.isActive(activity)) {
                activity.googleMap = mapboxMap
                val styleBuilder = Style.Builder()
                styleBuilder.d = activity.getString(R.string.mapbox_style_url)
                // The style loads asynchronously; its callback continues the setup in
                // onMapStyleLoaded once the style is ready.
                mapboxMap.setStyle(styleBuilder) { mapStyle ->
                    onMapStyleLoaded(activity, mapboxMap, mapStyle)
                }
            }
        }

        fun onRideInfoClicked(activity: AdvancedBookingDetailsActivity, view: View?) {
            // While the fare is loading it shows a loader and defers; onRideFareRetrieved then
            // opens RideInfoActivity with the fetched amounts.
            if (activity.fareLoading) {
                activity.showLoading()
                activity.showRideInfo = true
            } else {
                RideInfoActivity.startAdvanceBooking(activity, activity.summary!!.serviceType, activity
                        .fareAmount, activity.credits, activity.airportFee)
            }
        }

        fun getRideId(activity: AdvancedBookingDetailsActivity): Int = activity.rideId

        /**
         * Reads the summary again from LocationTracker instead of the activity's copy. Example:
         * with a threshold of 900 and 1800 left it posts itself again after 60000 ms; with 600
         * left it stops polling and opens ActiveRideActivity.
         */
        fun checkRideStatus(activity: AdvancedBookingDetailsActivity) {
            val rideSummary = LocationTracker.getRideSummary()
            val timeStampSeconds = PassengerPreferences.timeUntilPickup(rideSummary)
            val warningTimeShown = PromoFeatureFlags.activeRideThreshold()
            if (timeStampSeconds > warningTimeShown) {
                activity.handler.postDelayed(activity.updateWarningTimeRunnable, 60000L)
            } else {
                activity.handler.removeCallbacks(activity.updateWarningTimeRunnable)
                // This activity is not finished here, so it stays on the back stack beneath the
                // active ride screen.
                ActiveRideActivity.start(activity, activity.rideId)
            }
        }

        fun onMapStyleLoaded(activity: AdvancedBookingDetailsActivity, mapboxMap: MapboxMap, mapStyle: Style?) {
            // Stored first, because addPickupMarker and addDropoffMarker use mapStyle with !!.
            activity.mapStyle = mapStyle
            mapboxMap.o(
                    0, activity.resources.getDimensionPixelSize(R.dimen.advanced_google_map_padding),
                    0, activity.resources.getDimensionPixelSize(R.dimen.advanced_google_map_padding))
            mapboxMap.b.k(
                    mapboxMap.b.a(),
                    mapboxMap.b.c(),
                    mapboxMap.b.b(),
                    mapboxMap.b.a())
            mapboxMap.b.n = false
            mapboxMap.b.k = false
            mapboxMap.b.l = false
            mapboxMap.b.m = false
            mapboxMap.b.p = false
            mapboxMap.b.q = false
            mapboxMap.b.l(false)
            mapboxMap.b.o(false)

            val pickupLatLng = activity.pickupLatLng
            val dropoffLatLng = activity.dropoffLatLng
            // With both points it adds both pins and fits the camera to them; with one point it
            // zooms to that pin alone.
            if (pickupLatLng != null && dropoffLatLng != null) {
                activity.addPickupMarker(activity.pickupLatLng!!)
                activity.addDropoffMarker(activity.dropoffLatLng!!)
                CameraController.fitToLocations(activity.googleMap, activity.pickupLatLng, activity.dropoffLatLng)
            } else if (pickupLatLng != null) {
                activity.addPickupMarker(activity.pickupLatLng!!)
                val googleMap = activity.googleMap!!
                // Centers the camera on the pickup location at zoom level 18
                val cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(activity.pickupLatLng!!, 18.0)
                googleMap.moveCamera(cameraUpdate)
            } else if (dropoffLatLng != null) {
                activity.addDropoffMarker(activity.dropoffLatLng!!)
                val googleMap = activity.googleMap!!
                // Centers the camera on the dropoff location at zoom level 18
                val cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newLatLngZoom(activity.dropoffLatLng!!, 18.0)
                googleMap.moveCamera(cameraUpdate)
            }
        }
    }
}
