/*
 * Holds a pickup or drop-off address that can be filled from a platform geocoder result, from a
 * server JSON object or from a saved Hashtable snapshot, and written back through the inherited
 * save, load and delete calls. The isDropOff flag decides which of two store files getStoreName
 * returns, so it must be set before saving or loading. getData and setData move the string fields
 * and coordinates to and from a Hashtable, and both run setDefaults so that no null reaches trim
 * or the table. Most getters normalise their field in place: null becomes empty, whitespace is
 * trimmed and the literal text null becomes empty.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.persistence.PersistentStorage;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class Address extends AbstractDataObject {
	private static final String TAG = Address.class.getSimpleName();
	/**
	 * File names for the persisted pickup and drop-off addresses; getStoreName picks one and reset
	 * deletes it.
	 */
	private static final String pickupStoreName = "pickupAddress.dat";
	private static final String dropoffStoreName = "dropoffAddress.dat";
	
    private String name;
	private String city;
	private String state;
	private String postalCode;
	private String line1;
	private String formattedShort;
	private String formattedLong;
	private String formattedGeoCode;
	private String currentTimeString;
	private Date currentTimeDate;
	private double latitude;
	private double longitude;
	/**
	 * Stays 0.0 after init, but update sets -1.0 when the server sends no distance, so a negative
	 * value means unknown rather than a distance of zero.
	 */
	private double distanceFromReference;
	/**
	 * Selects the drop-off store file instead of the pickup one; getData does not include it, so
	 * setData never restores it.
	 */
	private boolean isDropOff;
	
	private String favoriteLabel;
	
	// avoid typos with getKey from hashtable
	private final String nameKey = "name";
	private final String cityKey = "city";
	private final String stateKey = "state";
	private final String postalCodeKey = "postalCode";
	private final String line1Key = "line1";
	private final String formattedShortKey = "formattedShort";
	private final String formattedLongKey = "formattedLong";
	private final String formattedGeoCodeKey = "formattedGeoCode";
	private final String currentTimeStringKey = "currentTimeString";
	private final String latitudeKey = "latitude";
	private final String longitudeKey = "longitude";
	/**
	 * These strings are the Hashtable keys written by getData and read by setData; changing one
	 * means data saved earlier is no longer found under it.
	 */
	private final String favoriteLabelKey = "favorite_label";
	
	/**
	 * Starts from init's empty values, so any part the geocoder result lacks stays an empty string
	 * or 0.0 rather than null.
	 */
	public Address(android.location.Address address) {
		super();	
		
		init();
		
		if(address.getAddressLine(0) != null){
			line1 = address.getAddressLine(0);
		}
		
		// When a third line exists, the second line is appended to line1 and the city is taken from the third
		String line1Temp = address.getAddressLine(1);
		if(line1Temp != null){
			int commaIndex = line1Temp.indexOf(",");			
			// Example: a second line reading Springfield, XX gives city Springfield; a comma at
			// index 0, or no comma, falls through to the third-line and locality branches.
			if(commaIndex > 0){
				city = line1Temp.substring(0,commaIndex);	
			} else {
				
				if (address.getAddressLine(2) != null) {
					line1 += " " + line1Temp;
					
					String l = address.getAddressLine(2);
					if (l != null) {
						commaIndex = l.indexOf(",");

						if (commaIndex > 0) {
							city = l.substring(0, commaIndex);
						} else if (address.getLocality() != null) {
							city = address.getLocality();
						}
					}
				} 
				else if (address.getLocality() != null) {
					city = address.getLocality();
				}
			}
		} else {
			if(address.getLocality() != null){
				city = address.getLocality();
			}
		}
		if(address.getAdminArea() != null){
			state = address.getAdminArea();
		}
		if(address.getPostalCode() != null){
			postalCode = address.getPostalCode();
		}
		if(address.hasLatitude()){
			latitude = address.getLatitude();
		}
		if(address.hasLongitude()){
			longitude = address.getLongitude();
		}		
	}
	
	/**
	 * Sets every string field to empty and every number to 0.0; isDropOff and currentTimeDate are
	 * not touched, so constructors set the flag afterwards.
	 */
	private void init(){		
		name = "";
		city = "";
		state = "";
		postalCode = "";
		line1 = "";
		formattedShort = "";
		formattedLong = "";
		formattedGeoCode = "";
		currentTimeString = "";
		latitude = 0.0;	
		longitude = 0.0;
		distanceFromReference = 0.0;
		favoriteLabel = "";
	}
	
	
	/**
	 * Fills from JSON without saving and leaves isDropOff false, so the object maps to the pickup
	 * store file until setIsDropoff changes it.
	 */
	public Address(JSONObject jo) throws JSONException{
		super();
		init();
		update(jo, false);
	}
	
	/**
	 * The flag is assigned after update, so it governs later save, load and reset calls;
	 * update(jo) runs with isDropoffParent false and does not save.
	 */
	public Address(JSONObject jo, boolean isDropoff) throws JSONException{
		super();
		init();
		update(jo);
		
		this.isDropOff = isDropoff;
	}
	
	public Address(boolean isdropOff) {
		super();
		init();
		
		isDropOff = isdropOff;
	}

	@Override
	public void update(JSONObject jo) throws JSONException {
		update(jo, false);
	}
	
	/**
	 * Updates this class with the json values from the JSONObject sent in.
	 * @param jo
	 * @throws JSONException
	 */
	@Override
	public void update(JSONObject jo, boolean isDropoffParent) throws JSONException{
		// data sent in about the address
		name = jo.optString("name");
				
		// A name that reads null in any letter case is treated as absent and stored as empty.
		if(name.equalsIgnoreCase("null")){
			name = "";
		}
				
		// getString throws JSONException when any of these required keys is missing, leaving the
		// fields assigned so far already changed and the rest as they were.
		city = jo.getString("city");
		state = jo.getString("state");
		postalCode = jo.getString("postal_code");
		line1 = jo.getString("line1");		
		formattedShort = jo.getString("formatted_short");
		formattedLong = jo.getString("formatted_long");
		formattedGeoCode = jo.getString("formatted_geocode");
		setCurrentTimeString(jo.getString("current_local_time"));
		// The label is only overwritten when the key is present, so an update without it keeps the
		// current one.
		if (jo.has("favorite_label")) {
			favoriteLabel = jo.optString("favorite_label");
		}
		
		// optional
		if(jo.has("latitude")){
			// Coordinates are also only replaced when their keys are present; a present but
			// non-numeric value becomes 0.0 through the optDouble fallback.
			latitude = jo.optDouble("latitude", 0.0);
		}
		if(jo.has("longitude")){
			longitude = jo.optDouble("longitude", 0.0);
		}

		if(jo.has("distance_from_reference")){
			distanceFromReference = jo.optDouble("distance_from_reference", 0.0);
		} 
		else 
		{
			distanceFromReference = -1.0;
		}
		
		// Only a true argument persists the object, to the file chosen by isDropOff; update(jo)
		// and both JSON constructors pass false.
		if(isDropoffParent) {
			save();
		}
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setCity(String city){
		this.city = city;
	}
	
	public String getCity(){
		// Normalises the stored field in place, so a value of " null " returns empty; the other
		// string getters below repeat the same steps.
		if(city == null){
			city = "";
		}
		city = city.trim();
		if(city.equals("null")){
			city = "";
		}
		return city;
	}
	
	public void setState(String state){
		this.state = state;
	}
	
	public String getState(){
		if(state == null){
			state = "";
		}
		state = state.trim();
		if(state.equals("null")){
			state = "";
		}
		return state;
	}
	
	public void setPostalCode(String postalCode){
		this.postalCode = postalCode;
	}
	
	public String getPostalCode(){
		if(postalCode == null){
			postalCode = "";
		}
		postalCode = postalCode.trim();
		if(postalCode.equals("null")){
			postalCode = "";
		}
		return postalCode;
	}
	
	public void setLine1(String line1){
		this.line1 = line1;
	}
	
	public String getLine1(){	
		if(line1 == null){
			line1 = "";
		}
		line1 = line1.trim();
		if(line1.equals("null")){
			line1 = "";
		}
		return line1;			
	}
	
	public void setFormattedShort(String formattedShort){
		this.formattedShort = formattedShort;
	}
	
	public String getFormattedShort(){
		if(formattedShort == null){
			formattedShort = "";
		}
		formattedShort = formattedShort.trim();
		if(formattedShort.equals("null")){
			formattedShort = "";
		}
		return formattedShort;
	}
	
	public void setFormattedLong(String formattedLong){
		this.formattedLong = formattedLong;	
	}
	
	public String getFormattedLong(){	
		if(formattedLong == null){
			formattedLong = "";
		}
		formattedLong = formattedLong.trim();
		if(formattedLong.equals("null")){
			formattedLong = "";
		}
		return formattedLong;
	}
	
	public void setFormattedGeoCOde(String formattedGeoCode){
		this.formattedGeoCode = formattedGeoCode;
	}
	
	public String getFormattedGeoCode(){		
		if(formattedGeoCode == null){
			formattedGeoCode = "";
		}
		formattedGeoCode = formattedGeoCode.trim();
		if(formattedGeoCode.equals("null")){
			formattedGeoCode = "";
		}
		return formattedGeoCode;
	}
	
	public void setCurrentTimeString(String currentTimeString){
		this.currentTimeString = currentTimeString;		
	}
	
	public String getCurrentTimeString(){
		if(currentTimeString == null){
			currentTimeString = "";
		}
		currentTimeString = currentTimeString.trim();
		if(currentTimeString.equals("null")){
			currentTimeString = "";
		}
		return currentTimeString;
	}
	
	public void setCurrentTimeDate(Date currentTimeDate){
		this.currentTimeDate = currentTimeDate;		
	}
	
	public Date getCurrentTimeDate(){
		// The condition also trims currentTimeString and stores the result back; an empty or
		// missing string yields the current time.
		if(currentTimeString == null || (currentTimeString = currentTimeString.trim()).length() == 0){
			currentTimeDate = Calendar.getInstance().getTime();
		} else {
			// is it the right length?
			if(currentTimeString.length() == 18){
				// Only strings of the pattern's length are parsed: a ten-character date, a space,
				// five characters of hours and minutes and a two-letter AM or PM marker make 18.
				// Any other length falls back to the current time.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mma");
				try {
					currentTimeDate = sdf.parse(currentTimeString);
				} catch (ParseException e) {
					// On a parse failure currentTimeDate keeps whatever it held before, and the
					// null check below replaces it with the current time only if it was never set.
					if(AppProperties.isLogged()){
						TM3Log.logException(TAG, e);
					}
				}
			} else {
				currentTimeDate = Calendar.getInstance().getTime();
			}
		}
		if(currentTimeDate == null){
			currentTimeDate = Calendar.getInstance().getTime();
		}
		return currentTimeDate;
	}
	
	public void setDistanceFromReference(float distanceFromReference){
		this.distanceFromReference = distanceFromReference;
	}
	
	public double getDistanceFromReference(){
		return distanceFromReference;
	}
	
	public void setLatitude(double latitude){
		this.latitude = latitude;
	}
	
	public double getLatitude(){
		return latitude;
	}
	
	public void setLongitude(double longitude){
		this.longitude = longitude;
	}
	
	public double getLongitude(){
		return longitude;
	}
	
	@Override
	public String getStoreName(){
		return this.isDropOff ? dropoffStoreName : pickupStoreName;
	}
	
	public void reset(){
		// Deletes the store file directly by name without loading it, so the file for the other
		// address kind is left in place.
		PersistentStorage.deleteFile(getStoreName());
	}
	
	/**
	 * Turns null string fields into empty ones so getData can call trim and setData leaves no
	 * nulls; favoriteLabel is not handled here, but its getter returns empty for null.
	 */
	private void setDefaults(){
		if(name == null){
			name = "";
		}
		if(city == null){
			city = "";
		}
		if(state == null){
			state = "";
		}
		if(postalCode == null){
			postalCode = "";
		}
		if(line1 == null){
			line1 = "";
		}
		if( formattedShort == null){
			formattedShort = "";
		}
		if( formattedLong == null){
			formattedLong = "";
		}
		if(formattedGeoCode == null){
			formattedGeoCode = "";
		}
		if(currentTimeString == null){
			currentTimeString = "";
		}		
	}
	
	@Override
	public Serializable getData(){
		// Hashtable rejects null values, so setDefaults runs first and the label goes through
		// getFavoriteLabel; distanceFromReference, isDropOff and currentTimeDate are not saved.
		Hashtable<String, Object> h = new Hashtable<String, Object>();		
		setDefaults();
		h.put(nameKey, name.trim());
		h.put(cityKey, city.trim());
		h.put(stateKey, state.trim());
		h.put(postalCodeKey, postalCode.trim());
		h.put(line1Key, line1.trim());
		h.put(formattedShortKey, formattedShort.trim());
		h.put(formattedLongKey, formattedLong.trim());
		h.put(formattedGeoCodeKey, formattedGeoCode.trim());
		h.put(currentTimeStringKey, currentTimeString.trim());		
		h.put(latitudeKey, latitude);
		h.put(longitudeKey, longitude);	
		h.put(favoriteLabelKey, getFavoriteLabel());
		
		return h;
	}
	
	/**
	 * Expects a Hashtable to be sent in.
	 */
	@Override
	public void setData(Serializable o){
		// Passing anything other than a Hashtable fails with ClassCastException; a missing string
		// key yields null, which setDefaults then turns into empty.
		Hashtable<String, Object> h = (Hashtable<String, Object>) o;
		name = (String) h.get(nameKey);
		city = (String) h.get(cityKey);
		state = (String) h.get(stateKey);
		postalCode = (String) h.get(postalCodeKey);
		line1 = (String) h.get(line1Key);
		formattedShort = (String) h.get(formattedShortKey);
		formattedLong = (String) h.get(formattedLongKey);
		formattedGeoCode = (String) h.get(formattedGeoCodeKey);
		currentTimeString = (String) h.get(currentTimeStringKey);
		favoriteLabel = (String) h.get(favoriteLabelKey);
		
		setDefaults();
		
		// getData stores coordinates as boxed Double; a missing entry resets the coordinate to 0.0
		// rather than keeping the current value.
		Double tempL = (Double) h.get(latitudeKey);
		if(tempL != null){
			latitude = tempL;
		} else {
			latitude = 0.0;
		}
		
		tempL = (Double) h.get(longitudeKey);
		if(tempL != null){
			longitude = tempL;
		} else {
			longitude = 0.0;
		}		
	}

	public void setIsDropoff(boolean isDropOff) {
		this.isDropOff = isDropOff;
	}
	
	public boolean isDropoff() {
		return isDropOff;
	}
	
	/**
	 * An address is invalid when the first word of line1 contains a hyphen.
	 * @return
	 */
	public boolean validate(){
		final String regex = "-";
		boolean valid = true;
		
		// The first word ends at the first space; when line1 has no space or starts with one,
		// nothing is checked and the address counts as valid. Example: 12-14 Main St gives 12-14,
		// which holds a hyphen, so the result is false.
		int hileNameEnd = this.line1.indexOf(" ");
		String hileNumber = null;
		
		if(hileNameEnd > 0) {
			hileNumber = this.line1.substring(0, hileNameEnd);
			if(hileNumber.contains(regex)) valid = false;
		}
		
		return valid;
	}

	public String getFavoriteLabel() {
		if(favoriteLabel == null){
			favoriteLabel = "";
		}
		favoriteLabel = favoriteLabel.trim();
		if(favoriteLabel.equals("null")){
			favoriteLabel = "";
		}
		return favoriteLabel;
	}

	public void setFavoriteLabel(String favoriteLabel) {
		this.favoriteLabel = favoriteLabel;
	}
}
