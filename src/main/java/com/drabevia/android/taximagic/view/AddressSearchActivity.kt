/*
 * Lets the user pick an address by typing into a search field with a result list, or by moving a
 * map whose resting centre is reverse-geocoded, and returns the choice to the caller through
 * setResult. onCreate reads the intent extras, builds the list adapter, starts an
 * AddressRepository load and observes its search state, which drives onSearchStateChanged. A
 * ShowMapEvent swaps the list for the map; onCameraIdle then fills addressOnMap, and
 * confirmAddressSelection writes it into the shared trip and finishes. The activity is registered
 * on the event bus only between onStart and onStop, so the @Subscribe handlers run only while it
 * is started.
 */
package com.drabevia.android.taximagic.view

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.rc.model.CurbLocation
import com.drabevia.android.taximagic.util.AarState
import com.drabevia.android.taximagic.rc.state.AppState
import session.HeadersProvider
import com.drabevia.android.taximagic.common.util.CommonUtils
import addresses.AddressRepository
import addresses.LocationObserver
import listeners.AddCardButtonClickListener
import clicks.AllRidesClickListener
import clicks.BusinessRidesClickListener
import callbacks.BookingBlocksCallback
import requests.GeocodeRequest
import decorations.ListItemDecoration
import helpers.ActivityKeyboardHelper
import helpers.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import helpers.CameraController
import observers.MapReadyCallback
import observers.RideHistoryObserver
import observers.ReverseGeocodeCallback
import observers.SearchTextWatcher
import events.ClearTextEvent
import events.SearchMyPlaceEvent
import events.ShowMapEvent
import booking.BookingState
import booking.FleetProvider
import booking.PassengerAnalytics
import com.drabevia.android.taximagic.view.adapters.CurbLocationAdapter
import com.squareup.otto.Subscribe
import providers.LocationProvider
import kotlinx.android.synthetic.main.activity_address_search.*

@SuppressLint("NonConstantResourceId")
class AddressSearchActivity : MapBaseActivity() {

    // Assigned in onCreate before any other use; onDestroy detaches it from the list but keeps
    // this reference.
    private lateinit var curbLocationAdapter: CurbLocationAdapter

    // Shared watcher that setAddressText, updateAddressText and onSearchMyPlace can detach around
    // setText calls made by code, so that text is not handled as typing.
    private var textWatcher: TextWatcher? = null


    // Where the map camera starts and the search origin: the caller's selected location, else
    // LocationProvider's lastLatLng. It can be null, in which case onStyleLoaded falls back to the
    // trip pickup.
    private var initialLocation: LatLng? = null
    // Chosen from addressType in onCreate and restored as the hint whenever the field loses focus.
    private var hintText: String? = null
    // Shown in the field at start and sent with the SearchMyPlaceEvent that saveProfileAddress
    // posts.
    private var initialAddress: String? = null

    // Passed to the adapter; together with isFromBooking it makes confirmAddressSelection call
    // PassengerAnalytics.trackStreetHail.
    private var isForStreethail: Boolean = false

    // When false, back navigation only shows a toast. It defaults to true when the extra is
    // missing.
    private var isBackBtnEnabled: Boolean = false

    // True only while the map is shown (set in onShowMap, cleared when the field gains focus in
    // map mode). While it is false, geocode results in onCameraIdle are dropped.
    private var searchAddressOnMap: Boolean = false

    // Derived in onCreate: true exactly for addressType 2 or 3.
    private var isFromProfile: Boolean = false

    // When true, confirming also hands the chosen address to HeadersProvider.
    private var isFromBooking: Boolean = false

    // Type codes as handled here: 0 writes trip.pickupLocation, 1 and 4 write dropOffLocation, 2
    // and 3 are profile addresses. buildStreetHailExtras passes 4, and any unknown code gets the
    // drop-off hint.
    private var addressType: Int = 0

    // Camera target at the last idle. onUserMapGesture sets it to null so that a geocode result
    // still in flight cannot match it.
    private var lastMapCenter: LatLng? = null

    // Last reverse-geocoded result that was accepted. confirmAddressSelection dereferences it, so
    // it must be set before that method runs.
    private var addressOnMap: CurbLocation? = null

    // Extra keys shared by callers and by the result intent. EXTRA_SELECTED_LOCATION carries a
    // LatLng in and a CurbLocation out.
    companion object {
        const val EXTRA_SELECTED_LOCATION = "selected_location"

        const val EXTRA_INITIAL_ADDRESS = "initial_address"

        const val EXTRA_BACK_BTN_ENABLED = "back_btn_enabled"

        const val EXTRA_IS_FROM_BOOKING = "is_from_booking"

        const val EXTRA_ADDRESS_TYPE = "address_type"

        const val EXTRA_STREETHAIL = "is_streethail"

        /**
         * Extras for a street-hail booking: both booking flags, type 4, and the device's current
         * location. With no current fix the location is null, so onCreate falls back to
         * lastLatLng.
         */
        fun buildStreetHailExtras(): Bundle {
            return Bundle().apply {
                putBoolean(EXTRA_IS_FROM_BOOKING, true)
                putBoolean(EXTRA_STREETHAIL, true)

                val location = LocationProvider.get().currentLocation
                val latLng = if (location != null)
                    LatLng(location.latitude, location.longitude)
                else
                    null

                putParcelable(EXTRA_SELECTED_LOCATION, latLng)
                putInt(EXTRA_ADDRESS_TYPE, 4)
            }
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_search)

        // MapView needs every lifecycle callback forwarded; the overrides further down pass each
        // one through.
        mapView.onCreate(savedInstanceState)

        isBackBtnEnabled = intent.getBooleanExtra(EXTRA_BACK_BTN_ENABLED, true)

        setupToolbar(toolbar, isBackBtnEnabled, false)

        val selectedLocation: LatLng? = intent.getParcelableExtra(EXTRA_SELECTED_LOCATION)
        initialLocation = selectedLocation
                ?: LocationProvider.get().lastLatLng

        addressType = intent.getIntExtra(EXTRA_ADDRESS_TYPE, 0)
        initialAddress = intent.getStringExtra(EXTRA_INITIAL_ADDRESS)

        // Only codes 0–3 have their own hint; 4 and any other value use the drop-off hint.
        hintText = when (addressType) {
            0 -> getString(R.string.hint_enter_pickup_location)
            1 -> getString(R.string.hint_address_screen_dropoff_location)
            2 -> getString(R.string.enter_home_location)
            3 -> getString(R.string.enter_work_location)
            else -> getString(R.string.hint_address_screen_dropoff_location)
        }

        // textWatcher is still null and not yet attached here, so this initial text never reaches
        // the watcher. Passing true skips the detach/attach step.
        setAddressText(initialAddress, true, hintText)

        isFromBooking = intent.getBooleanExtra(EXTRA_IS_FROM_BOOKING, false)
        isForStreethail = intent.getBooleanExtra(EXTRA_STREETHAIL, false)

        isFromProfile = (addressType == 2 ||
                addressType == 3)

        textWatcher = SearchTextWatcher(this)
        // Attached only after the initial text is set, so only later edits are observed.
        etAutocomplete!!.addTextChangedListener(textWatcher)

        rvAddressList.layoutManager = LinearLayoutManager(this)
        rvAddressList.setHasFixedSize(false)

        rvAddressList.addItemDecoration(ListItemDecoration(this, 1))

        etAutocomplete.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                onAddressFocusChanged(
                    v,
                    hasFocus
                )
            }

        // The pin icon is switched to the drop-off image whenever CommonUtils.isDropOff accepts
        // addressType.
        if (CommonUtils.isDropOff(addressType)) {
            ivPin.setImageResource(R.drawable.ic_pin_dropoff)
        }

        curbLocationAdapter =
            CurbLocationAdapter(
                this, addressType,
                isFromProfile, isFromBooking, isForStreethail
            )

        rvAddressList.adapter = curbLocationAdapter

        //Checking if curb location exists, otherwise initialize it later
        val currentCurbLocation = LocationProvider.get().currentCurbLocation
        if (currentCurbLocation != null) {
            curbLocationAdapter.setCurrentLocation(currentCurbLocation)
        } else
            LocationProvider.get().observeLocation(this, LocationObserver(this))

        // Starts the address load around initialLocation, which may be null. The search state is
        // observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        AddressRepository.load(
            initialLocation,
            CommonUtils.isDropOff(addressType)
        )
        AddressRepository.searchState.observe(this, RideHistoryObserver(this))
        // Deferred by 700 ms. The SearchMyPlaceEvent posted then reaches this activity's own
        // onSearchMyPlace only if the activity is registered on the bus by that time, and
        // registration happens in onStart.
        Handler().postDelayed({ saveProfileAddress() }, 700)

        fabMyLocation.setOnClickListener(AddCardButtonClickListener(this))

        btnConfirmOnMap.setOnClickListener(AllRidesClickListener(this))

        ivClear.setOnClickListener(BusinessRidesClickListener(this))

        etAutocomplete.setOnEditorActionListener { v, actionId, event -> handleEditorAction(v, actionId, event) }
    }

    // On IME Done with an empty field, an open history is cleared first. Otherwise, for drop-off
    // types, the trip drop-off is cleared and the activity finishes with RESULT_OK carrying only
    // the type. With text in the field, it clicks the first list row if results exist, so Done
    // picks the top result. It returns true only in the finishing case; false lets the TextView
    // carry out its default Done handling.
    fun handleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (TextUtils.isEmpty(etAutocomplete.getText())) {
                if (curbLocationAdapter.isHistoryShown())
                    curbLocationAdapter.clearHistory()
                else {
                    if (TextUtils.isEmpty(etAutocomplete.getText())
                        && CommonUtils.isDropOff(addressType)
                    ) {
                        AppState.getInstance().trip.dropOffLocation = null

                        val intent = Intent()
                        intent.putExtra(EXTRA_ADDRESS_TYPE, addressType)
                        setResult(RESULT_OK, intent)

                        finish()
                        return true
                    }
                }
            } else {
                if (curbLocationAdapter.hasResults()) {
                    // This is null when row 0 is not laid out, and then Done does nothing.
                    val viewHolder: RecyclerView.ViewHolder? =
                        rvAddressList.findViewHolderForAdapterPosition(0)
                    if (curbLocationAdapter.hasResults() && viewHolder != null)
                        viewHolder!!.itemView.performClick()
                }
            }
        }
        return false
    }

    // The hint is hidden while the field has focus. Focusing in map mode goes back to the list: it
    // reattaches the adapter that onShowMap removed and stops accepting map geocode results.
    fun onAddressFocusChanged(view: View?, hasFocus: Boolean) {
        etAutocomplete.hint = if (hasFocus) "" else hintText

        if (hasFocus && mapView.visibility == View.VISIBLE) {
            searchAddressOnMap = false
            mapGroup.visibility = View.GONE
            rvAddressList.visibility = View.VISIBLE
            rvAddressList.adapter = curbLocationAdapter
            tvEmpty.visibility = if (AddressRepository.hasAddresses()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Stores the address picked on the map and returns it to the caller
     */
    fun confirmAddressSelection(v: View) {
        val intent = Intent()

        // Types 2 and 3 write nothing to the trip, but the intent still carries the map address
        // and its short name.
        when (addressType) {
            0 -> {
                AppState.getInstance().trip.pickupLocation = addressOnMap
                FleetProvider.reset()

                intent.putExtra(EXTRA_ADDRESS_TYPE, 0)
                AnalyticsLogger.logEvent(
                    "selectAddress",
                    "enterPickupAddress",
                    1f
                )
            }

            1 -> {
                AppState.getInstance().trip.dropOffLocation = addressOnMap

                intent.putExtra(EXTRA_ADDRESS_TYPE, 1)
                AnalyticsLogger.logEvent(
                    "selectAddress",
                    "enterDropoffAddress",
                    1f
                )
            }

            4 -> {
                AppState.getInstance().trip.dropOffLocation = addressOnMap

                intent.putExtra(EXTRA_ADDRESS_TYPE, addressType)
                AnalyticsLogger.logEvent(
                    "selectAddress",
                    "enterDropoffAddress",
                    1f
                )
            }
        }

        BookingState.setAddressSelected(true)
        Analytics.trackAddressSelected(addressType)

        if (isFromBooking) {
            HeadersProvider.setBookingLocation(addressOnMap)

            if (isForStreethail)
                PassengerAnalytics.trackStreetHail()
        }

        intent.putExtra(EXTRA_SELECTED_LOCATION, addressOnMap)
        // This extra key is a literal rather than a companion constant, so callers must use the
        // same string.
        intent.putExtra("selected_location_name", addressOnMap!!.getFormattedShort())

        setResult(RESULT_OK, intent)
        finish()
    }

    // States other than IN_PROGRESS and FINISHED leave the UI unchanged. The field stays disabled
    // from IN_PROGRESS until FINISHED arrives.
    fun onSearchStateChanged(state: AarState) {
        if (state === AarState.IN_PROGRESS) {
            etAutocomplete.isEnabled = false
            searchProgress.visibility = View.VISIBLE
            rvAddressList.visibility = View.GONE
        } else if (state === AarState.FINISHED) {
            etAutocomplete.isEnabled = true
            searchProgress.visibility = View.GONE
            rvAddressList.visibility = View.VISIBLE
            tvEmpty.visibility = if (AddressRepository.hasAddresses()) View.GONE else View.VISIBLE
            curbLocationAdapter.refresh()
        }
    }

    fun onStyleLoaded(style: Style) {
        setMapStyle(style)

        enableLocationComponent(true)
        setFabVisible(fabMyLocation, true)

        // Bottom padding equal to the confirm button's height keeps the camera target centred in
        // the map area above the button.
        setMapPadding(0, 0, 0, btnConfirmOnMap.getHeight())

        // Camera priority is initialLocation first, then the trip pickup; if both are null the
        // camera is not moved.
        if (initialLocation != null)
            CameraController.moveToLatLng(mapboxMap, initialLocation!!)
        else {
            val pickupLocation: CurbLocation? = AppState.getInstance().trip.pickupLocation
            if (pickupLocation != null)
                CameraController.moveToCurb(mapboxMap, pickupLocation)
        }
    }

    // Only profile types act. Type 2 posts "home"; any other profile type, which can only be 3,
    // posts "work". The adapter is told the same kind.
    fun saveProfileAddress() {
        if (isFromProfile) {
            if (addressType == 2) {
                AppDependencies.eventBus.post(SearchMyPlaceEvent("home", initialAddress))
                curbLocationAdapter.setProfileAddress("home")
            } else {
                AppDependencies.eventBus.post(SearchMyPlaceEvent("work", initialAddress))
                curbLocationAdapter.setProfileAddress("work")
            }
        }
    }

    // A null location is ignored. The repository is seeded only when no initial location was known
    // at creation, and initialLocation itself is not updated. A reverse geocode request is sent
    // for every non-null fix.
    fun onInitialLocationReceived(location: Location?) {
        if (location != null) {
            if (initialLocation == null)
                AddressRepository.setInitialLocation(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )

            val addressRequest = GeocodeRequest(
                5,
                location.latitude, location.longitude
            )
            addressRequest.execute(ReverseGeocodeCallback(this))
        }
    }

    // Each idle records the centre and reverse-geocodes it. A result is accepted only if its
    // LatLng equals lastMapCenter exactly and map mode is on, so stale results are dropped.
    // Example: idle at A sends a request; the user moves to B and idles again; the answer for A
    // then arrives, A differs from B, and it is ignored. Errors are ignored.
    override fun onCameraIdle() {
        lastMapCenter = mapboxMap!!.cameraPosition.target

        val request = GeocodeRequest(
            addressType,
            lastMapCenter!!.latitude,
            lastMapCenter!!.longitude
        )
        request.execute(object : BookingBlocksCallback {

            @Override
            override fun onSuccess(data: Any?) {
                val locationOnMap = data as CurbLocation?
                if (locationOnMap != null) {
                    if (locationOnMap.getLatLng() == lastMapCenter && searchAddressOnMap) {
                        addressOnMap = locationOnMap

                        // addressOnMap was just assigned a non-null value, so this enables the
                        // button.
                        btnConfirmOnMap.isEnabled = addressOnMap != null
                        updateAddressText()

                        btnConfirmOnMap.visibility = View.VISIBLE
                    }
                }
            }

            @Override
            override fun onError(errorMessage: String?, errorCode: String?) {

            }
        })
    }

    override fun onUserMapGesture(reason: Int) {
        // Only this gesture reason disables confirmation and invalidates the pending centre; other
        // camera moves leave both as they are.
        if (reason == MapboxMap.OnCameraMoveStartedListener.REASON_API_GESTURE) {
            btnConfirmOnMap.isEnabled = false
            lastMapCenter = null
        }
    }

    // Invalid fixes are skipped. The first valid fix removes the listener, so the camera is moved
    // from this callback only once.
    override fun onChanged(location: Location?) {
        if (!CommonUtils.isValid(location)) return

        LocationProvider.get().removeLocationListener(this)
        CameraController.moveTo(mapboxMap, location!!.latitude, location.longitude, true)
    }

    @Override
    override fun onBackPressed() {
        // In profile mode or with history hidden, back either leaves or, when it is disabled,
        // shows the required-drop-off toast. Otherwise the first back press only hides the
        // history.
        if (isFromProfile || !curbLocationAdapter.isHistoryShown()) {
            if (!isBackBtnEnabled)
                Toast.makeText(this, R.string.dropoff_is_required, Toast.LENGTH_LONG).show()
             else
                super.onBackPressed()
        } else
            curbLocationAdapter.hideHistory()
    }

    // Scrolls the list to the top, hides the keyboard and empties the field with the watcher
    // detached (false), so clearing does not start a search.
    @Subscribe
    fun onClearTextView(event: ClearTextEvent) {
        val layoutManager: LinearLayoutManager =
            rvAddressList.getLayoutManager() as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(0, 0)

        ActivityKeyboardHelper.hide(this)
        setAddressText(null, false, hintText)

        curbLocationAdapter.clearSelection()
    }

    // Any context menu item clears the adapter's search and is reported as handled.
    @Override
    override fun onContextItemSelected(item: MenuItem): Boolean {
        curbLocationAdapter.clearSearch()
        return true
    }

    @Override
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        rvAddressList.adapter = null
    }

    @Override
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    @Override
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    @Override
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    // The hint follows the event type, falling back to hintText. An empty address becomes null,
    // which leaves the field blank with the cursor at 0. The text is set with the watcher
    // detached, then the field takes focus with the keyboard shown.
    @Subscribe
    fun onSearchMyPlace(event: SearchMyPlaceEvent) {
        var hint = hintText
        if (event.getType() == "home")
            hint = getString(R.string.enter_home_location)
        else if (event.getType() == "work")
            hint = getString(R.string.enter_work_location)

        setAddressText(
            if (TextUtils.isEmpty(event.getAddress())) null else event.getAddress(),
            false,
            hint
        )
        etAutocomplete.requestFocus()

        ActivityKeyboardHelper.show(this)
    }

    @Subscribe
    fun onShowMap(event: ShowMapEvent) {
        // The map is requested only while mapboxMap is null; later events reuse the loaded map.
        if (mapboxMap == null)
            mapView.getMapAsync(MapReadyCallback(this))

        rvAddressList.adapter = null
        rvAddressList.visibility = View.GONE

        tvEmpty.visibility = View.GONE
        ActivityKeyboardHelper.hide(this)

        mapGroup.visibility = View.VISIBLE
        searchAddressOnMap = true

        // The confirm button is hidden only when the field is empty; otherwise it keeps its
        // previous visibility until onCameraIdle accepts a result.
        if (TextUtils.isEmpty(etAutocomplete.getText()))
            btnConfirmOnMap.visibility = View.INVISIBLE

        etAutocomplete.clearFocus()

        ActivityKeyboardHelper.hide(this)
    }

    @Override
    override fun onStart() {
        super.onStart()
        mapView.onStart()

        // Paired with unregister in onStop, so the @Subscribe handlers receive events only while
        // the activity is started.
        AppDependencies.eventBus.register(this)
    }

    @Override
    override fun onStop() {
        super.onStop()
        mapView.onStop()

        AppDependencies.eventBus.unregister(this)
    }

    // When removeListener is false, the watcher is detached around setText so the change is not
    // treated as typing. When it is true, the watcher is left as it is. The caret goes to the end,
    // for example 10 for "12 Main St", and the clear button and padding follow whether the text is
    // empty.
    fun setAddressText(addressText: String?, removeListener: Boolean, hint: String?) {
        if (!removeListener)
            etAutocomplete!!.removeTextChangedListener(textWatcher)

        etAutocomplete.setText(addressText)
        etAutocomplete.hint = hint

        etAutocomplete.setSelection(if (addressText == null) 0 else addressText.length)

        if (!removeListener)
            etAutocomplete!!.addTextChangedListener(textWatcher)

        updateClearButtonAndPadding(addressText == null || addressText.length == 0)
    }

    // Empty text hides the clear icon and uses padding_address on all sides. Non-empty text shows
    // the icon and uses padding_right_address on the right.
    fun updateClearButtonAndPadding(isEmpty: Boolean) {
        ivClear.visibility = if (isEmpty) View.GONE else View.VISIBLE

        val paddingLeft = resources.getDimension(R.dimen.padding_address).toInt()
        val paddingRight =
            if (isEmpty) resources.getDimension(R.dimen.padding_address).toInt() else resources.getDimension(
                R.dimen.padding_right_address
            ).toInt()

        etAutocomplete.setPadding(paddingLeft, paddingLeft, paddingRight, paddingLeft)
    }

    // Does nothing when no map address has been accepted. Unlike setAddressText, it does not
    // update the clear button or the padding.
    fun updateAddressText() {
        if (addressOnMap != null) {
            etAutocomplete.removeTextChangedListener(textWatcher)
            etAutocomplete.setText(CommonUtils.formatAddress(addressOnMap))
            etAutocomplete.addTextChangedListener(textWatcher)
        }
    }
}
