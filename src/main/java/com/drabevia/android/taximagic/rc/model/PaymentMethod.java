/*
 * Models one payment method. `update` reads it from server JSON, `getData`/`setData` store it as a
 * `Hashtable`, and the getters pass every value through `Utils.normalize`. The description is
 * split on "-" into parts, and `changePaymentString` uses those parts to pick a short label. Two
 * methods are equal when their ids match, ignoring case.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod extends AbstractDataObject {

	private static final String storeName = "paymentMethod.dat";
	private String pk;
	private String description;
	private String shortDescription;
	private String detailsDescription;
	private String titleDescription;
	private String buttonTitle;
	private Vector<String> descriptionPartsArray;
	private String type;
	private String label;
	
	public static final String creditCardType = "Credit Card";
	public static final String cashType = "Cash";
	/**
	 * The id arrives under "id" in JSON but is stored under "pk" in the `Hashtable`, so both keys
	 * are needed.
	 */
	private final String pkKey = "pk";
	private final String idKey = "id";
	private final String descriptionKey = "description";
	private final String shortDescriptionKey = "description_short";
	private final String detailsDescriptionKey = "description_details";
	private final String titleDescriptionKey = "description_title";
	private final String typeKey = "type";
	private final String buttonTitleKey = "button_title";
	private final String labelKey = "label";
	
	public PaymentMethod (){
		init();
	}
	
	@Override
	public void update(JSONObject jsonObj) throws JSONException {
		update(jsonObj, false);
	}
	
	/**
	 * A `JSONException` is swallowed here and logged only when `AppProperties.isLogged()` is true.
	 * Fields read before the failing key keep their new values, and the rest keep their `init`
	 * defaults.
	 */
	public PaymentMethod (JSONObject jsonObj)
	{	
		try {
			init();
			update(jsonObj);
		} catch (JSONException e) {
			if (AppProperties.isLogged()) {
				TM3Log.logError(this.getClass().getSimpleName(),"PaymentMethod:" + jsonObj + "\nJSONException: " + e.getLocalizedMessage());
			}
		}
	}

	private void init()
	{
		pk = "";
		description = "";
		shortDescription = "";
		detailsDescription = "";
		titleDescription = "";
		buttonTitle = "";
		type = "";
		descriptionPartsArray = new Vector<String>();
		label = "";
	}
	@Override
	public void update(JSONObject jsonObj, boolean toSave) throws JSONException
	{
		// Only keys present in the JSON overwrite fields, so a partial object merges into the
		// existing state. This differs from replacing every field.
		if (jsonObj.has(idKey))	pk = jsonObj.getString(idKey);
		if (jsonObj.has(descriptionKey)) description =  jsonObj.getString(descriptionKey);
		if (jsonObj.has(shortDescriptionKey)) shortDescription = jsonObj.getString(shortDescriptionKey);
		if (jsonObj.has(typeKey)) type = jsonObj.getString(typeKey);
		if (jsonObj.has(titleDescriptionKey)) titleDescription = jsonObj.getString(titleDescriptionKey);
		if (jsonObj.has(detailsDescriptionKey)) detailsDescription = jsonObj.getString(detailsDescriptionKey);
		if (jsonObj.has(buttonTitleKey)) buttonTitle = jsonObj.getString(buttonTitleKey);
		if (jsonObj.has(labelKey)) label = jsonObj.getString(labelKey);
		
		if (toSave) save();
	}
	

	/**
	* Generates a vector of parts of description.
	* <p>
	* For example:
	* <br>For description of: "VISA Citibank - 4952" will return {"VISA Citibank", "4952"}
	* <br>For description of: "CASH" will return {"CASH"}
	* <br>For description of: "Local VISA Bank - 4952-Coral Gables" will return {"Local VISA Bank", "4952", "Coral Gables"}
	* 
	* @return A {@link Vector} of {@link String}s
	*/
	public Vector<String> getDescriptionParts(){
		
		// The same `Vector` is cleared and refilled on each call, so a vector returned earlier
		// changes too. `StringTokenizer` skips empty tokens, so "A--B" gives two parts and an
		// empty description gives none.
		if (descriptionPartsArray == null){
			descriptionPartsArray = new Vector<String>();
		} else {
			descriptionPartsArray.clear();
		}
		
		StringTokenizer descriptionTokenizer = new StringTokenizer(description, "-");
		String token = "";
		while(descriptionTokenizer.hasMoreTokens()){
			token = descriptionTokenizer.nextToken();
			token = Utils.normalize(token);
			descriptionPartsArray.add(token);
		}
		
		return descriptionPartsArray;
	}
	
	public String getPk() {
		return Utils.normalize(pk);
	}
	
	public String getDescription() {
		return Utils.normalize(description);
	}
	
	public String getShortDescription() {
		return Utils.normalize(shortDescription);
	}
	public String getType() {
		return Utils.normalize(type);
	}
	public String getLabel() {
		return Utils.normalize(label);
	}
	
	
	/**
	 * Maps type "cash" to "Pay in vehicle" and "CreditCard" to "Curb App", ignoring case; any
	 * other type is returned as it is.
	 */
	public String getPaymentMethodDescriptionTM(){
		String result = getType();

		if (getType().equalsIgnoreCase("cash")){
			result = "Pay in vehicle";
		} else if (getType().equalsIgnoreCase("CreditCard")){
			result = "Curb App";
		}
		return result;
	}
	
	
	public String getDetailsDescription() {
		return Utils.normalize(detailsDescription);
	}
	
	public String getTitleDescription() {
		return Utils.normalize(titleDescription);
	}
	
	
	public String getButtonTitle() {
		return Utils.normalize(buttonTitle);
	}
	
	/**
	* Gets a String used for replacing textual description of the current payment method.
	* <p>
	* For example:
	* <br>For description of: "VISA Citibank - 4952" will return "4952"
	* <br>For description of: "CASH" will return "Pay in vehicle"
	* <br>For description of: "Local VISA Bank - 4952-Coral Gables" will return "Coral Gables"
	* 
	* @return String to show for the current payment method
	*/
	public String  changePaymentString(){
		String cardDescription = "";

		// Called for its side effect of refilling `descriptionPartsArray`, which the lines below
		// read directly.
		getDescriptionParts();


		// A `pk` of "0" takes the first part, and any other `pk` takes the last. For example,
		// "Local VISA Bank - 4952-Coral Gables" gives 3 parts, so index 2 is used. A description
		// with no parts makes `elementAt` throw.
		if(pk.equals("0")){ // Cash
			cardDescription = descriptionPartsArray.elementAt(0);
		} else {	
			int descriptLength = descriptionPartsArray.size();
			cardDescription = descriptionPartsArray.elementAt(descriptLength-1); // Return the last part
		}

		// The "cash" substitution applies to whichever part was chosen, not only when `pk` is "0".
		if (cardDescription.equalsIgnoreCase("cash")){
			cardDescription = "Pay in vehicle";
		}
		return cardDescription;
	
	}
	
	private void setDefaults(){
		if ( pk == null) {
			pk = "";
		}
		if ( description == null) {
			description = "";
		}
		if ( shortDescription == null) {
			shortDescription = "";
		}
		if ( type == null) {
			type = "";
		}
		if ( detailsDescription == null) {
			detailsDescription = "";
		}
		if ( titleDescription == null) {
			titleDescription = "";
		}
		if ( buttonTitle == null) {
			buttonTitle = "";
		}
		if ( label == null) {
			label = "";
		}
		
	}
	
	@Override
	public Serializable getData() {
		Hashtable<String, Serializable> storeData = new Hashtable<String, Serializable>();
		setDefaults();
		storeData.put(pkKey, pk.trim());
		storeData.put(descriptionKey, description.trim());
		storeData.put(shortDescriptionKey, shortDescription.trim());
		storeData.put(typeKey, type.trim());
		// Unlike the four entries above, these values are stored untrimmed.
		storeData.put(detailsDescriptionKey, detailsDescription);
		storeData.put(titleDescriptionKey, titleDescription);
		storeData.put(buttonTitleKey, buttonTitle);
		storeData.put(labelKey, label);
		
		return storeData;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void setData(Serializable storeData) {
		Hashtable<String, Serializable> storeDataTable = (Hashtable<String, Serializable>)storeData;
		pk = (String) storeDataTable.get(pkKey);
		description = (String) storeDataTable.get(descriptionKey);
		shortDescription = (String) storeDataTable.get(shortDescriptionKey);
		type = (String) storeDataTable.get(typeKey);
		detailsDescription = (String) storeDataTable.get(detailsDescriptionKey);
		titleDescription = (String) storeDataTable.get(titleDescriptionKey);
		buttonTitle = (String) storeDataTable.get(buttonTitleKey);
		label = (String) storeDataTable.get(labelKey);
		
		setDefaults();
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	/**
	 * Compares the normalized type with "CreditCard", ignoring case.
	 */
	public boolean isCreditCard()
	{
		return getType().equalsIgnoreCase("CreditCard");
	}
	
	@Override
	public boolean equals(Object otherObject) {
		boolean result = false;
		
		if (otherObject == null) {
			result = false;
		} else {
			// Two objects are equal when they have the same runtime class and ids that match
			// ignoring case. In every other case the result comes from `super.equals`.
			if (otherObject.getClass() == this.getClass() && ((PaymentMethod)otherObject).getPk().equalsIgnoreCase(getPk())) {
				result = true;
			} else {
				result = super.equals(otherObject);
			}
		}
		
		return result;
	}
	
	
	
}
