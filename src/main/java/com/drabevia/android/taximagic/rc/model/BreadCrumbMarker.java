/*
 * Records a car position as a map marker, along with a distance to pickup and a creation order. A
 * static counter numbers markers as they are built, each taking the current count as its age, and
 * compareTo orders by that number, so sorting puts older markers first. clearCount restarts the
 * numbering. Equality and hashing use only the two coordinates.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.AppProperties;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Formatter;

import org.json.JSONException;
import org.json.JSONObject;

public class BreadCrumbMarker extends AbstractDataObject implements Comparable<BreadCrumbMarker>{
	private double carLatitude;
	private double carLongitude;
	private double distanceToPickup;
	private Calendar date;
	private double age;
	/**
	 * Shared by every instance and incremented once per constructor call; after clearCount, new
	 * markers start again from age 0.
	 */
	private static double count = 0.0;

	public BreadCrumbMarker() {
		super();
		carLatitude = 0.0;
		carLongitude = 0.0;
		distanceToPickup = 0.0;
		date = Calendar.getInstance();
		age = count;
		count++;
		
	}

	public BreadCrumbMarker(double longitude, double latitude){
		super();
		carLatitude = latitude;
		carLongitude = longitude;
		date = Calendar.getInstance();
		age = count;
		count++;
	}
	
	public static void clearCount(){
		count = 0.0;
	}
	
	public String getSubtitle(){
		// The format pattern comes from the app attributes under BreadCrumbMarkerKey and receives
		// the distance as a double, so it needs a floating-point conversion such as %.1f.
		String pattern = (String) AppProperties.getInstance().getAttribute("BreadCrumbMarkerKey");
		return  new Formatter().format(pattern, this.distanceToPickup).toString();
	}
	
	
	/**
	 * @return the carLatitude
	 */
	public double getCarLatitude() {
		return carLatitude;
	}

	/**
	 * @return the carLongitude
	 */
	public double getCarLongitude() {
		return carLongitude;
	}

	/**
	 * @param d the distanceToPickup to set
	 */
	public void setDistanceToPickup(String d) {
		try {
			// Text that does not parse as a number sets the distance to 0.0 instead of throwing.
			this.distanceToPickup = Double.valueOf(d);
		} catch(NumberFormatException e){
			
			this.distanceToPickup = 0.0;
		}		
	}

	@Override
	public String getStoreName() {
		return null;
	}

	@Override
	public void update(JSONObject json) throws JSONException {
	}

	@Override
	public void update(JSONObject json, boolean isRoot) throws JSONException {
	}

	@Override
	public Serializable getData() {
		return null;
	}

	@Override
	public void setData(Serializable o) {	
	}
	
	@Override
	public boolean equals(Object o){
		return (o != null && o.getClass() == BreadCrumbMarker.class) ? 
				(((BreadCrumbMarker)o).carLatitude == this.carLatitude && ((BreadCrumbMarker)o).carLongitude == this.carLongitude) : false;
	}

	@Override
	public int hashCode(){
		// Adding 0.0 folds -0.0 into 0.0, which equals treats as the same coordinate.
		long lat = Double.doubleToLongBits(carLatitude + 0.0);
		long lon = Double.doubleToLongBits(carLongitude + 0.0);
		return 31 * (int)(lat ^ (lat >>> 32)) + (int)(lon ^ (lon >>> 32));
	}

	@Override
	public int compareTo(BreadCrumbMarker other) {
		// Example: markers aged 0 and 2 give -2, so the first sorts before the second.
		return (int)(this.age - other.age);
	}
}
