/*
 * Holds the app's shared session state: the current ride, user and provider, lists of providers,
 * addresses, countries and credits, collected error and warning messages, and search and network
 * flags. One instance is reached through getInstance, which builds it on first use, and every
 * constructor call also replaces that shared instance. The ride, user and provider are created
 * lazily by their getters, and the provider is picked from the saved or recent lists and
 * persisted. The add and clear methods change the error, warning, choice, provider and location
 * lists while holding the object's own lock. reset clears the session lists but leaves errors,
 * warnings, ride and user in place.
 */
package com.drabevia.android.taximagic.rc.state;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Address;
import com.drabevia.android.taximagic.rc.model.Choice;
import com.drabevia.android.taximagic.rc.model.MagicCredit;
import com.drabevia.android.taximagic.rc.model.MobileRideAlert;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.model.RideHistory;
import com.drabevia.android.taximagic.rc.model.TM3Country;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.Vector;

/**
 * AppState represents the dynamic or transient properties of a client of the app  
 *  that can be referenced statically at any point
 */
public class AppState {
	
	
	/**
	 * Set by the constructor, so the most recently built AppState is the one getInstance returns.
	 */
	private static AppState instance;
	
	
	public Ride ride;
	private User user; 
	private Provider provider;
	
	public MobileRideAlert mobileRideAlert;
	public RideHistory rideHistory;

	public Vector<Provider> recentProviders;
	public Vector<Provider> nearbyProviders;
	public Vector<Provider> savedProviders; 
	
	private Vector<Address> recentAddresses;
	private Vector<Address> favoriteAddresses;
	private Vector<Address> searchAddresses;
	
	public Vector<Choice> choices;
	public Vector<String> errors;
	public Vector<String> warnings;
	public Vector<Address> pickupLocations;
	public Vector<Address> dropoffLocations;
	public Vector<Address> locations;
	public Vector<Provider> allProviders; 
	public Vector<TM3Country> countries; 
	public Vector<MagicCredit> magicCredits; 
	
	public boolean hasErrors;
	public boolean hasWarnings;
	
	// true while a network operation is in progress
	private boolean networkOperationInProgress;
	
	public boolean searchActive;
	public String searchQuery;
	public boolean searchDone;	
	
	public String searchText;
	
	public String pendingPhone;
	public String countryCode;
	public String selectedCountry;
	
	public AppState() {
		instance = this;		
		
		ride = null;
		user = null;
		provider = null;
		mobileRideAlert = null;
		rideHistory = null;
		
		recentProviders = new Vector<Provider>();
		nearbyProviders = new Vector<Provider>();
		savedProviders = new Vector<Provider>();
		recentAddresses = new Vector<Address>();
		favoriteAddresses = new Vector<Address>();
		searchAddresses = new Vector<Address>();
		choices = new Vector<Choice>();
		errors = new Vector<String>();
		warnings = new Vector<String>();
		pickupLocations = new Vector<Address>();
		dropoffLocations = new Vector<Address>();
		locations = new Vector<Address>();
		allProviders = new Vector<Provider>();
		countries = new Vector<TM3Country>();
		magicCredits = new Vector<MagicCredit>();
		hasErrors = false;
		hasWarnings = false;
		networkOperationInProgress = false;
		searchActive = false;
		// Search starts with searchDone false, whereas resetSearchState sets it to true.
		searchQuery = "";
		searchDone = false;		

		searchText = "";	
		
		pendingPhone = "";
		countryCode = ""; 
		selectedCountry = "";
	}
	
	public static AppState getInstance() {
		// Returns the stored instance, or builds one whose constructor stores itself here, so the
		// first call creates it and later calls return it.
		return (instance == null ? new AppState() : instance);
	}
	
	public final boolean isLoggedIn() {
		
		// Reads the field directly, so it never triggers getUser's load; a user whose pk is null,
		// empty or only spaces, e.g. "  ", counts as logged out.
		return (this.user != null && this.user.getPk() != null && this.user.getPk().trim().length() > 0);
	}
	
	public final Ride getRide() {
		if (ride == null) {
			ride = new Ride();	
		}
		// The current screens keep the ride in ActiveRideRepository; an rc ride without an id takes its id.
		com.drabevia.android.taximagic.data.model.network.ActiveRide activeRide = com.drabevia.android.taximagic.AppDependencies.INSTANCE.getActiveRideRepository().getActiveRide();
		// Only a ride whose id is still 0 takes the active ride's id, so an id already set is
		// never overwritten; with no active ride the id stays 0.
		if (ride.getId() == 0 && activeRide != null) ride.setId(activeRide.getRideId());
		return ride;
	}
	
	public final User getUser() {		
		if (user == null) {
			user = new User();	
			// The user is loaded once, on first access; later calls return the cached object
			// without reloading.
			user.load();		
		}
	
		return user;	
	}
	
	public final Provider getProvider() {		
		if (provider == null) {			
			// A saved provider wins over a recent one, and only the first entry of each list is
			// considered.
			if (!savedProviders.isEmpty())
				provider = savedProviders.get(0);

			if (provider == null && !recentProviders.isEmpty())
				provider = recentProviders.get(0);

			// With both lists empty a blank Provider is cached without being saved; otherwise the
			// chosen one goes through setProvider so it is also persisted.
			if (provider == null) {			
				provider = new Provider();
			}
			else {
				setProvider(provider);
			}
		}
			 
		return provider;
	}
	
	public final void setProvider(Provider provider) {
		// remove the previously stored provider before saving the new one
		new Provider().delete();  
		
		// Passing null deletes the stored provider and clears the field, so the next getProvider
		// picks again from the saved and recent lists.
		if (provider != null)
			provider.save();
	
		this.provider = provider;
	}
	
	public final void addError(String msg) {
		synchronized(this) {
			// msg must not be null; an empty message or the word null in any case is dropped, and
			// hasErrors stays true until clearErrors runs.
			if (!msg.equalsIgnoreCase("") && !msg.equalsIgnoreCase("null")) {
				hasErrors = true;
				errors.add(msg);
			}
		}		
	}

	public final void clearErrors() {
		synchronized(this) {
			hasErrors = false;
			errors.clear();
		}
	}
	
	public final void resetSearchState() {
		searchActive = false;
		searchQuery = "";
		// Unlike the constructor, this marks the search as done.
		searchDone = true;
		searchText = "";
	}
	
	public final void addWarning(String msg) {
		synchronized(this) {
			// Same filter as addError; hasWarnings stays true until clearWarnings runs.
			if (!msg.equalsIgnoreCase("") && !msg.equalsIgnoreCase("null")) {
				hasWarnings = true;
				warnings.add(msg);
			}
		}
	}
	
	public final void clearWarnings() {
		synchronized(this) {
			hasWarnings = false;
			warnings.clear();
		}
	}
	
	public final void clearChoices() {
		synchronized(this) {
			choices.clear();
		}
	}
	
	public final void clearProviders() {
		synchronized(this) {
			recentProviders.clear();
			nearbyProviders.clear();
			savedProviders.clear();
		}
	}
	
	public final void addLocation(Address loc) {
		synchronized(this) {
			locations.add(loc);
		}
	}
	
	/**
	 * Resets any class attributes that rely on the current user's session
	 */
	public final void reset() {
		// The monitor is reentrant, so the nested locks taken by clearChoices and clearProviders
		// do not block here.
		synchronized(this) {
			searchAddresses.clear();
		}
		clearChoices();
		clearProviders();
		synchronized(this) {
			recentAddresses.clear();
		}
		// The network flag is cleared both in AppProperties and in this object.
		AppProperties.getInstance().removeAttribute("networkOperationInProgressKey");
		networkOperationInProgress = false;		
	}
	
	public final synchronized boolean isNetworkOperationInProgress() {
		return networkOperationInProgress;
	}
	
	public final synchronized void setNetworkOperationInProgress(boolean opInProgress) {
		this.networkOperationInProgress = opInProgress;
	}

	public final String getCountryCode() {
		// An unset code falls back to US and is written back, so later reads see US too.
		if (countryCode == null || countryCode.length() == 0) // Default to US
			countryCode = "US";
		
		return countryCode; 	
	}

	public static String getSelectedCountry() {
		// Reads the country name from AppProperties, not from the selectedCountry field.
		return AppProperties.getInstance().getCurrentCountryName(); 	
	}
	
	public final String getCountryId() {
		String country = AppProperties.getInstance().getCurrentCountryName();
		
		if (countries != null) {
			for (TM3Country tm3Country : countries) {
				// Names are matched exactly and case-sensitively against the current country; the
				// first match wins, and no match gives an empty id.
				if (tm3Country.getName().equals(country))
					return tm3Country.getCountryId();
			}
		}
		
		return "";
	}

	public final String getPhonePrefix() { 
		String country = AppProperties.getInstance().getCurrentCountryName();
		
		if (countries != null) {
			for (TM3Country tm3Country : countries) {
				if (tm3Country.getName().equals(country))
					return tm3Country.getPhonePrefix();
			}
		}
		
		// Without a matching country, including when the list is empty, the prefix falls back to
		// 1.
		return "1"; 
	}		

	public final String[] getCountryNames() {
		String names[] = new String[] { };
		
		// No countries yields an empty array; otherwise the names keep the order of the countries
		// list.
		if (countries != null && countries.size() > 0) {
			names = new String[countries.size()];
			
			for (int i = 0; i < countries.size(); i++) 
				names[i] = countries.get(i).getName();
		}
		
		return names;
	}	
	
	public final String getCountryCodeForName(String name) {
		if (countries != null) {
			for (TM3Country country : countries) {
				if (country.getName().equals(name))
					return country.getCode();
			}
		}
		
		// An unknown or null name falls back to US.
		return "US"; 
	}

	public final boolean isRideDataMissing() {
		
		// Both getters create missing objects, and getProvider may save a provider, so this check
		// can change state.
		Provider provider = getProvider();
		Ride ride = getRide();
		
		// True when the provider has no name, the ride has no ride id, or the pickup location or
		// its formatted text is missing; e.g. a new blank Provider makes this true.
		return (
			provider == null 
			|| Utils.isBlank(provider.getName()) 
			|| ride == null 
			|| Utils.isBlank(ride.getRideId())
			|| ride.getLocationPickup() == null
			|| Utils.isBlank(ride.getLocationPickup().getFormattedLong())
		);
	}
}
