/*
 * Holds a ride's payment details (e-signature, amount paid to the driver and the ride charge
 * items), filled by Gson using the `@SerializedName` field names.
 */
package com.drabevia.android.taximagic.rc.model;

import com.google.gson.annotations.SerializedName;
import com.drabevia.android.taximagic.data.model.Esignature;
import com.drabevia.android.taximagic.data.model.DrabeVia;

public class PaymentDetails {
	@SerializedName(value="esignature")
	Esignature esignature;
	
	@SerializedName(value="paid_to_driver")
	int paidToDriver;
	
	@SerializedName(value="ride_charges")
	DrabeVia[] rideCharges;
	
	public PaymentDetails() {
	}
	
	public PaymentDetails(Esignature esignature, int paidToDriver, DrabeVia[] rideCharges) {
		this.esignature = esignature;
		this.paidToDriver = paidToDriver;
		this.rideCharges = rideCharges;
	}
	
	
	/***** Getters **********************************************************************************/
	public Esignature getEsignature(){
		// A missing e-signature or charges array is replaced once, on first read, by an empty
		// instance stored in the field, so these getters never return null.
		if( this.esignature == null ){
			this.esignature = new Esignature();
		}
		return this.esignature;
	}
	
	public int getPaidToDriver(){
		return this.paidToDriver;
	}
	
	public DrabeVia[] getRideCharges(){
		if( this.rideCharges == null){
			this.rideCharges = new DrabeVia[]{};
		}
		return this.rideCharges;
	}
}
