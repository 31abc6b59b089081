/*
 * Lets the user choose a pickup, a dropoff or a saved home/work address, by typing into up to two
 * fields or by moving a map, and reports the outcome to the caller through the activity result.
 * The SearchMode name passed in the launch intent picks the mode, and the mode decides which
 * fields, title, hints, promos and focus refreshHeaderAndHints sets up. Keystrokes go through two
 * TextWatchers into AddressSearchViewModel. The view model answers through stateLiveData, whose
 * observer fills the list, writes the fields, shows errors and finishes the screen. Code that
 * writes a field detaches that field's watcher first, so programmatic text never starts a new
 * search.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayoutMediator
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.network.ServiceTypesResponse
import com.drabevia.android.taximagic.databinding.ActivityAddressSearchBinding
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.util.addDivider
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity.SearchMode.*
import com.drabevia.android.taximagic.view.adapters.CurbLocationAdapter
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem
import com.drabevia.android.taximagic.view.adapters.PromoCodeAdapter
import com.drabevia.android.taximagic.view.state.AddressSearchState.*
import com.drabevia.android.taximagic.view.viewmodel.AddressSearchViewModel
import logging.Logger2

/**
 * Keeps no address state of its own: pickup and dropoff are read from and written to
 * bookingRepository, and list content only arrives as view model states.
 */
class AddressSearchActivity :
    MapBaseActivity<ActivityAddressSearchBinding>() {

//region UI

    val viewModel: AddressSearchViewModel by viewModels()
    /**
     * Assigned in onCreate before the state observer is registered, so every state handler can use
     * it.
     */
    private lateinit var adapter: CurbLocationAdapter
    /**
     * Assigned only in the PICKUP/DROPOFF branch of onCreate, and used only inside that branch.
     */
    private lateinit var promoAdapter: PromoCodeAdapter

//endregion

    private val dropoffTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Re-runs onCreateOptionsMenu so that Done follows hasDropoffAddress, which compares
            // this text with the booked dropoff.
            invalidateOptionsMenu()
            // Each change sends the full field text to the view model, not just the edited span.
            viewModel.onSearchTextChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable) {
            // The empty-state hint appears only when the field is empty and there are no recent
            // locations; typing any character hides it.
            requireBinding().tvNoRecentLocations.setVisibility(if (s.length <= 0 && !viewModel.hasRecentLocations()) {
                View.VISIBLE
            } else {
                View.GONE
            })
        }
    }

    private val pickupTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        // Unlike the dropoff watcher, this one does not refresh the options menu.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.onSearchTextChanged(s.toString())
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

//region Business Logic

    val pickupHint: String
        get() {
            // The when covers all eight modes, so a new SearchMode constant will not compile until
            // it is given a hint. Only saved-place modes get hint text here.
            return when (viewModel.searchMode) {
                PICKUP -> ""
                DROPOFF -> ""
                DROPOFF_PAIRING -> ""
                CHANGE_ACTIVE_RIDE_DROPOFF -> ""
                HOME -> getString(R.string.enter_home_location)
                WORK -> getString(R.string.enter_work_location)
                PROFILE_WORK -> getString(R.string.enter_work_location)
                PROFILE_HOME -> getString(R.string.enter_home_location)
            }
        }

    /**
     * Does nothing until the map exists. Otherwise it converts the settled camera center to a
     * LatLng and asks the view model to reverse-geocode it.
     */
    override fun onMapIdle() {
        mapboxMap?.let { googleMap ->
            val cameraPosition = googleMap.cameraState
            val point = cameraPosition.center

            val latLng = LatLng(point.latitude(), point.longitude())

            viewModel.reverseGeocode(latLng)
        }
    }

    override fun onMapMoveStarted() {
        // Confirming is blocked while the camera moves, so a stale address can't be confirmed. The
        // SelectedMapAddressCheckSuccess handler enables it again.
        requireBinding().btnConfirmOnMap.setEnabled(false)
    }

    fun focusDropoffField() {
        requireBinding().etDropoff.let { dropoffField ->
            dropoffField.requestFocus()
            // Shows the soft keyboard through the window insets controller, tied to the field that
            // just took focus.
            WindowInsetsControllerCompat(window, dropoffField).show(WindowInsetsCompat.Type.ime())
        }
    }

    fun focusPickupField() {
        requireBinding().etPickup.let { pickupField ->
            pickupField.requestFocus()
            WindowInsetsControllerCompat(window, pickupField).show(WindowInsetsCompat.Type.ime())
        }
    }

    fun isMapVisible(): Boolean {
        // Back handling, Done visibility and map-address handling all branch on this check of
        // mapView.
        return requireBinding().mapView.visibility == View.VISIBLE
    }

    fun hideKeyboard() {
        // Both fields are cleared of the keyboard because either one may hold focus.
        KeyboardUtils.hideKeyboard(requireBinding().etPickup)
        KeyboardUtils.hideKeyboard(requireBinding().etDropoff)
    }

    /**
     * Leaves map mode for the list view. Back calls this while the map is visible.
     */
    fun restoreMainView() {
        requireBinding().let { binding ->
            setFabVisible(binding.fabMyLocation, false)
            binding.tvShowMap.isVisible = !viewModel.searchMode.isSavedPlace()
            binding.mapGroup.visibility = View.GONE

            // Done requires the map to be hidden, so the menu is rebuilt once the map group is
            // gone.
            invalidateOptionsMenu()

            binding.rvAddressList.visibility = View.VISIBLE
            binding.tvNoRecentLocations.isVisible = !viewModel.hasRecentLocations()

            // This also reloads the main list content and moves focus back to a text field.
            refreshHeaderAndHints()
        }
    }

    /**
     * Rebuilds the title, hints, field visibility, field text and promos from searchMode and
     * bookingRepository, then asks for list content and sets focus. It is called from onCreate,
     * restoreMainView and ExitMyPlaceSearch.
     */
    fun refreshHeaderAndHints() {
        requireBinding().etDropoff.setHint(getString(R.string.hint_address_screen_dropoff_location))
        requireBinding().etPickup.setHint(pickupHint)

        val isMapVisible = requireBinding().mapGroup.visibility == View.VISIBLE
        val titleRes = when (viewModel.searchMode) {
            // For example, PICKUP with the map showing gives set_pickup, and without the map it
            // gives address_search_title. Saved-place titles ignore the map.
            PICKUP -> if (isMapVisible) R.string.set_pickup else R.string.address_search_title
            DROPOFF, DROPOFF_PAIRING, CHANGE_ACTIVE_RIDE_DROPOFF -> if (isMapVisible) R.string.set_destination else R.string.address_search_title
            HOME, PROFILE_HOME -> R.string.add_home_location
            WORK, PROFILE_WORK -> R.string.add_work_location
        }
        requireBinding().tvTitle.text = getString(titleRes)

        requireBinding().tvShowMap.isVisible = !viewModel.searchMode.isSavedPlace()

        // Only PICKUP and DROPOFF show both fields. The pairing modes show only dropoff.
        // Saved-place modes reuse the pickup field as their single input.
        if (viewModel.searchMode.isPickupOrDropoff()) {
            requireBinding().etPickup.isVisible = true
            requireBinding().etDropoff.isVisible = true
            requireBinding().dotsGroup.isVisible = true

            val dropoffAddress = bookingRepository.dropOffLocation
            // In any dropoff mode the prefilled dropoff text is selected, so the first keystroke
            // replaces it.
            setDropoffText(dropoffAddress, viewModel.searchMode.isDropoff())

            val pickupAddress = bookingRepository.pickupLocation
            setPickupText(pickupAddress?.getFormattedLine1Address(), viewModel.searchMode.isPickup())
        } else if (viewModel.searchMode.isPairingDropoff()) {
            requireBinding().etDropoff.isVisible = true
            setDropoffText(bookingRepository.dropOffLocation, viewModel.searchMode.isDropoff())

            requireBinding().etPickup.isVisible = false
            requireBinding().dotsGroup.isVisible = false

        } else {
            requireBinding().etPickup.isVisible = true
            requireBinding().etDropoff.isVisible = false
            requireBinding().dotsGroup.isVisible = false

            // Only the PROFILE_* modes prefill from the saved place. HOME and WORK leave the field
            // as it is.
            if (viewModel.searchMode == PROFILE_HOME) {
                setPickupText(viewModel.homeLocation.location?.getFormattedLine1Address(), false)
            } else if (viewModel.searchMode == PROFILE_WORK) {
                setPickupText(viewModel.workLocation.location?.getFormattedLine1Address(), false)
            }
        }

        updatePromoViews()

        viewModel.updateMainContent()

        // Saved-place modes focus the pickup field because it is their only visible input.
        if (viewModel.searchMode.isPickup() || viewModel.searchMode.isSavedPlace()) {
            focusPickupField()
        } else {
            focusDropoffField()
        }
    }

    /**
     * True only when the field text exactly equals the booked dropoff's formatted line. For
     * example, if "12 Main St" is booked and the field is edited to "12 Main", the result is
     * false. With no booked dropoff, null never equals the text.
     */
    fun hasDropoffAddress(): Boolean {
        if (requireBinding().etDropoff.text.isNotEmpty()) {
            val dropoffFromBooking = bookingRepository.dropOffLocation
            val dropoffFromInput = dropoffFromBooking?.getFormattedLine1Address() == requireBinding().etDropoff.text.toString()
            return dropoffFromInput
        }
        return false
    }

    /**
     * Same exact-match rule as hasDropoffAddress, applied to the pickup field and the booked
     * pickup.
     */
    fun hasPickupAddress(): Boolean {
        if (requireBinding().etPickup.text.isNotEmpty()) {
            val pickupFromBooking = bookingRepository.pickupLocation
            return pickupFromBooking?.getFormattedLine1Address() == requireBinding().etPickup.text.toString()
        }
        return false
    }

    fun applyCurrentLocation() {
        // The booking is updated only when a last known location exists. The field is written
        // either way, and a null location clears it and restores the hint.
        val currentLocation = locationManager.lastKnownCurbLocation

        if (currentLocation != null) {
            bookingRepository.pickupLocation = currentLocation
        }
        setPickupText(currentLocation?.getFormattedLine1Address(), false)
    }

    /* Prevent custom Text Watcher from being triggered on show */
    fun setDropoffText(location: CurbLocation?, selectAll: Boolean) {
        // Null and empty addresses both clear the field. Text is selected only when there is some.
        val text = location?.getFormattedLine1Address()
        if (!text.isNullOrEmpty()) {
            requireBinding().etDropoff.removeTextChangedListener(dropoffTextWatcher)
            requireBinding().etDropoff.setText(text)
            requireBinding().etDropoff.addTextChangedListener(dropoffTextWatcher)
            if (selectAll) requireBinding().etDropoff.selectAll()
        } else {
            requireBinding().etDropoff.removeTextChangedListener(dropoffTextWatcher)
            requireBinding().etDropoff.setText("")
            requireBinding().etDropoff.addTextChangedListener(dropoffTextWatcher)
        }
    }

    /* Prevent from being triggered on show */
    fun setPickupText(text: String?, selectAll: Boolean) {
        // The watcher stays detached for the whole write, including selectAll. A null text clears
        // the field and restores the mode's hint, while an empty string only empties it.
        requireBinding().etPickup.removeTextChangedListener(pickupTextWatcher)
        if (text != null) {
            requireBinding().etPickup.setText(text)
            if (selectAll) requireBinding().etPickup.selectAll()
        } else {
            requireBinding().etPickup.setText(null)
            requireBinding().etPickup.setHint(pickupHint)
        }
        requireBinding().etPickup.addTextChangedListener(pickupTextWatcher)
    }

    /**
     * The promo pager should never be visible in the saved places.
     */
    fun updatePromoViews() {
        // In PICKUP or DROPOFF the pager shows with at least one non-null promo, and the indicator
        // needs more than one. For example, one promo shows the pager without dots. The pairing
        // modes hide both views as well.
        if (viewModel.searchMode.isPickupOrDropoff()) {
            val promos: List<ServiceTypesResponse.PromoCode>? = serviceTypesRepository.serviceTypesData.promoCodes?.filterNotNull()

            requireBinding().vpPromos.isVisible = !promos.isNullOrEmpty()
            requireBinding().pagerIndicator.isVisible = (promos?.size ?: 0) > 1
        } else {
            requireBinding().vpPromos.visibility = View.GONE
            requireBinding().pagerIndicator.visibility = View.GONE
        }
    }

    /* Centers the map on the pickup, or on the dropoff outside of the pickup mode */
    private fun setupMap(binding: ActivityAddressSearchBinding) {
        Logger2.i(TAG, "setupMap")
        // Falls back from the booked pickup to the device location. In every mode except PICKUP, a
        // booked dropoff then takes priority. This reads searchMode, so it must run after
        // changeSearchMode.
        var latLng = bookingRepository.pickupLocation?.getLatLng() ?: locationManager.getLatLng()
        if (!viewModel.searchMode.isPickup()) {
            bookingRepository.dropOffLocation?.getLatLng()?.let { latLng = it }
        }
        initMap(requireBinding().mapView, true, latLng, onStyleLoaded = AddressSearchMapLayoutUpdater(this, binding))
    }

//endregion

//region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireBinding().apply {
            setupToolbar(toolbar, true, false)
            applyWindowInsets()

            // Ride status updates are passed to AddressSearchRideStatusHandler for as long as this
            // activity's lifecycle is active.
            AppDependencies.ehailRideRepository.eHailRideWrapperLiveData.observe(this@AddressSearchActivity, AddressSearchRideStatusHandler(this@AddressSearchActivity).let { handler -> Observer { handler.invoke(it) } })

            // The extra is matched by enum name. A missing or unknown value falls back to DROPOFF.
            // The mode is set before setupMap and refreshHeaderAndHints, which both read it.
            val searchMode: SearchMode = SearchMode.values().find { it.name == intent.getStringExtra(EXTRA_SEARCH_MODE) } ?: DROPOFF
            viewModel.changeSearchMode(searchMode)
            setupMap(this)

            if (viewModel.searchMode.isPickupOrDropoff()) {
                // Initialize promotions adapter
                promoAdapter = PromoCodeAdapter(
                    onClick = PromoCodeHandler(activity = this@AddressSearchActivity),
                )

                vpPromos.adapter = promoAdapter

                // The tab strategy does nothing, so the tabs only act as page dots for the pager.
                TabLayoutMediator(pagerIndicator, vpPromos) { _, _ -> }.attach()

                vpPromos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // The first page is not reported. Later pages are reported 1-based, so
                        // swiping to position 1 records 2.
                        if (position > 0) {
                            metricsRecorder.onFarePromoAddressSearchViewed(position + 1)
                        }
                    }
                })

                // Promos are applied after loading ends, even if it failed, using whatever
                // promoCodes then holds. An empty list leaves the views as updatePromoViews set
                // them.
                collectFlow(serviceTypesRepository.serviceTypesLoadingState) { loadState ->
                    if (loadState == LoadState.FINISHED || loadState == LoadState.FAILED) {
                        serviceTypesRepository.serviceTypesData.promoCodes?.filterNotNull()?.let { promos ->
                            if (promos.isNotEmpty()) {
                                promoAdapter.setPromoCodes(promos)

                                vpPromos.isVisible = viewModel.searchMode.isPickupOrDropoff()

                                // The dots are shown only alongside a visible pager, and only when
                                // there are at least two pages.
                                pagerIndicator.isVisible = promos.size > 1 && vpPromos.isVisible
                            }
                        }
                    }
                }
            }

            adapter = CurbLocationAdapter(AddressSearchSelectListener(host = this@AddressSearchActivity), AddressSearchResultListener(host = this@AddressSearchActivity), SavedLocationContextMenuHandler(activity = this@AddressSearchActivity))

            tvShowMap.setOnClickListener(MultiActionClickListener(target = this@AddressSearchActivity, type = 0))

            rvAddressList.addOnScrollListener(RecyclerScrollListener(activity = this@AddressSearchActivity))

            rvAddressList.adapter = adapter

            rvAddressList.layoutManager = LinearLayoutManager(rvAddressList.context)
            rvAddressList.setHasFixedSize(false)
            rvAddressList.addDivider(rvAddressList.context)

            // From here on, setDropoffText detaches and re-attaches this watcher around each
            // programmatic write.
            etDropoff.addTextChangedListener(dropoffTextWatcher)

            fabMyLocation.setOnClickListener(AddressSearchMyLocationClickListener(activity = this@AddressSearchActivity))

            btnConfirmOnMap.setOnClickListener(AddressSearchConfirmOnMapClickListener(this@AddressSearchActivity))

            etPickup.setOnFocusChangeListener(AddressSearchPickupFocusListener(activity = this@AddressSearchActivity))

            etDropoff.setOnFocusChangeListener(AddressSearchDropoffFocusListener(activity = this@AddressSearchActivity))

            etPickup.setOnEditorActionListener(AddressSearchEditorActionListener(activity = this@AddressSearchActivity))

            // Runs after the focus listeners are attached, so its requestFocus reaches them.
            refreshHeaderAndHints()

            collectFlow(locationManager.locationFlow, LocationChangeHandler(activity = this@AddressSearchActivity))

            // Every state first dismisses any progress dialog and rechecks promo visibility,
            // before acting on its own type.
            viewModel.stateLiveData.observe(this@AddressSearchActivity) { state ->
                dismissProgressDialog()

                Logger2.d(TAG, "handleViewState ${state.javaClass.simpleName}")

                updatePromoViews()

                when (state) {
                    is ShowMainContent -> {
                        tvEmptySearch.isVisible = false
                        adapter.setItems(state.items)

                        tvNoRecentLocations.isVisible = !viewModel.hasRecentLocations()
                    }

                    is ShowAutocompleteItems -> {
                        // While autocompleting, zero results show the empty-search text and the
                        // recent-locations hint stays hidden.
                        tvEmptySearch.isVisible = state.items.isEmpty()
                        tvNoRecentLocations.isVisible = false

                        adapter.setItems(state.items)
                    }

                    is CloseProfile -> {
                        // Tells the caller that the profile screen closed
                        setResult(10)
                        finish()
                    }

                    is ShowSearchMyPlace -> {
                        // Switches to single-field home/work entry without leaving the screen.
                        // Types other than HOME or WORK get a blank title and hint.
                        tvShowMap.isVisible = false
                        etDropoff.isVisible = false
                        dotsGroup.isVisible = false

                        tvTitle.text = when (state.type) {
                            CurbLocationItem.LocationType.HOME -> getString(R.string.add_home_location)
                            CurbLocationItem.LocationType.WORK -> getString(R.string.add_work_location)
                            else -> ""
                        }

                        etPickup.hint = when (state.type) {
                            CurbLocationItem.LocationType.HOME -> getString(R.string.enter_home_location)
                            CurbLocationItem.LocationType.WORK -> getString(R.string.enter_work_location)
                            else -> ""
                        }

                        setPickupText(state.location?.getFormattedLine1Address(), false)

                        adapter.setItems(viewModel.recentLocationItems)

                        etPickup.isVisible = true
                        etPickup.requestFocus()
                        KeyboardUtils.showKeyboard(this@AddressSearchActivity)
                    }

                    is ExitMyPlaceSearch -> refreshHeaderAndHints()

                    is PickupSelected -> {
                        setPickupText(state.location?.getFormattedLine1Address(), false)
                        // If the dropoff field doesn't match the booking, focus moves on to it.
                        // Otherwise the screen finishes only for a valid curb location; an invalid
                        // one leaves it open.
                        if (!hasDropoffAddress()) {
                            focusDropoffField()
                        } else {
                            if (CommonUtils.isValidCurbLocation(state.location)) {
                                val intent = Intent()
                                setResult(RESULT_OK, intent)
                                invalidateOptionsMenu()
                                finish()
                            }
                        }
                    }

                    is DropoffSelected -> {
                        setDropoffText(state.location, false)
                        // Pairing modes finish without needing a pickup. For example,
                        // CHANGE_ACTIVE_RIDE_DROPOFF with a valid location returns RESULT_OK
                        // carrying EXTRA_UPDATED_DROPOFF. Plain DROPOFF returns no extra.
                        if ((!hasPickupAddress()) && (!viewModel.searchMode.isPairingDropoff())) {
                            focusPickupField()
                        } else {
                            if (CommonUtils.isValidCurbLocation(state.location)) {
                                val intent = Intent()
                                if (viewModel.searchMode.isPairingDropoff()) {
                                    intent.putExtra(EXTRA_UPDATED_DROPOFF, state.location)
                                }
                                setResult(RESULT_OK, intent)
                                invalidateOptionsMenu()
                                finish()
                            }
                        }
                    }

                    is IncorrectAddressSelected -> {
                        Toast.makeText(this@AddressSearchActivity, getString(R.string.incorrect_address_message), Toast.LENGTH_SHORT).show()
                    }

                    is SelectedMapAddressCheckSuccess -> {
                        // Applies only while the map is showing. Confirm is enabled, and the field
                        // filled, only when the looked-up address is still within range of the
                        // current camera center. The button itself is made visible either way.
                        if (isMapVisible()) {
                            viewModel.lastAddressOnMap?.let { latLng ->
                                mapboxMap?.cameraState?.center?.let { mapCenter ->

                                    val isInLocalRange = CommonUtils.isWithinRange(
                                        latLng.latitude,
                                        latLng.longitude,
                                        mapCenter.latitude(),
                                        mapCenter.longitude(),
                                    )

                                    if (isInLocalRange) {
                                        requireBinding().btnConfirmOnMap.setEnabled(true)

                                        if (viewModel.searchMode.isPickup()) {
                                            // This is the same detach, write and re-attach as
                                            // setPickupText, but with no selection or hint
                                            // handling.
                                            requireBinding().etPickup.removeTextChangedListener(pickupTextWatcher)
                                            requireBinding().etPickup.setText(latLng.getFormattedLine1Address())
                                            requireBinding().etPickup.addTextChangedListener(pickupTextWatcher)
                                        } else {
                                            setDropoffText(latLng, false)
                                        }
                                    }
                                }
                            }
                            requireBinding().btnConfirmOnMap.visibility = View.VISIBLE
                        }
                    }

                    is CurrentLocationIsNotValid -> {
                        dismissProgressDialog()

                        // Clears the pickup and restores its hint. Nothing is selected because the
                        // field is empty.
                        setPickupText(null, true)

                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }

//region Options Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.address_search_menu, menu)

        // Done shows only when both fields match the booking, the mode is not a saved place and
        // the map is hidden. For example, a matching dropoff with an empty pickup hides it.
        menu.findItem(R.id.menu_item_done).isVisible = (hasDropoffAddress() && !viewModel.searchMode.isSavedPlace() && !isMapVisible() && hasPickupAddress())

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean { // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.menu_item_done -> {
                requireBinding().apply {
                    hideKeyboard()

                    metricsRecorder.onAddressSearchDone()

                    // Fall back to the current location when no pickup was entered
                    if ((etPickup.text.isEmpty()) && (etDropoff.text.isNotEmpty()) && hasDropoffAddress()) {
                        applyCurrentLocation()
                    }
                }
                // Finishes with RESULT_OK but no intent data.
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        // Home and Done count as handled. Other items go to super.
        return true
    }

//endregion

    override fun onBackPressed() {
        // Back works in steps: map to list first; PROFILE_* modes cancel; HOME and WORK leave
        // saved-place entry but stay open; the other modes cancel.
        if (isMapVisible()) {
            restoreMainView()
        } else {
            hideKeyboard()
            if (viewModel.searchMode == PROFILE_WORK || viewModel.searchMode == PROFILE_HOME) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else if (viewModel.searchMode.isSavedPlace()) {
                viewModel.closeSearchMode()
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Whichever menu item was chosen, this asks the view model to remove the saved place. A
        // negative position means nothing was removed, so the list is not notified.
        val pos = viewModel.removeSavedPlace(false)
        if (pos >= 0) {
            adapter.notifyItemRemoved(pos)
        }
        return true
    }

    override fun onDestroy() {
        // The adapter is detached before super.onDestroy runs.
        requireBinding().rvAddressList.adapter = null
        super.onDestroy()
    }

//endregion

//region Nested Classes

    enum class SearchMode {
        PICKUP,
        DROPOFF,
        DROPOFF_PAIRING,
        CHANGE_ACTIVE_RIDE_DROPOFF,
        PROFILE_HOME,
        PROFILE_WORK,
        WORK,
        HOME,
        ;

        /**
         * Enum constants are process-wide singletons, so this value is shared by every user of the
         * constant, not kept per activity.
         */
        var prevMode: SearchMode? = null

        fun isPickup(): Boolean {
            return this == PICKUP
        }

        /**
         * The pairing modes count as dropoff here but not in isPickupOrDropoff. For example,
         * DROPOFF_PAIRING gives true here and false there.
         */
        fun isDropoff(): Boolean = this == DROPOFF || this == DROPOFF_PAIRING || this == CHANGE_ACTIVE_RIDE_DROPOFF

        fun isPairingDropoff(): Boolean = this == DROPOFF_PAIRING || this == CHANGE_ACTIVE_RIDE_DROPOFF

        fun isPickupOrDropoff(): Boolean = this == PICKUP || this == DROPOFF

        fun isSavedPlace(): Boolean = this == HOME || this == WORK || this == PROFILE_WORK || this == PROFILE_HOME
    }

//endregion

    companion object {
        /**
         * Holds a SearchMode name, which onCreate matches back to the constant.
         */
        const val EXTRA_SEARCH_MODE = "search_mode"

        /**
         * The updated dropoff returned to the caller when a paired or active ride dropoff changes
         */
        const val EXTRA_UPDATED_DROPOFF = "updated_dropoff"

//region Activity Implementation

        private const val TAG: String = "MapBaseActivity"

//endregion

//region Factory

        fun newIntent(context: Context, searchMode: SearchMode): Intent {
            val intent = Intent(context, AddressSearchActivity::class.java)
            // The screen opens without a transition animation, with the mode stored by its enum
            // name.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra(EXTRA_SEARCH_MODE, searchMode.name)
            return intent
        }

//endregion
    }
}
