/*
 * Lets the user pick an airport terminal and then a point within it, for either the pickup or the
 * drop-off address, and writes the confirmed choice to the booking repository. Two NumberPickers
 * drive the choice: the terminal picker refills the location picker through selectTerminal, and
 * each chosen point goes through selectAirportPoint, which moves the map and starts a reverse
 * geocode in the view model. The geocode result comes back through observed view states and
 * becomes selectedLocation, which the confirm button stores. onSelectionChanged, called by the map
 * base class, pushes selections made elsewhere back into both pickers.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.mapbox.geojson.Feature
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportLocation
import com.drabevia.android.taximagic.data.model.network.PreBookResponse.AirportTerminal
import com.drabevia.android.taximagic.databinding.ActivityAirportTerminalBinding
import com.drabevia.android.taximagic.repository.AirportSelectionCache
import com.drabevia.android.taximagic.view.state.AirportDetailsViewState
import com.drabevia.android.taximagic.view.viewmodel.AirportDetailsViewModel
import com.drabevia.android.taximagic.view.activity.AirportTerminalMapBaseActivity.Companion.toLatLngList
import logging.Logger2

class AirportDetailsActivity : AirportTerminalMapBaseActivity<ActivityAirportTerminalBinding>() {
    companion object {
        const val EXTRA_ADDRESS_TYPE = "type"
    }

    private val viewModel: AirportDetailsViewModel by viewModels()
    private var terminals: List<AirportTerminal>? = null
    /**
     * Last picker indices that were acted on; scroll and value-change handlers compare against
     * them so the same value is not selected twice.
     */
    private var lastTerminalValue = 0
    private var lastLocationValue = 0
    /**
     * Starts true so value changes made before any terminal scroll are handled at once.
     */
    private var terminalScrollFinished = true
    /**
     * Starts false, so the location picker's value-change listener ignores changes until a scroll
     * has first reached idle.
     */
    private var locationsScrollFinished = false
    private val terminalLocations: MutableList<AirportLocation> = mutableListOf()
    private val features: MutableMap<AirportLocation, Feature> = HashMap()
    private var selectedAirportPoint: AirportLocation? = null
    private var selectedLocation: CurbLocation? = null
    private var selectedTerminalName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, AirportDetailsInsetsListener(this))
        binding.ivBack.setOnClickListener(AirportDetailsClickListener(this, 0))
        // Stores selectedLocation only if a reverse geocode has succeeded; otherwise the activity
        // still finishes with RESULT_OK and leaves the repository unchanged.
        binding.btnConfirmOnMap.setOnClickListener {
            if (selectedLocation != null) {
                // The shown text is the "airport, terminal, point" label built in the
                // ReverseGeocodeSuccess branch, so it becomes the location's first line.
                selectedLocation!!.customLine1 = binding.tvPickupAddress.text.toString()
                if (addressType == 0) {
                    AirportSelectionCache.setSelectedPickupAirportPoint(selectedAirportPoint)
                    bookingRepository.pickupLocation = selectedLocation
                } else {
                    bookingRepository.dropOffLocation = selectedLocation
                }
            }
            setResult(Activity.RESULT_OK)
            finish()
        }

        val isFromAddress = addressType == 0
        if (isFromAddress) {
            // Clears any pickup airport point cached by an earlier visit before a new one is
            // chosen.
            AirportSelectionCache.setSelectedPickupAirportPoint(null)
        }
        binding.tvLabel.setText(if (isFromAddress) R.string.from else R.string.destination)
        binding.tvLabel.setCompoundDrawablesWithIntrinsicBounds(
            if (isFromAddress) R.drawable.circle_green else R.drawable.circle_purple, 0, 0, 0
        )
        binding.btnConfirmOnMap.setText(if (isFromAddress) R.string.set_pickup else R.string.set_destination)

        binding.apply {
            tvName.apply {
                if (airport?.name.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = airport?.name
                }
            }
            terminals = AirportSelectionCache.getTerminalList(airport)
            updatePoints(AirportSelectionCache.mapLocationsToTerminals(airport))
            features.putAll(AirportSelectionCache.toFeatureMap(points) ?: emptyMap<AirportLocation, Feature>())

            val location = if (addressType == 0) bookingRepository.pickupLocation else bookingRepository.dropOffLocation
            // The terminal of the airport point nearest to the current address is preselected
            val defaultTerminal = location?.let {
                // Picks the airport point with the smallest straight-line distance to the saved
                // address; for example, points 300 m and 2 km away give the 300 m point, whose
                // terminal is then looked up.
                val foundLocation = points!!.toList().minByOrNull { entry ->
                    val markerLocation = entry.first.latLng
                    val result = FloatArray(1)
                    Location.distanceBetween(
                        markerLocation.latitude,
                        markerLocation.longitude,
                        location.latitude,
                        location.longitude,
                        result
                    )
                    result[0]
                }?.first
                AirportSelectionCache.findTerminalForLocation(points, foundLocation)
            }
            // Centres the map on the default terminal's first point, or falls back to the saved
            // address when there is no default terminal.
            val latLng = defaultTerminal?.locations?.firstOrNull()?.latLng
                ?: (if (addressType == 0) bookingRepository.pickupLocation else bookingRepository.dropOffLocation)?.getLatLng()
            // Terminal selection waits for the map callback, because selecting a terminal selects
            // its first point, and that point is then drawn on the map.
            initMap(mapView, true, latLng) {
                selectTerminal(defaultTerminal)
                defaultTerminal?.let {
                    pickerTerminals.value = terminals!!.indexOf(it)
                    // Keeps the scroll listener from re-selecting the same terminal when the user
                    // starts scrolling from this position.
                    lastTerminalValue = pickerTerminals.value
                }
                drawRoute(
                    airport.toLatLngList(),
                    true,
                    if (addressType == 0) ContextCompat.getColor(this@AirportDetailsActivity, R.color.brand_color)
                    else ContextCompat.getColor(this@AirportDetailsActivity, R.color.purple)
                )
            }

            val count = terminals?.size ?: 0
            val values = arrayOfNulls<String>(count)
            terminals?.forEachIndexed { index, airportTerminal ->
                values[index] = airportTerminal?.name
            }

            // Each geocode started in selectAirportPoint ends here; both branches hide the
            // progress indicator and show the address row again.
            viewModel.getStateLiveData().observe(this@AirportDetailsActivity) { state ->
                Logger2.d("MapBaseActivity", "handleViewState ${state.javaClass.simpleName}")
                when (state) {
                    is AirportDetailsViewState.ReverseGeocodeFailed -> {
                        tvPickupAddress.visibility = View.VISIBLE
                        searchProgress.visibility = View.GONE
                    }
                    is AirportDetailsViewState.ReverseGeocodeSuccess -> {
                        val location = state.location
                        selectedLocation = location
                        location?.iataCode = airport?.iataCode
                        // The geocoded address keeps its text, but its coordinates are replaced by
                        // the chosen airport point's, with 0.0 when no point is chosen.
                        selectedLocation?.latitude = selectedAirportPoint?.latLng?.latitude ?: 0.0
                        selectedLocation?.longitude = selectedAirportPoint?.latLng?.longitude ?: 0.0
                        tvPickupAddress.text = String.format(
                            "%s, %s, %s",
                            airport?.name,
                            selectedTerminalName,
                            selectedAirportPoint?.name
                        )
                        tvPickupAddress.visibility = View.VISIBLE
                        searchProgress.visibility = View.GONE
                    }
                }
            }

            pickerLocation.apply {
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                minValue = 0
            }

            pickerTerminals.apply {
                // No wrap, so the terminal list runs from index 0 to count - 1 without looping.
                wrapSelectorWheel = false
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                maxValue = count - 1
                minValue = 0
                displayedValues = values
                // scrollState 0 is NumberPicker's idle state. The location picker stays disabled
                // while the terminal wheel moves, so its contents cannot be used before the new
                // terminal refills it.
                setOnScrollListener { _, scrollState ->
                    pickerLocation.isEnabled = false
                    terminalScrollFinished = scrollState == 0
                    val newValue = value
                    if (terminalScrollFinished) {
                        if (newValue != lastTerminalValue) {
                            lastTerminalValue = newValue
                            selectTerminal(terminals?.get(newValue))
                        }
                        pickerLocation.isEnabled = true
                    }
                }
            }

            binding.pickerLocation.setOnScrollListener { _, scrollState ->
                locationsScrollFinished = scrollState == 0
                val newValue = binding.pickerLocation.value
                // Acts only when the wheel stops on a new index, so points passed during a fling
                // start no geocode.
                if (locationsScrollFinished && lastLocationValue != newValue) {
                    lastLocationValue = newValue
                    selectAirportPoint(terminalLocations[newValue])
                }
            }
            // Handles value changes made while no scroll is under way. Updating lastTerminalValue
            // here keeps a later idle scroll callback from selecting the same terminal again.
            pickerTerminals.setOnValueChangedListener { _, _, newVal ->
                if (terminalScrollFinished) {
                    lastTerminalValue = newVal
                    selectTerminal(terminals?.get(newVal))
                }
            }
        }
    }

    /**
     * Shows the point's instructions, moves the map to it and starts a reverse geocode. The
     * address text stays INVISIBLE, not GONE, until the observer shows it, which keeps its space
     * in the layout.
     */
    fun selectAirportPoint(selectedAirportPoint: AirportLocation) {
        binding.apply {
            selectedAirportPoint.instructions.let { instructions ->
                if (instructions.isNullOrEmpty()) {
                    tvInstructions.visibility = View.GONE
                } else {
                    tvInstructions.visibility = View.VISIBLE
                    tvInstructions.text = instructions
                }
            }

            showLocationOnMap(selectedAirportPoint, airport)
            // Stored before the geocode starts because the success branch reads this point's name
            // and coordinates.
            this@AirportDetailsActivity.selectedAirportPoint = selectedAirportPoint
            viewModel.launchReverseGeocode(selectedAirportPoint.latLng.latitude, selectedAirportPoint.latLng.longitude)
            searchProgress.visibility = View.VISIBLE
            tvPickupAddress.visibility = View.INVISIBLE
        }
    }

    /**
     * Rebuilds terminalLocations from the terminal's non-null points, refills the location picker
     * with their names, and selects the first point. A null terminal, or one with no points,
     * leaves an empty list and selects nothing.
     */
    fun selectTerminal(terminal: AirportTerminal?) {
        selectedTerminalName = terminal?.name
        terminalLocations.clear()
        terminal?.locations?.let {
            terminalLocations.addAll(it.filterNotNull())
        }
        val airportPointNames = arrayOfNulls<String>(terminalLocations.size)
        for (i in airportPointNames.indices) {
            airportPointNames[i] = terminalLocations[i].name
        }
        binding.pickerLocation.apply {
            // NumberPicker rejects displayedValues shorter than its value range. If the old
            // terminal had 5 points (maxValue 4) and the new one has 2, resetting maxValue to 0
            // first lets the 2-name array be set before maxValue becomes 1.
            maxValue = 0
            displayedValues = if (airportPointNames.isEmpty()) null else airportPointNames
            maxValue = maxOf(airportPointNames.size - 1, 0)
            // Replaced on every terminal change so that newVal indexes the list just filled.
            setOnValueChangedListener { _, _, newVal ->
                if (locationsScrollFinished) {
                    selectAirportPoint(terminalLocations[newVal])
                }
            }
            value = 0
        }
        // Matches the picker reset to index 0, so returning to index 0 is not treated as a change.
        lastLocationValue = 0
        terminalLocations.firstOrNull()?.let { selectAirportPoint(it) }
    }

    /**
     * Brings both pickers in line with selectedTerminal and selectedAirportLocation from the base
     * class. The terminal is reselected only when the terminal picker shows another index. Because
     * selectTerminal selects the terminal's first point, the location block after it then moves
     * the location picker to the chosen point.
     */
    override fun onSelectionChanged() {
        selectedTerminal?.let { terminal ->
            if (terminals == null || binding.pickerTerminals.value != terminals!!.indexOf(terminal)) {
                binding.pickerTerminals.value = terminals!!.indexOf(terminal)
                lastTerminalValue = binding.pickerTerminals.value
                selectTerminal(terminal)
            }
        }
        selectedAirportLocation?.let { location ->
            if (binding.pickerLocation.value != terminalLocations.indexOf(
                    selectedAirportLocation
                )
            ) {
                binding.pickerLocation.value = terminalLocations.indexOf(selectedAirportLocation)
                lastLocationValue = binding.pickerLocation.value
            }
            // Runs even when the picker already shows this point, so the details, map and geocode
            // follow every selection.
            selectAirportPoint(location)
        }
    }

}
