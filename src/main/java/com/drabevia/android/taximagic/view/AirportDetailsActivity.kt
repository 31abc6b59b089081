/*
 * Lets the rider choose an exact curb point at an airport, for pickup when the address type is 0
 * and for drop-off otherwise, using two linked pickers and a map. onCreate loads the airport, its
 * terminals and its points for that direction. It fills the terminal picker, preselects the point
 * nearest a reference position and starts loading the map asynchronously. Choosing a terminal
 * refills the location picker and selects that terminal's first point; choosing a point, by
 * scrolling or by tapping its map feature, highlights its marker and starts a reverse-geocode
 * request. Confirm and skip each write to the shared booking state and then close the screen.
 */
package com.drabevia.android.taximagic.view

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.PreBookResponse.AirportLocation
import com.drabevia.android.taximagic.data.model.PreBookResponse.AirportTerminal
import com.drabevia.android.taximagic.data.model.PreBookResponse.PreBookAirport
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.view.controls.TextPicker
import airports.AirportHelper
import com.drabevia.android.taximagic.rc.state.AppState
import business.BusinessRidesClickListener
import locations.CurrentLocationProvider
import geocoding.GeocodeRequest
import callbacks.GeocodeCallback
import callbacks.MapClickListener
import callbacks.MapReadyCallback
import analytics.PassengerAnalytics
import markers.AirportMarkerAdapter
import java.util.ArrayList
import java.util.HashMap

class AirportDetailsActivity : MapBaseActivity(), Observer<Location> {

	/**
	 * Curb location that confirm copies into the booking; while it is null, confirm leaves the
	 * booking untouched.
	 */
	private var selectedLocation: CurbLocation? = null

	/**
	 * Maps each airport point to its terminal for the current direction; its keys feed the
	 * nearest-point search and the terminal lookups.
	 */
	private var points: Map<AirportLocation, AirportTerminal>? = null

	/**
	 * This flag and the next are true only when the picker's latest scroll state is idle, so value
	 * changes during a fling are ignored until the scroll stops.
	 */
	private var locationsScrollFinished: Boolean = false
	private var terminalScrollFinished: Boolean = false
	/**
	 * Picker indexes last acted on, so an idle scroll event selects again only when the index
	 * actually moved.
	 */
	private var lastTerminalValue: Int = 0
	private var lastLocationValue: Int = 0
	private var terminals: List<AirportTerminal>? = null
	private var selectedTerminalName: String? = null
	/**
	 * Points of the current terminal, in the order the location picker shows them, so picker index
	 * i is element i.
	 */
	private val terminalLocations: MutableList<AirportLocation> = ArrayList()
	private val features: MutableMap<AirportLocation, Feature> = HashMap()

	private var airport: PreBookAirport? = null
	private var selectedAirportPoint: AirportLocation? = null
	private var airportMarkerAdapter: AirportMarkerAdapter? = null
	/**
	 * 0 means pickup; any other value is treated as drop-off.
	 */
	private var addressType: Int = 0

	override fun onChanged(location: Location) { }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_airport_terminal)

		// Registered for the lifetime of the screen and unregistered in onDestroy.
		AppDependencies.eventBus.register(this)

		findViewById<ImageView>(R.id.ivBack).setOnClickListener(BusinessRidesClickListener(this))
		findViewById<Button>(R.id.btnSkip).setOnClickListener(this::onSkipClick)
		findViewById<Button>(R.id.btnConfirmOnMap).setOnClickListener(this::onConfirmClick)

		val mapView: MapView = findViewById(R.id.mapView)
		// The MapView must receive each lifecycle call; every override below forwards its own call
		// the same way.
		mapView.onCreate(savedInstanceState)

		addressType = intent.getIntExtra(EXTRA_ADDRESS_TYPE, 0)

		// A pickup starts with no stored airport point, so a point is stored again only when
		// confirm is pressed.
		if (addressType == 0)
			AirportHelper.selectedPoint = null

		airportMarkerAdapter = AirportMarkerAdapter(this, addressType)

		val isPickup = addressType == 0
		findViewById<TextView>(R.id.tvLabel).setText(if (isPickup) R.string.from else R.string.to)
		findViewById<TextView>(R.id.tvLabel).setCompoundDrawablesWithIntrinsicBounds(if (isPickup) R.drawable.circle_green else R.drawable.circle_purple, 0, 0, 0)
		findViewById<Button>(R.id.btnConfirmOnMap).setText(if (isPickup) R.string.set_pickup else R.string.set_destination)

		airport = AirportHelper.getAirport(addressType)

		if (TextUtils.isEmpty(airport!!.name)) {
			findViewById<TextView>(R.id.tvName).visibility = View.GONE
		}  else {
			findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
			findViewById<TextView>(R.id.tvName).text = airport!!.name
		}

		terminals = AirportHelper.getTerminals(airport, isPickup)

		points = AirportHelper.getPoints(airport, isPickup)
		features.putAll(AirportHelper.getFeatures(points)!!)

		// The map loads asynchronously, while the pickers below are set up without waiting for it.
		mapView.getMapAsync(MapReadyCallback(this))

		// Names are stored at the same indexes as terminals, so terminal picker value i means
		// terminals[i].
		val stringValues = arrayOfNulls<String>(terminals!!.size)

		for (i in terminals!!.indices) {
			val terminal = terminals!![i]
			stringValues[i] = terminal.name
		}

		findViewById<TextPicker>(R.id.pickerLocation).descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
		findViewById<TextPicker>(R.id.pickerLocation).minValue = 0
		findViewById<TextPicker>(R.id.pickerTerminals).wrapSelectorWheel = false
		findViewById<TextPicker>(R.id.pickerTerminals).descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
		findViewById<TextPicker>(R.id.pickerTerminals).minValue = 0
		// With a single terminal the range is 0..0 and the picker cannot move.
		findViewById<TextPicker>(R.id.pickerTerminals).maxValue = stringValues.size - 1
		findViewById<TextPicker>(R.id.pickerTerminals).displayedValues = stringValues

		findViewById<TextPicker>(R.id.pickerTerminals).setOnScrollListener(this::onTerminalScroll)
		findViewById<TextPicker>(R.id.pickerLocation).setOnScrollListener(this::onLocationScroll)
		findViewById<TextPicker>(R.id.pickerTerminals).setOnValueChangedListener(this::onTerminalValueChanged)

		// The reference position is the booking's pickup for a pickup and the device location for
		// a drop-off.
		val currentLocation = if (addressType == 0) AppState.getInstance().booking.pickupLocation else CurrentLocationProvider.getCurrentLocation()

		// Preselect the airport location closest to the current address
		var minDistance = -1f
		var location: AirportLocation? = null

		// A distance of -1 means nothing has been measured yet, so the first point always wins.
		// Because the test is strict, the earlier point is kept on ties: distances 300, 120, 120
		// pick the second point.
		for ((key, _) in points!!) {
			val target = key.latLng
			val distance = FloatArray(1)
			Location.distanceBetween(target.latitude, target.longitude, currentLocation.latitude, currentLocation.longitude, distance)
			if (minDistance < 0 || minDistance > distance[0]) {
				minDistance = distance[0]
				location = key
			}
		}

		val terminal = AirportHelper.getTerminalForLocation(points, location)

		// NumberPicker.setValue does not fire the value-change listener, so the terminal is
		// selected explicitly on the next lines.
		lastTerminalValue = terminals!!.indexOf(terminal!!)
		findViewById<TextPicker>(R.id.pickerTerminals).value = lastTerminalValue

		selectTerminal(terminal)
	}


	/**
	 * Stores the style, enables the location component and lets the marker adapter set up its
	 * layers. It then draws a mask around the airport in the brand color for pickup or purple for
	 * drop-off. Taps are routed to onMapClick only from this point on.
	 */
	fun onStyleLoaded(style: Style) {
		this.mapStyle = style

		enableLocationComponent(true)

		airportMarkerAdapter!!.setupStyle(mapboxMap, style)

		val colorRes = if (addressType == 0)
			ContextCompat.getColor(this, R.color.brand_color)
		else
			ContextCompat.getColor(this, R.color.purple)

		drawWorldMask(airportMarkerAdapter!!.createWorldMask(airport), true, colorRes)

		mapboxMap!!.addOnMapClickListener(MapClickListener(this))
	}


	override fun onDestroy() {
		super.onDestroy()

		AppDependencies.eventBus.unregister(this)

		findViewById<MapView>(R.id.mapView).onDestroy()
	}


	override fun onLowMemory() {
		super.onLowMemory()

		findViewById<MapView>(R.id.mapView).onLowMemory()
	}


	override fun onPause() {
		super.onPause()

		findViewById<MapView>(R.id.mapView).onPause()
	}


	override fun onResume() {
		super.onResume()

		findViewById<MapView>(R.id.mapView).onResume()
	}


	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
	}


	override fun onStart() {
		super.onStart()

		findViewById<MapView>(R.id.mapView).onStart()
	}


	override fun onStop() {
		super.onStop()

		findViewById<MapView>(R.id.mapView).onStop()
	}


	/**
	 * Disables the location picker while the terminal picker moves, so the two cannot change at
	 * once. Once the picker is idle, it selects the terminal at the new index only if that index
	 * differs from the last one, then enables the location picker again. Example: a fling from 0
	 * to 2 ends idle, lastTerminalValue becomes 2 and the location list is refilled.
	 */
	fun onTerminalScroll(picker: NumberPicker, i: Int) {
		findViewById<TextPicker>(R.id.pickerLocation).isEnabled = false

		terminalScrollFinished = i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE

		val value = findViewById<TextPicker>(R.id.pickerTerminals).value

		if (terminalScrollFinished) {
			if (value != lastTerminalValue) {
				lastTerminalValue = value
				selectTerminal(terminals!![lastTerminalValue])
			}
			findViewById<TextPicker>(R.id.pickerLocation).isEnabled = true
		}
	}


	/**
	 * Handles changes made while the picker is idle, such as a tap on a neighbouring row; changes
	 * during a fling are left to onTerminalScroll.
	 */
	fun onTerminalValueChanged(picker: NumberPicker, i: Int, i1: Int) {
		if (terminalScrollFinished) {
			lastTerminalValue = i1
			selectTerminal(terminals!![lastTerminalValue])
		}
	}


	/**
	 * Records the terminal name and refills the location picker with that terminal's points. The
	 * terminal must have at least one location, because index 0 is read at the end.
	 */
	fun selectTerminal(terminal: AirportTerminal?) {
		selectedTerminalName = terminal!!.name
		// The list is refilled in place so that picker indexes keep matching its elements.
		terminalLocations.clear()
		terminalLocations.addAll(terminal.locations!!)

		val stringValues = arrayOfNulls<String>(terminalLocations.size)

		for (i in 0 until terminalLocations.size)
			stringValues[i] = terminalLocations[i].name

		// Max is reset first so the new displayed values fit the current range
		findViewById<TextPicker>(R.id.pickerLocation).maxValue = 0
		findViewById<TextPicker>(R.id.pickerLocation).displayedValues = stringValues
		findViewById<TextPicker>(R.id.pickerLocation).maxValue = terminalLocations.size - 1
		findViewById<TextPicker>(R.id.pickerLocation).setOnValueChangedListener(this::onLocationValueChanged)

		// Setting the value does not notify the listener, so the first point is selected
		// explicitly.
		findViewById<TextPicker>(R.id.pickerLocation).value = 0

		selectAirportLocation(terminalLocations[0])
	}


	/**
	 * When scrolling stops on a different index, selects the point at that index in
	 * terminalLocations.
	 */
	fun onLocationScroll(picker: NumberPicker, i: Int) {
		locationsScrollFinished = i == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE

		val value = findViewById<TextPicker>(R.id.pickerLocation).value

		if (locationsScrollFinished && lastLocationValue != value) {
			lastLocationValue = value
			selectAirportLocation(terminalLocations[lastLocationValue])
		}
	}


	/**
	 * Reacts only while the location picker is idle; values passed during a fling are skipped.
	 */
	fun onLocationValueChanged(picker: NumberPicker, i: Int, i1: Int) {

		if (locationsScrollFinished) {
			selectAirportLocation(terminalLocations[i1])
		}
	}


	/**
	 * Maps a tapped feature to its point and terminal. If the terminal differs from the current
	 * one, it moves the terminal picker and refills the location list first, so that indexOf then
	 * searches the new terminal's points. Refilling selects the terminal's first point, but the
	 * tapped point is selected last and so becomes the final selection. Returning false leaves the
	 * click unconsumed.
	 */
	fun onMapClick(lng: LatLng): Boolean {
		val feature = airportMarkerAdapter!!.findFeature(lng)
		if (feature != null) {
			val feature = AirportHelper.getLocationForFeature(feature)
			val terminal = AirportHelper.getTerminalForLocation(points, feature)

			if (findViewById<TextPicker>(R.id.pickerTerminals).value != terminals!!.indexOf(terminal)) {
				findViewById<TextPicker>(R.id.pickerTerminals).value = terminals!!.indexOf(terminal)
				selectTerminal(terminal)
			}

			if (findViewById<TextPicker>(R.id.pickerLocation).value != terminalLocations.indexOf(feature)) {
				findViewById<TextPicker>(R.id.pickerLocation).value = terminalLocations.indexOf(feature)
			}

			selectAirportLocation(feature)
		}

		return false
	}


	/**
	 * Shows the point's instructions, or hides that view when they are empty. It highlights the
	 * marker, records the point and starts a reverse-geocode request for the point's coordinates.
	 */
	fun selectAirportLocation(airportLocation: AirportLocation) {

		val instructions = airportLocation.instructions
		if (TextUtils.isEmpty(instructions))
			findViewById<TextView>(R.id.tvInstructions).visibility = View.GONE
		else {
			findViewById<TextView>(R.id.tvInstructions).visibility = View.VISIBLE
			findViewById<TextView>(R.id.tvInstructions).text = instructions
		}

		airportMarkerAdapter!!.updateSelection(airportLocation, airport)

		selectedAirportPoint = airportLocation

		val lat = airportLocation.latLng.latitude
		val `long` = airportLocation.latLng.longitude

		val request = GeocodeRequest(addressType, lat, `long`)

		request.execute(GeocodeCallback(this))

		// The spinner replaces the address text while the request is running.
		findViewById<ProgressBar>(R.id.searchProgress).visibility = View.VISIBLE
		findViewById<TextView>(R.id.tvPickupAddress).visibility = View.INVISIBLE
	}


	private fun showSelectedAddress() {
		findViewById<TextView>(R.id.tvPickupAddress).text = String.format("%s, %s, %s", airport!!.name, selectedTerminalName, selectedAirportPoint!!.name)
	}


	/**
	 * Stores the address text currently shown as the location's first line. For a pickup it also
	 * keeps the chosen airport point in AirportHelper. The result is sent and the screen closes
	 * even when no location was set.
	 */
	fun onConfirmClick(view: View) {
		if (selectedLocation != null) {
			val tvAddr = findViewById<TextView>(R.id.tvPickupAddress)
			selectedLocation!!.customLine1 = tvAddr.text.toString()

			if (addressType == 0) {
				AirportHelper.selectedPoint = selectedAirportPoint
				AppState.getInstance().booking.pickupLocation = selectedLocation
			} else {
				AppState.getInstance().booking.dropOffLocation = selectedLocation
			}
		}

		finishWithResult()
		PassengerAnalytics.trackSelection()
		finish()
	}


	/**
	 * Keeps the booking's existing location and only tags it with the airport name; a pickup also
	 * clears the stored airport point.
	 */
	fun onSkipClick(view: View) {

		if (addressType == 0) {
			AirportHelper.selectedPoint = null
			AppState.getInstance().booking.pickupLocation.airport = airport!!.name
		} else {
			AppState.getInstance().booking.dropOffLocation.airport = airport!!.name
		}

		finishWithResult()
		PassengerAnalytics.trackSelection()
		finish()
	}


	companion object {

		const val DEFAULT_ZOOM_LEVEL = 16f
		/**
		 * Intent key for the address type; when it is missing the type defaults to 0, which means
		 * pickup.
		 */
		const val EXTRA_ADDRESS_TYPE = "type"
	}
}
