/*
 * Drives an address search screen by holding the user's saved home and work places, recent
 * locations and nearby airports, building the list shown on screen, and turning a chosen item into
 * a pickup, a dropoff or a saved place. Every outcome reaches the screen as one AddressSearchState
 * value set on stateLiveData, and updateMainContent rebuilds the list from the shared fields
 * recentLocationItems, airportItems, homeLocation and workLocation. Typed text starts a
 * cancellable job that filters recents locally and then appends autocomplete suggestions.
 * Saved-place editing goes through searchMode: selectSavedPlace switches to HOME or WORK and
 * records the previous mode, which closeSearchMode restores, so those calls come in pairs. Removal
 * takes two steps: a mark call sets locationToRemove, and removeSavedPlace then deletes that
 * record from Realm.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Ref
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.Point
import com.mapbox.search.autocomplete.PlaceAutocompleteOptions
import com.mapbox.search.autocomplete.PlaceAutocompleteSuggestion
import com.mapbox.search.common.IsoCountryCode
import com.mapbox.search.common.IsoLanguageCode
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.getStringResource
import com.drabevia.android.taximagic.data.logic.FleetState
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.common.util.DistanceUtils
import com.drabevia.android.taximagic.repository.LocationDataRepository
import com.drabevia.android.taximagic.util.RealmHelper
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity
import com.drabevia.android.taximagic.view.activity.AddressSearchActivity.SearchMode
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem.LocationType.AIRPORT
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem.LocationType.AUTOCOMPLETE
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem.LocationType.CURRENT_LOCATION
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem.LocationType.HOME
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem.LocationType.RECENT
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem.LocationType.WORK
import com.drabevia.android.taximagic.view.state.AddressSearchState
import io.realm.RealmResults
import nn.SavedLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import placesearch.PlaceAutocompleteClient

class AddressSearchViewModel : ViewModel() {


  val addressSearchRepository: LocationDataRepository = AppDependencies.addressSearchRepository

  val metricsRecorder by lazy { AppDependencies.metricsRecorder }
  val locationManager by lazy { AppDependencies.locationManager }


  /**
   * Holds recents from fetchRecentLocations, minus those whose line1 equals a favorite's. It is
   * read by updateMainContent, by the text filter and by hasRecentLocations, and it is cleared
   * whenever changeSearchMode finds a centre for the airport lookup.
   */
  val recentLocationItems = mutableListOf<CurbLocationItem>()
  /**
   * Added to the main list only in dropoff modes. In those modes its line1 values also exclude
   * matching recents.
   */
  val airportItems = mutableListOf<CurbLocationItem>()

  /**
   * Sole output to the screen. updateMainContent reads its current value to skip republishing an
   * equal list, and removeSavedPlace reads it to find a row index.
   */
  val stateLiveData = SingleEventLiveData<AddressSearchState>()

  /** The current location, reverse geocoded each time the device position changes. */
  val locationProvider = MutableLiveData<CurbLocation?>()

  /**
   * Starts as DROPOFF and changes only through changeSearchMode, selectSavedPlace and
   * closeSearchMode.
   */
  var searchMode = AddressSearchActivity.SearchMode.DROPOFF
    private set


  /**
   * confirmLastAddressOnMap commits this value; while it is null, confirming does nothing.
   */
  var lastAddressOnMap: CurbLocation? = null
    set(value) {
      field = value
    }

  /**
   * The same instance is placed in every main list, and only its location is swapped. That lets
   * removeSavedPlace find the row with indexOf. A null location marks the slot as unset.
   */
  val homeLocation = CurbLocationItem(null, HOME, TaxiMagicApplication.getStringResource(R.string.home))

  val workLocation = CurbLocationItem(null, WORK, TaxiMagicApplication
    .application.getString(R.string.work))

  val placeAutocomplete by lazy { PlaceAutocompleteClient() }

  /**
   * Realm records behind the work and home slots. locationToRemove points at one of them until
   * removeSavedPlace deletes it and resets it to null.
   */
  private var workPlace : SavedLocation? = null
  private var homePlace : SavedLocation? = null
  private var locationToRemove : SavedLocation? = null
  /**
   * The latest text search. Each new text cancels it, so an older autocomplete reply cannot
   * publish over a newer query.
   */
  private var searchJob: Job? = null

  init {
    // With no user id the query is skipped, userLocations stays null, and the else branch empties
    // both slots.
    val userId = AppDependencies.userDataRepository.id
    val userLocations: RealmResults<SavedLocation>? = userId?.let {
      RealmHelper.realm
        .where(SavedLocation::class.java)
        .equalTo("userId", it).findAll()
    }

    if (userLocations.isNullOrEmpty().not()) {
      userLocations?.forEach {
        // Type matching ignores case, and records of any other type are ignored. If several
        // records share a type, the last one iterated fills the slot.
        if ("WORK".equals(it.type, ignoreCase = true)) {
          workPlace = it
          workLocation.location = CurbLocation(it)
        } else if ("HOME".equals(it.type, ignoreCase = true)) {
          homeLocation.location = CurbLocation(it)
          homePlace = it
        }
      }
    } else {
      homeLocation.location = null
      workLocation.location = null
    }
  }

  /**
   * Only records the target; deletion happens in removeSavedPlace. With no home place this sets
   * null, and a later removal returns -1 without touching Realm.
   */
  fun markHomeForRemoval() {
    locationToRemove = homePlace
  }

  fun markWorkForRemoval() {
    locationToRemove = workPlace
  }

  /**
   * Called when the search mode is changed
   *
   */
  fun changeSearchMode(searchMode: SearchMode) {
    this.searchMode = searchMode
    updateMainContent()

    var geo = when (searchMode) {
      SearchMode.PICKUP -> {
        AppDependencies.bookingRepository.pickupLocation?.getLatLng()
      }
      SearchMode.DROPOFF,
      SearchMode.DROPOFF_PAIRING,
      SearchMode.CHANGE_ACTIVE_RIDE_DROPOFF -> {
        AppDependencies.bookingRepository.dropOffLocation?.getLatLng()
      }
      SearchMode.WORK, SearchMode.PROFILE_WORK ->
        workLocation.location?.getLatLng()
      SearchMode.HOME, SearchMode.PROFILE_HOME ->
        homeLocation.location?.getLatLng()
    }


    if (geo == null) {
      val location: LatLng? = locationManager.getLatLng()
      if (location != null) {
        geo = LatLng(location.latitude, location.longitude)
      }
    }

    // When no centre is found, recents are not cleared here and no airport lookup starts.
    geo?.let { nearby ->
      recentLocationItems.clear()
      viewModelScope.launch {
        NearbyAirportsLoader(this@AddressSearchViewModel, Ref.ObjectRef<LatLng>().apply { element = nearby }).load()
      }
    }

    var recentsCenter = AppDependencies.bookingRepository.pickupLocation?.getLatLng()
    if (recentsCenter == null) {
      val location: LatLng? = locationManager.getLatLng()
      if (location != null) {
        recentsCenter = LatLng(location.latitude, location.longitude)
      }
    }

    if (recentsCenter != null) {
      viewModelScope.launch {
        val noPickupLocation = AppDependencies.bookingRepository.pickupLocation == null
        val netWorkCallArrayList = addressSearchRepository.fetchRecentLocations(recentsCenter)

        // A null data result leaves the recents and the shown list as they were.
        netWorkCallArrayList.data?.let {
          val favoritesLocations = mutableListOf<String>()
          homeLocation.location?.line1?.let {favoritesLocations.add(it)}
          workLocation.location?.line1?.let {favoritesLocations.add(it)}
          // Example: if home's line1 is "12 Main St", a recent with that exact line1 is dropped,
          // and airport addresses are excluded only in dropoff modes.
          if (searchMode.isDropoff()) {
            airportItems.forEach { favoritesLocations.add(it.location?.line1 ?: "") }
          }
          var recent = mutableListOf<CurbLocationItem>()
          it.forEach {
            val address = it.line1
            if (!favoritesLocations.contains(address)) {
            recent.add(CurbLocationItem(it, RECENT))
          }
          }

          recentLocationItems.clear()
          recentLocationItems.addAll(recent)

          updateMainContent()
        }
      }
    } else {
      // With neither a pickup nor a device position, no recents are fetched, and the list is
      // published from the current fields.
      updateMainContent()
    }
  }

  /**
   * Appends suggestions after the local matches already in items, skipping any item items already
   * contains by equals. The whole list is published once per successful reply. On error only a log
   * line is written, so the local matches are not published either.
   */
  private suspend fun fetchAutocomplete(query: String, proximity: Point?, items: MutableList<CurbLocationItem>) {
    val options = PlaceAutocompleteOptions(listOf(IsoCountryCode.UNITED_STATES), IsoLanguageCode.ENGLISH, 25)
    val result = placeAutocomplete.suggestions(query, proximity, options)
    result.onValue { suggestions: List<PlaceAutocompleteSuggestion> ->
      suggestions.forEach { suggestion ->
        val item = CurbLocationItem(CurbLocation(suggestion), AUTOCOMPLETE)
        item.text1 = suggestion.name
        var address = suggestion.formattedAddress
        // Drop the place name from the front of the address
        if (address != null && address.startsWith(suggestion.name)) {
          address = address.removePrefix(suggestion.name).trim().removePrefix(",").trim()
        }
        item.text2 = address
        // A missing distance counts as 0 and gets the under-a-mile label. Values from 1 to 999 use
        // one decimal, so 12.34 formats as "12.3".
        val miles = DistanceUtils.metersToMiles(suggestion.distanceMeters ?: 0.0)
        val distance = when {
          miles < 1.0 -> TaxiMagicApplication.getStringResource(R.string.distance_less_a_mile)
          miles > 999.0 -> TaxiMagicApplication.getStringResource(R.string.distance_999)
          else -> TaxiMagicApplication.application
            .getString(R.string.distance_miles, DecimalFormat("0.0").format(miles))
        }
        item.text3 = distance
        if (!items.contains(item)) {
          items.add(item)
        }
      }
      stateLiveData.setValue(AddressSearchState.ShowAutocompleteItems(items))
    }.onError {
      Log.e(TAG, "Autocomplete request failed for $query", it)
    }
  }

  /**
   * prevMode is stored on the HOME or WORK mode value itself. For other location types the mode is
   * unchanged, but ShowSearchMyPlace is still emitted.
   */
  fun selectSavedPlace(item : CurbLocationItem) {
    if (item.locationType == HOME) {
      val mode = SearchMode.HOME
      mode.prevMode = searchMode
      searchMode = mode
    } else if (item.locationType == WORK) {
      val mode = SearchMode.WORK
      mode.prevMode = searchMode
      searchMode = mode
    }

    stateLiveData.setValue(AddressSearchState.ShowSearchMyPlace(item.locationType,
        item.location))
  }

/**
 * Only the four saved-place modes mark a slot. In any other mode locationToRemove keeps whatever
 * was marked before, and that is what removeSavedPlace deletes.
 */
fun exitSearchMode() {
    when (searchMode) {
        SearchMode.PROFILE_WORK, SearchMode.WORK -> markWorkForRemoval()
        SearchMode.PROFILE_HOME, SearchMode.HOME -> markHomeForRemoval()
        else -> {}
    }
    removeSavedPlace(true)
    closeSearchMode()
}


  /**
   * Restores the previous search mode and leaves the saved place search
   */
  fun closeSearchMode() {
    // prevMode is not reset, so it stays on the mode value after the mode is restored.
    searchMode.prevMode?.let {
      searchMode = it
    }

    if (searchMode == SearchMode.PROFILE_WORK || searchMode == SearchMode.PROFILE_HOME) {
      stateLiveData.setValue(AddressSearchState.CloseProfile())
    } else {
      stateLiveData.setValue(AddressSearchState.ExitMyPlaceSearch())
    }
  }

  /**
   * Removes the home/work place that was chosen for deletion
   */
  fun removeSavedPlace(removeFromView: Boolean): Int {
    locationToRemove?.let {
      // A type of "HOME", ignoring case, clears the home slot; any other type clears the work slot.
      val isHomePlace = "HOME".equals(it.type, ignoreCase = true)
      var indexToNotify = -1

      // The in-memory slot is cleared before the record is deleted, so the rebuilt list already
      // shows the slot as unset.
      if (isHomePlace) {
        homeLocation.location = null
        homePlace = null
      } else {
        workLocation.location = null
        workPlace = null
      }

      val featureRealm = RealmHelper.realm
      // deleteFromRealm must run inside a write transaction. The Realm is closed once the commit
      // has finished.
      featureRealm.beginTransaction()
      it.deleteFromRealm()
      featureRealm.commitTransaction()
      featureRealm.close()
      locationToRemove = null

      // indexOf finds the row because the list holds the same homeLocation or workLocation
      // instance whose location was just set to null.
      val mutableLiveData = stateLiveData.value
      if (removeFromView) {
        updateMainContent()
      } else if (mutableLiveData is AddressSearchState.ShowMainContent) {
        //get the item we're removing and find its index.
        indexToNotify = mutableLiveData.items
          .indexOf(
          if (isHomePlace) homeLocation else workLocation
        )
      }

      return indexToNotify
    }
    return -1
  }

  fun commitLocation(location: CurbLocation?, type: CurbLocationItem.LocationType?) {

    // In saved-place modes a null location does nothing, and the mode stays open.
    if (searchMode.isSavedPlace()) {
      location?. let {
        when(searchMode) {
          SearchMode.PROFILE_HOME, SearchMode.HOME -> {
            val userId = AppDependencies.userDataRepository.id
            val assignedPlace = SavedLocation(it, userId, it.line1, "HOME")
            // The record is stored with an id assigned by RealmHelper, and the value it returns
            // becomes the slot's backing record.
            homePlace = RealmHelper.assignIdAndInsert(assignedPlace)
            homeLocation.location = it
            metricsRecorder.onAddedHome()
          }

          SearchMode.PROFILE_WORK, SearchMode.WORK -> {
            val userId = AppDependencies.userDataRepository.id
            val assignedPlace = SavedLocation(it, userId, it.line1, "WORK")
            workPlace = RealmHelper.assignIdAndInsert(assignedPlace)
            workLocation.location = it
            metricsRecorder.onAddedWork()
          }

          else -> {}
        }
        // Runs only after a non-null location has been stored, which returns the screen to the
        // mode held in prevMode.
        closeSearchMode()
      }

    } else {
      // The list is published before the booking repository changes, so it still reflects the data
      // held before this selection.
      updateMainContent()
      // Takes a snapshot of the mode so all the branches below check a single value.
      val searchMode = searchMode
      if (searchMode.isPickup()) {
        AppDependencies.bookingRepository.pickupLocation = location
        // A new pickup clears FleetState's fleets before PickupSelected is emitted.
        FleetState.clearFleets()
        metricsRecorder.onEnterPickupAddress()

        stateLiveData.setValue( AddressSearchState.PickupSelected(location))
      } else {

        if (searchMode.isPairingDropoff()) {
          AppDependencies.roktController.showWidgetMessage(location?.poiName)
        } else {
          AppDependencies.roktController.bindPaymentAdapter(type, location?.poiName)
        }


        // A null location counts as not at an airport and also clears the dropoff.
        AppDependencies.bookingRepository.isDestinationAtAirport = location?.isAirport ?: false
        AppDependencies.bookingRepository.dropOffLocation = location
        metricsRecorder.onEnterDropoffAddress()
        location?.let { metricsRecorder.onLocationSelected(it) }
        stateLiveData.setValue( AddressSearchState.DropoffSelected(location))
      }
    }
  }

  fun resolveAndSelect(location: CurbLocation, type: CurbLocationItem.LocationType?) {
    val address = location.getFormattedLine1Address()
    // An empty formatted first line is resolved asynchronously in resolveLocationLambda instead of
    // being committed as it is.
    if (address.isEmpty())  {
      viewModelScope.launch {
        resolveLocationLambda(location, this@AddressSearchViewModel, type)
      }
    } else {
      commitLocation(location, type)
    }
  }

  fun selectLocationItem(item: CurbLocationItem) {
    val location = item.location
    if (location == null) {
      // Commits null, which clears the pickup or dropoff. In saved-place modes it does nothing.
      commitLocation(null, null)
    } else {
      if (location.suggestion != null) {
        // The search client's select is main-safe; the chosen place is committed to the screen's live data on the main thread.
        viewModelScope.launch {
          // A suggestion holds no full place yet, so select must finish before resolveAndSelect
          // can run. On error only a log line is written.
          val result  = placeAutocomplete.select(location.suggestion!!)
          result.onValue {
            resolveAndSelect(CurbLocation(it), item.locationType)
          }.onError {
            Log.e(TAG, "Failed to resolve the selected suggestion", it)
          }
        }
      } else {
        resolveAndSelect(location, item.locationType)
      }
    }
  }

  /**
   * In saved place mode only the recent locations are shown; otherwise the list is built from
   * the current location, the favorites, the airports and the recent locations.
   */

  fun updateMainContent() {
    if (searchMode.isSavedPlace()) {
      stateLiveData.setValue(AddressSearchState.ShowMainContent(recentLocationItems))
    } else {
      val items = mutableListOf<CurbLocationItem>()

      if (searchMode.isPickup()) {
        val currentLocationItem = CurbLocationItem(null, CURRENT_LOCATION,
        TaxiMagicApplication.getStringResource(R.string.current_location))
        // A null current location still adds the row, which handleItemClick then rejects with
        // CurrentLocationIsNotValid.
        locationProvider.value?.let {
          currentLocationItem.location = it
        }
        items.add(currentLocationItem)
      }
      items.add(homeLocation)
      items.add(workLocation)

      if (searchMode.isDropoff()) {
        items.addAll(airportItems)
      }
      items.addAll(recentLocationItems)

      val currentState = stateLiveData.value

      // Skip the update when the same items are already shown
      val isSameState = currentState is AddressSearchState.ShowMainContent &&
              currentState.items == items

      if (!isSameState) {
        stateLiveData.setValue(AddressSearchState.ShowMainContent(items))
      }
    }
  }

  fun confirmLastAddressOnMap() {
    lastAddressOnMap?.let {
      metricsRecorder.onConfirmSetPinLocation()
      commitLocation(it, null)
    }
  }

  /**
   * The metric calls only record the click; every type except an empty current location continues
   * to a selection.
   */
  fun handleItemClick(item: CurbLocationItem) {
    when(item.locationType) {
      AIRPORT -> metricsRecorder.onAirportAdded()
      RECENT -> metricsRecorder.onAddRecent()
      CURRENT_LOCATION -> {
        if (item.location == null) {
          stateLiveData.setValue(AddressSearchState.CurrentLocationIsNotValid())
          return
        }
      }
      else -> {}
    }
    // An unset home or work slot opens the saved-place search instead of selecting anything.
    if (item.locationType.isFavorite()) {
      if (item.location == null) {
        selectSavedPlace(item)
      } else {
        metricsRecorder.onCustomLocation(item.locationType.name)
        selectLocationItem(item)
      }
    } else {
      selectLocationItem(item)
    }
  }


  /**
   * Called when the text typed in the location search bar changes. The recent locations are
   * filtered by name, line1, city, state and postal code, then autocomplete suggestions are
   * requested. An empty text cancels the running search and restores the list.
   */
  fun onSearchTextChanged(searchString: String) {
    when {
      searchString.isEmpty() -> {
        searchJob?.cancel()
        // In saved-place mode with no recents, nothing is emitted, and the previous content stays
        // on screen.
        if (searchMode.isSavedPlace().not()) {
          updateMainContent()
        } else if (recentLocationItems.isNotEmpty()) {
          // Show the recent locations as suggestions
          stateLiveData.setValue( AddressSearchState.ShowAutocompleteItems(recentLocationItems))
        }
      }
      else -> {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
          val localResults = mutableListOf<CurbLocationItem>()

          val recentCurbLocations : MutableList<CurbLocation> = mutableListOf()
          recentLocationItems.map { item ->
            item.location?.let { recentCurbLocations.add(it) }
          }

          // Matching is a case-insensitive substring test, so "main" matches a line1 of "12 Main
          // St". Local matches come before any suggestions.
          recentCurbLocations.toList().forEach() { curbLocation ->
            val query = searchString.lowercase()
            val matches = (curbLocation.name?.lowercase()?.contains(query) == true) ||
                    (curbLocation.line1?.lowercase()?.contains(query) == true) ||
                    (curbLocation.cityForRequest.lowercase().contains(query) == true) ||
                    (curbLocation.state?.lowercase()?.contains(query) == true) ||
                    (curbLocation.postalCode?.lowercase()?.contains(query) == true)


            if (!matches) return@forEach

            val cItem = CurbLocationItem(
              curbLocation,
              RECENT
            )
            localResults.add(cItem)
          }


          // Without a device position, proximity is null and the request carries no position bias.
          val cl = locationManager.getLatLng()

          val p: Point? = if (cl?.latitude != null && cl.longitude != null) {
            Point.fromLngLat(
              cl.longitude,
              cl.latitude
            )
          } else {
            null
          }

          fetchAutocomplete(searchString, p, localResults)
        }
      }
    }
  }

  /** Looks up the address under the map centre; on success it becomes the address on the map. */
  fun reverseGeocode(center: LatLng) {
    // Runs in viewModelScope, so the lookup is cancelled when this view model is cleared.
    viewModelScope.launch { ReverseGeocodeCoroutine(center, this@AddressSearchViewModel)() }
  }

  fun hasRecentLocations(): Boolean {
    // Reflects the last recents loaded into this view model, and it is false before the first
    // fetch completes.
    return recentLocationItems.isNotEmpty()

  }

  private companion object {
    const val TAG = "AddressSearchViewModel"
  }
}
