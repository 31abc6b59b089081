/*
 * Summarises a rider's history: the first ride date, past-month and lifetime ride counts, and a
 * list of `Ride` objects parsed from "rides". `getData` and `setData` store only the three summary
 * values, not the rides list. After `setData`, the rides vector is whatever it held before.
 * `update(json, true)` saves after parsing.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RideHistory extends AbstractDataObject {

	private static final String storeName = "ride_history.dat";
	private static final String TAG = RideHistory.class.getSimpleName();
	
	private static final String firstRideDateKey = "first_ride_date";
	private static final String pastMonthRidesKey = "past_month_rides";
	private static final String lifetimeRidesKey = "lifetime_rides";
	private static final String ridesKey = "rides";
	private static final String rideKey = "ride";
	
	private String firstRideDate;
	private int pastMonthRides;
	private int lifetimeRides;
	private Vector<Ride> rides;
	
	public RideHistory(){
		init();
	}
	
	public RideHistory(JSONObject jsonObj) throws JSONException {
		init();
		update(jsonObj);		
	}

	private void init(){
		firstRideDate = "";
		lifetimeRides = 0;
		pastMonthRides = 0;
		setRides(new Vector<Ride>());
	}
	
	@Override
	public String getStoreName() {
		return storeName;
	}

	@Override
	public void update(JSONObject jsonObj) throws JSONException {
		update(jsonObj, false);
		
	}

	@Override
	public void update(JSONObject jsonObj, boolean toSave)
			throws JSONException {
		
		// `optString` and `optInt` return "" and 0 for missing keys, so absent values overwrite
		// earlier ones with those defaults.
		firstRideDate = jsonObj.optString(firstRideDateKey);
		pastMonthRides = jsonObj.optInt(pastMonthRidesKey);
		lifetimeRides = jsonObj.optInt(lifetimeRidesKey);
		// Rides are appended to the current vector, which is not cleared first, so a second update
		// adds new rides after the ones already held.
		getRides(jsonObj);
		
		if (toSave) {
			this.save();
		}
	}
	
	/**
	 * Any `Throwable`, including one thrown by the `Ride` constructor, is logged and ends the
	 * loop. Rides added before the failure stay in the vector.
	 */
	private void getRides( JSONObject jsonObject){
		
		try{
			JSONArray jsonArray = jsonObject.optJSONArray(ridesKey);
			if ( jsonArray != null){
				int contactsCount = jsonArray.length();
				if( contactsCount > 0 ){
					for(int i=0; i<contactsCount; i++){
						JSONObject rideJsonObject = jsonArray.getJSONObject(i);
						
						Ride aRideInstance = new Ride(rideJsonObject);
						rides.add(aRideInstance);
					}
				}
			}
		}catch (Throwable t) {
			TM3Log.logException(TAG, "getRides()", t);
		}
	}

	private void setDefaults(){
		
		firstRideDate = Utils.normalize(firstRideDate);
	}
	
	@Override
	public Serializable getData() {
		Hashtable<String, Serializable> storeData = new Hashtable<String, Serializable>();
		setDefaults();
		storeData.put(firstRideDateKey, firstRideDate);
		// The ints are boxed to `Integer`, which is why `setData` casts them back with
		// `(Integer)`.
		storeData.put(pastMonthRidesKey, pastMonthRides);
		storeData.put(lifetimeRidesKey, lifetimeRides);
		return storeData;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(Serializable storeData) {
		Hashtable<String, Serializable> storeDataTable = (Hashtable<String, Serializable>)storeData;
		firstRideDate = (String) storeDataTable.get(firstRideDateKey);
		// A count whose key is absent keeps its current value instead of being reset.
		if( storeDataTable.containsKey(pastMonthRidesKey) ){
			pastMonthRides = (Integer) storeDataTable.get(pastMonthRidesKey);
		} 
		if( storeDataTable.containsKey(lifetimeRidesKey)) {
			lifetimeRides = (Integer) storeDataTable.get(lifetimeRidesKey);
		} 
    	setDefaults();
		
	}

	/**
	 * @return the firstRideDate
	 */
	public String getFirstRideDate() {
		return Utils.normalize(firstRideDate);
	}

	/**
	 * @param firstRideDate the firstRideDate to set
	 */
	public void setFirstRideDate(String firstRideDate) {
		this.firstRideDate = firstRideDate;
	}

	/**
	 * @return the pastMonthRides
	 */
	public int getPastMonthRides() {
		return pastMonthRides;
	}

	/**
	 * @param pastMonthRides the pastMonthRides to set
	 */
	public void setPastMonthRides(int pastMonthRides) {
		this.pastMonthRides = pastMonthRides;
	}

	/**
	 * @return the lifetimeRides
	 */
	public int getLifetimeRides() {
		return lifetimeRides;
	}

	/**
	 * @param lifetimeRides the lifetimeRides to set
	 */
	public void setLifetimeRides(int lifetimeRides) {
		this.lifetimeRides = lifetimeRides;
	}

	/**
	 * @return the rides
	 */
	public Vector<Ride> getRides() {
		// Returns the live vector, so changes made by the caller affect this object.
		return rides;
	}

	/**
	 * @param rides the rides to set
	 */
	public void setRides(Vector<Ride> rides) {
		this.rides = rides;
	}
	
	
}
