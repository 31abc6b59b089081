/*
 * A developer screen for choosing a backend server and a map point, which stores or clears a debug
 * location and can switch environment before closing. Each time the map camera stops, its centre
 * is reverse-geocoded, and the result is kept in `location` and shown as an address. The locations
 * spinner moves the camera either to the device's last fix or to coordinates parsed from a
 * string-array resource. The servers spinner is filled from SettingsStore configs, and
 * onSelectClick reads all of this state to persist debug coordinates and apply a server config,
 * which logs out when the environment name changes. Every activity lifecycle callback is forwarded
 * to the MapView.
 */
package com.drabevia.android.taximagic.view

import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.rc.model.CurbLocation

import c9.SettingsStore
import cf.AppLogger
import com.drabevia.android.taximagic.common.util.CommonUtils
import h9.AllRidesClickListener
import h9.BusinessRidesClickListener
import k9.BookingBlocksCallback
import l9.GeocodeRequest
import m9.Analytics
import m9.CameraController
import com.drabevia.android.taximagic.util.LocationPermissions
import m9.CloseClickListener
import com.drabevia.android.taximagic.common.util.ServerConfig
import n9.CancelClickListener
import n9.MapReadyCallback
import p8.LogoutEvent
import w8.LocationProvider

class HackModeActivity : MapBaseActivity() {

    /**
     * The latest reverse-geocoded curb location. It stays null until a geocode succeeds, and
     * onSelectClick treats null as "no point picked".
     */
    private var location: CurbLocation? = null
    /**
     * Captured on every onResume. onSelectClick compares the custom host against it, so an
     * unchanged custom host does not reapply a config.
     */
    private var previousServerUrl: String? = null

    /**
     * Maps each locations-spinner label to its coordinates. The two fixed labels map to null
     * pairs, so only the other labels may have their coordinates unwrapped with !!.
     */
    private var locationMap: MutableMap<String, Pair<Double?, Double?>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hack_mode)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setupToolbar(toolbar, false)
        val myLocation = findViewById<FloatingActionButton>(R.id.fabMyLocation)
        myLocation.setOnClickListener(AllRidesClickListener(this))

        val selectButton = findViewById<Button>(R.id.selectButton)
        selectButton.setOnClickListener(BusinessRidesClickListener(this))

        val cancelButton = findViewById<Button>(R.id.cancelButton)
        cancelButton.setOnClickListener(CancelClickListener(this))

        val editCustomHostButton = findViewById<Button>(R.id.editCustomHostButton)
        editCustomHostButton.setOnClickListener(CloseClickListener(this))

        val pinView = findViewById<ImageView>(R.id.hackModePin)
        // Gives the pin a negative top padding equal to its drawable's intrinsic height; for
        // example, a 48 px drawable gets a top padding of -48.
        pinView.setPadding(
            0,
            -findViewById<ImageView>(R.id.hackModePin).drawable.intrinsicHeight,
            0,
            0
        )

        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        // mapboxMap stays null until MapReadyCallback runs, which is why onStart only registers
        // the location observer when the map is already set.
        mapView.getMapAsync(MapReadyCallback(this))

        val serverSpinner = findViewById<Spinner>(R.id.serversSpinner)
        // Also fires for the programmatic setSelection calls in populateServers, so the
        // custom-host views are updated when the list is first filled.
        serverSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?, selectedItemView: View, position: Int, id: Long
            ) {
                val selected = findViewById<Spinner>(R.id.serversSpinner)
                    .getItemAtPosition(position).toString()
                // Reads with an empty default so the host text view shows nothing rather than
                // null.
                val customHost =
                    AppDependencies.getPreferences().getString("preferences_custom_host_address", "")
                var visibility = View.GONE
                // Only the exact "custom" entry reveals the host text and its edit button; every
                // other server name hides both.
                if (selected == "custom") {
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvCustomHost).visibility = visibility
                findViewById<TextView>(R.id.tvCustomHost).text = customHost
                findViewById<Button>(R.id.editCustomHostButton).visibility = visibility
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }


        // init coordinates mockup
        val locationsList = mutableListOf<String>()
        //add title for select location spinner
        locationsList.add(getString(R.string.hack_mode_choose_location))
        //add device location entry to the list
        locationsList.add(getString(R.string.hack_mode_use_device_gps))
        // The first two spinner positions are always the title and the device-GPS entry, each
        // keyed to a null pair.
        locationMap = mutableMapOf()
        //add empty pair for select location spinner
        locationMap?.put(getString(R.string.hack_mode_choose_location), Pair(null, null))
        //add empty pair for device location
        locationMap?.put(getString(R.string.hack_mode_use_device_gps), Pair(null, null))
        val locationsArray = resources.getStringArray(R.array.hack_mode_locations)
        for (loc in locationsArray) {
            // Each resource entry must look like "name = lat,lng". An entry without "=" or with
            // fewer than two numbers throws here during onCreate. For example, "Harbor =
            // 12.5,-3.25" gives the key "Harbor" and Pair(12.5, -3.25). Duplicate names overwrite
            // the map value, but both still appear in the list.
            val locSplitted = loc.split("=")
            //location name comes before '='
            val locationName = locSplitted[0].trim { it <= ' ' }
            //split location coordinates by comma
            val locationCoordinates = locSplitted[1].trim { it <= ' ' }.split(",")
            val lat = locationCoordinates[0].toDouble()
            val lng = locationCoordinates[1].toDouble()
            locationMap?.put(locationName, Pair(lat, lng))
            locationsList.add(locationName)
        }
        //set list to spinner
        val locationsAdapter = ArrayAdapter(
            this, R.layout.servers_spinner_view, locationsList
        )
        locationsAdapter.setDropDownViewResource(R.layout.servers_spinner_view_dropdown)
        val locationsSpinner = findViewById<Spinner>(R.id.locationsSpinner)
        locationsSpinner.adapter = locationsAdapter

        // Selecting an entry only moves the camera; the picked address reaches `location` through
        // reverseGeocode.
        locationsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?, selectedItemView: View, position: Int, id: Long
            ) {
                val selected = findViewById<Spinner>(R.id.locationsSpinner)
                    .getItemAtPosition(position).toString()

                //first we should check for gps permission
                if (LocationPermissions.hasLocationPermission(this@HackModeActivity).not()) return
                // The device entry uses LocationProvider's last fix and does nothing when there is
                // none.
                if (getString(R.string.hack_mode_use_device_gps) == selected) {
                    val currLocation = LocationProvider.getInstance().getLastLocation()
                    if (currLocation != null) {
                        moveCameraTo(
                            this@HackModeActivity,
                            LatLng(currLocation.latitude, currLocation.longitude)
                        )
                    }
                } else if (getString(R.string.hack_mode_choose_location) != selected) {
                    // The title entry is skipped by the branch above, so the !! here relies on
                    // every remaining label having been stored with non-null coordinates in
                    // onCreate.
                    val locationCoordinates =
                        getLocationMap(this@HackModeActivity)!![selected]!!
                    moveCameraTo(
                        this@HackModeActivity,
                        LatLng(locationCoordinates.first!!, locationCoordinates.second!!)
                    )
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }

        // Passing false selects the stored server name when it is present in the list.
        populateServers(false)
    }

    override fun onStart() {
        super.onStart()
        findViewById<MapView>(R.id.mapView).onStart()
        // Registration is skipped if the map is not ready yet, so the first start may receive no
        // location updates.
        mapboxMap?.let {
            try {
                // A failure to register is printed and does not stop onStart.
                LocationProvider.getInstance().addObserver(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    public override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
        previousServerUrl = SettingsStore.getInstance().getServerUrl()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onStop() {
        super.onStop()
        findViewById<MapView>(R.id.mapView).onStop()
        // Matches the registration in onStart; onChanged may already have removed this observer
        // after its first valid fix.
        LocationProvider.getInstance().removeObserver(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    /**
     * Each camera stop reverse-geocodes the new centre, so the address and `location` follow the
     * pin as the user pans.
     */
    override fun onCameraIdle() {
        val latLng = mapboxMap!!.cameraPosition.target
        reverseGeocode(latLng)
    }

    /**
     * The address text is replaced only when the formatted address is non-empty, but `location` is
     * stored regardless, so onSelectClick always uses the newest geocode result.
     */
    fun showLocation(location: CurbLocation?) {
        val address = CommonUtils.formatAddress(location)
        if (!TextUtils.isEmpty(address)) {
            findViewById<TextView>(R.id.selectedAddress).text = address
        }

        this.location = location
    }

    /**
     * Handles one valid fix per registration by unsubscribing straight away. It copies the fix's
     * accuracy into the field, or "30" when location is null. It zooms to 17 only while `location`
     * is not a defined point, so a point already picked by the user is not overridden.
     */
    override fun onChanged(location: Location?) {
        if (!CommonUtils.isValidLocation(location)) return

        LocationProvider.getInstance().removeObserver(this)
        val accuracy = findViewById<EditText>(R.id.etAccuracy)
        accuracy.setText(location?.accuracy?.toString() ?: "30")

        location?.let {
            val latitude: Double = it.latitude
            val longitude: Double = it.longitude

            if (!CommonUtils.isDefinedLocation(this.location)) {
                CameraController.moveCamera(mapboxMap, latitude, longitude, 17f, false)
            }
        }
    }

    /**
     * Errors are ignored and a null result leaves the previous `location` in place.
     */
    fun reverseGeocode(latLng: LatLng) {
        GeocodeRequest(5, latLng.latitude, latLng.longitude)
            .execute(object : BookingBlocksCallback<CurbLocation?> {
                override fun onSuccess(curbLocation: CurbLocation?) {
                    if (curbLocation != null) showLocation(curbLocation)
                }

                override fun onError(code: String?, message: String?) {
                    // do nothing
                }
            })
    }

    fun applyServerConfig(config: ServerConfig) {
        hideKeyboard()

        // need to detect if environment changed and log out in that case
        if (!config.getName().equals(SettingsStore.getInstance().getServerName(), ignoreCase = true)) {
            AppLogger.d("Environment changed, logging out...")
            val editor = AppDependencies.privatePrefs.edit()
            editor.putString("serverName", config.getName())
            editor.putString("csServerURL", config.getCsServerUrl())
            editor.putString("rcServerURL", config.getRcServerUrl())
            // The new server name and URLs are written before the logout and before the event
            // below, using asynchronous apply.
            editor.apply()

            // need to logout only if already logged in
            if (AppDependencies.getSessionManager().isLoggedIn()) {
                TaxiMagicApplication.Companion.getInstance().logout()

                val ctx = TaxiMagicApplication.Companion.getInstance()
                Analytics.reset(ctx)

                // The app is restarted at LauncherActivity only when a session was actually logged
                // out.
                LauncherActivity.Companion.start(this)
            }
            //notify the rest of the modules about logout
            AppDependencies.eventBus.post(LogoutEvent())
        }

        // The screen closes whether or not the environment changed.
        finish()
    }

    /**
     * When added is true, the stored server name is ignored and the last entry is selected, which
     * onActivityResult relies on after a server is added.
     */
    fun populateServers(added: Boolean) {
        val servers = SettingsStore.getInstance().getServerConfigs()
        val stringArray = Array<String?>(servers.size) { null }

        for (i in servers.indices) {
            stringArray[i] = servers[i].getName()
        }

        val spinnerArrayAdapter = ArrayAdapter(
            this, R.layout.servers_spinner_view, stringArray
        )
        spinnerArrayAdapter.setDropDownViewResource(R.layout.servers_spinner_view_dropdown)
        val spinner = findViewById<Spinner>(R.id.serversSpinner)
        spinner.adapter = spinnerArrayAdapter
        val selectedServerName = SettingsStore.getInstance().getServerName()
        // Selects the first name equal to the stored one. For example, with [prod, staging,
        // custom] and a stored "staging", index 1 is selected; a stored name that is absent falls
        // through to index 2.
        if (selectedServerName != null && !added) {
            var selectedIndex = 0
            while (selectedIndex < stringArray.size) {
                if (stringArray[selectedIndex] == selectedServerName) {
                    findViewById<Spinner>(R.id.serversSpinner).setSelection(selectedIndex, true)
                    return
                }
                selectedIndex++
            }
        }
        // no match or a server was just added: select the last item
        val lastItemIndex = stringArray.size - 1
        findViewById<Spinner>(R.id.serversSpinner).setSelection(lastItemIndex, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode 5 repopulates the servers with added=true; every other result goes to
        // the superclass.
        if (resultCode == 5) {
            populateServers(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Static entry points that external listeners and callbacks use to reach this activity's
     * private state.
     */
    companion object {

        private const val ZOOM_LEVEL = 13

        /**
         * Validates the custom host, persists or clears the debug location for a picked point,
         * then applies the chosen server config or just finishes.
         */
        fun onSelectClick(activity: HackModeActivity, view: View) {
            val undefinedLocation = CommonUtils.LOCATION_UNDERFINED

            // on emulators the screen just closes
            if (Build.MODEL.contains("google_sdk") || Build.MODEL.contains("emulator") || Build.MODEL.contains(
                    "Android SDK built for x86"
                ) || Build.MODEL.contains("Full Android on x86 Emulator")
            ) {
                activity.finish()
            } else {
                val selectedServerSpinner = activity.findViewById<Spinner>(R.id.serversSpinner)
                val selectedServer = selectedServerSpinner.selectedItem.toString()
                val selectedServerConfig = SettingsStore.getInstance().getServerConfig(selectedServer)

                var customHostAddress =
                    AppDependencies.getPreferences().getString("preferences_custom_host_address", null)
                val customBasePath =
                    AppDependencies.getPreferences().getString("preferences_custom_base_path", null)

                // The base path is appended only when both values are non-empty; for example, host
                // "myhost" and path "v1" become "myhost/v1".
                if (!TextUtils.isEmpty(customBasePath) && !TextUtils.isEmpty(customHostAddress)) customHostAddress =
                    customHostAddress + "/" + customBasePath

                // Returns early with an error and keeps the screen open when "custom" is chosen
                // without a host.
                if (selectedServer == "custom" && TextUtils.isEmpty(customHostAddress)) {
                    activity.showError(
                        activity.getString(R.string.error_empty_custom_host_prefix),
                        null
                    )
                    return
                }

                // the Stripe test mode is stored only while no location is chosen
                if (activity.location == null) {
                    val stripeTestCheckbox =
                        activity.findViewById<CheckBox>(R.id.stripeTestCheckbox)
                    val isTestMode = stripeTestCheckbox.isChecked
                    val prefs = activity.getSharedPreferences("stripe_shared_prefs", 0)
                    prefs.edit().putBoolean("stripe_key", isTestMode).apply()
                }

                if (activity.location != null) {
                    val lat = activity.location!!.getLatitude()
                    val lon = activity.location!!.getLongitude()
                    val etAccuracy = activity.findViewById<EditText>(R.id.etAccuracy)
                    // Non-numeric accuracy text keeps this screen open with the accuracy field focused.
                    val accuracy = etAccuracy.text.toString().toFloatOrNull() ?: run {
                        etAccuracy.requestFocus()
                        return
                    }

                    // The provider string is only a label; this Location exists solely for the
                    // distanceTo check below.
                    val location = Location("Location")
                    location.latitude = lat
                    location.longitude = lon

                    var shouldSetNewDebugLocation = false

                    // Without location permission the method returns here, so no debug location is
                    // saved or cleared and the server is not applied.
                    if (!LocationPermissions.hasLocationPermission(activity)) return

                    val bookingLocation = LocationProvider.getInstance().getLastLocation()
                    // The device-GPS entry always clears the debug location. Other choices store
                    // it only when there is no last fix or the point is more than 100 metres from
                    // it; for example, a point 250 m away is stored, while one 60 m away clears
                    // it.
                    if (activity.findViewById<Spinner>(R.id.locationsSpinner).selectedItem?.toString() != activity.getString(R.string.hack_mode_use_device_gps)) {
                        shouldSetNewDebugLocation =
                            bookingLocation == null || location.distanceTo(bookingLocation) > 100
                    }

                    if (shouldSetNewDebugLocation) {
                        AppLogger.d("Debug location set and will be persisted in shared preferences")
                        SettingsStore.getInstance().setDebugLatitude(lat)
                        SettingsStore.getInstance().setDebugLongitude(lon)
                        SettingsStore.getInstance().setDebugAccuracy(accuracy)
                    } else {
                        AppLogger.d("Clearing debug location")
                        // Clear debug location
                        SettingsStore.getInstance().setDebugLatitude(null)
                        SettingsStore.getInstance().setDebugLongitude(null)
                        SettingsStore.getInstance().setDebugAccuracy(null)
                    }

                    AppLogger.d(String.format("Setting location set to lat $lat long $lon accuracy $accuracy"))

                }

                // A custom server is applied only when the combined host differs from the URL
                // captured in onResume. A named server is applied when its config exists, and
                // every other case just closes the screen.
                if (selectedServer == "custom" && activity.previousServerUrl != customHostAddress) {
                    activity.applyServerConfig(
                        ServerConfig.createCustom(
                            customHostAddress,
                            SettingsStore.getInstance().isCustomHostSSLEnabled
                        )
                    )
                } else if (selectedServer != "custom" && selectedServerConfig != null) {
                    activity.applyServerConfig(selectedServerConfig)
                } else {
                    activity.finish()
                }
            }

        }

        /**
         * Moves the camera to zoom 13 and then reverse-geocodes the target directly, so the
         * address updates without waiting for a camera-idle event.
         */
        fun moveCameraTo(activity: HackModeActivity, lng: LatLng) {
            CameraController.moveCamera(activity.mapboxMap, lng.latitude, lng.longitude, ZOOM_LEVEL.toFloat(), false)
            activity.reverseGeocode(lng)
        }

        fun getLocationMap(activity: HackModeActivity): Map<String, Pair<Double?, Double?>>? =
            activity.locationMap

        fun showLocation(activity: HackModeActivity, location: CurbLocation?) =
            activity.showLocation(location)
    }

}
