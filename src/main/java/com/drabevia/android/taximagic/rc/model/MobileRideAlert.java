/*
 * Represents one ride alert sent by the server. `update` copies its JSON fields (id, code, title,
 * message, local time text, two flags and a GMT timestamp) into fields and can call `save()`
 * afterwards. `getData` and `setData` turn the same fields into and out of a `Hashtable` that uses
 * the JSON key names as keys. The string getters clean their field as they read it. The alert code
 * decides how many actions the alert offers and which `AppProperties` labels those actions use.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.AppProperties;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRideAlert extends AbstractDataObject {

	public static final String MobileRideAlertCodeDispatch = "dispatch";
	public static final String MobileRideAlertCodeRapidMeter = "rapid_meter";
	public static final String MobileRideAlertCodeProviderCancel = "provider_cancel";
	/**
	 * The code tests each constant with exact `equals`, so each value must match the server's code
	 * string character for character.
	 */
	public static final String MobileRideAlertCodePaymentReminder = "paymemt_reminder";
	public static final String MobileRideAlertCodePaymentFailed = "payment_failed";
	public static final String MobileRideAlertCodeRideNotDispatched = "ride_not_dispatched";
	public static final String MobileRideAlertCodeRedispatch = "redispatch";
	
	
	private static final String storeName = "mobileRideAlert.dat";
	private static final String TAG = MobileRideAlert.class.getSimpleName();
	
	private String eventAtLocal;
	private String message;
	private String title;
	private String code;
	private String pk;
	private boolean viewed;
	private boolean rideInTrouble;
	private Date alertAtDate;
	
	/**
	 * These keys name both the JSON fields in `update` and the `Hashtable` entries in
	 * `getData`/`setData`, so stored data uses the server's field names.
	 */
	private final String pkKey = "id";
	private final String codeKey = "code";
	private final String titleKey = "title";
	private final String messageKey = "message";
	private final String alertAtLocalKey = "alert_at_local";
	private final String rideInTroubleKey = "ride_in_trouble";
	private final String viewedKey = "viewed";
	private final String alertAtKey = "alert_at";
	
	
	
	public MobileRideAlert(){
		init();
	}

	public MobileRideAlert(JSONObject jsonObj) throws JSONException{
		init();
		update(jsonObj);
		
	}
	
	public void init(){
		eventAtLocal = "";
		message = "";
		title = "";
		code = "";
		pk = "";
		viewed = false;
		rideInTrouble = false;
	}
	public String getPK(){
		// The getter trims the field and turns null or the literal text "null" into "", writing
		// the result back into the field. For example, " null " becomes "". The four getters below
		// follow the same rule.
		if (pk == null ||  (pk = pk.trim()).equals("null")) {
			pk = "";
		}
		return pk;
	}
	
	public String getCode(){
		if (code == null ||  (code = code.trim()).equals("null")) {
			code = "";
		}
		return code;
	}
	
	public String getTitle(){
		if (title == null ||  (title = title.trim()).equals("null")) {
			title = "";
		}
		return title;
	}
	
	public String getMessage(){
		if (message == null ||  (message = message.trim()).equals("null")) {
			message = "";
		}
		return message;
	}
	
	public String getEventAtLocal(){
		if (eventAtLocal == null ||  ( eventAtLocal = eventAtLocal.trim()).equals("null")) {
			eventAtLocal = "";
		}
		return eventAtLocal;
	}

	public boolean getRideInTrouble(){
		return rideInTrouble;
	}

	public boolean getViewed(){
		return viewed;
	}

	
	@Override
	public void update(JSONObject jsonObj) throws JSONException
	{
		update(jsonObj, false);
	}
	
	@Override
	public void update(JSONObject jsonObj, boolean toSave) throws JSONException
	{
		// Each string field falls back to "" when its key is absent, so `update` replaces the
		// earlier state instead of merging into it. `alertAtDate` is the exception: it keeps its
		// old value when "alert_at" is missing.
		if (jsonObj.has(pkKey)){
			pk = jsonObj.getString(pkKey); 
		} else {
			pk = "";
		}

		if (jsonObj.has(codeKey)){
			code = jsonObj.getString(codeKey); 
		} else {
			code = "";
		}
		
		if (jsonObj.has(titleKey)){
			title = jsonObj.getString(titleKey); 
		} else {
			title = "";
		}
		
		if (jsonObj.has(messageKey)){
			message =  jsonObj.getString(messageKey); 
		} else {
			message = "";
		}
		if (jsonObj.has(alertAtLocalKey)){
			eventAtLocal = jsonObj.getString(alertAtLocalKey); 
		} else {
			eventAtLocal = "";
		}
		
		if (jsonObj.has(rideInTroubleKey)){
			// `optBoolean` returns false when the value cannot be read as a boolean, so
			// "ride_in_trouble" and "viewed" come out false in that case too.
			rideInTrouble = jsonObj.optBoolean(rideInTroubleKey); 
		} else {
			rideInTrouble = false;
		}
		
		if (jsonObj.has(viewedKey)){
			viewed = jsonObj.optBoolean(viewedKey); 
		} else {
			viewed = false;
		}
		if (jsonObj.has(alertAtKey)){
			// The server sends alert times in GMT
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The wall-clock text is read as GMT, so the resulting `Date` is the same instant
			// whatever the device's time zone is.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
			
			// If parsing fails, the stack trace is printed and `alertAtDate` keeps whatever it
			// held before.
			try {
				alertAtDate = dateFormat.parse(jsonObj.optString(alertAtKey));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (toSave) {
			save();
		}
	}
	
	
	
	/**
	 * Replaces null strings with "" and a null `alertAtDate` with the current time. `getData`
	 * needs this because `Hashtable.put` throws `NullPointerException` for null values.
	 */
	private void setDefaults(){
		if ( pk == null) {
			pk = "";
		}
		if ( code == null) {
			code = "";
		}
		if ( title == null) {
			title = "";
		}
		if ( message == null) {
			message = "";
		}
		if ( eventAtLocal == null) {
			eventAtLocal = "";
		}
		if (alertAtDate == null) {
			alertAtDate = new Date();
		}
	}
	
	@Override
	public Serializable getData() {
		Hashtable<String, Serializable> storeData = new Hashtable<String, Serializable>();
		setDefaults();
		storeData.put(pkKey, pk.trim());
		storeData.put(codeKey, code.trim());
		storeData.put(titleKey, title.trim());
		storeData.put(messageKey, message.trim());
		storeData.put(alertAtLocalKey, eventAtLocal.trim());
		storeData.put(rideInTroubleKey, rideInTrouble);
		storeData.put(viewedKey, viewed);
		storeData.put(alertAtKey, alertAtDate);
		
		
		return storeData;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setData(Serializable storeData) {
		// The cast assumes the table came from `getData`. A missing key reads as null, the two
		// booleans keep their current values when absent, and the closing `setDefaults()` fills
		// the null strings and date.
		Hashtable<String, Serializable> storeDataTable = (Hashtable<String, Serializable>)storeData;
		
		pk = (String) storeDataTable.get(pkKey);
		code = (String) storeDataTable.get(codeKey);
		title = (String) storeDataTable.get(titleKey);
		message = (String)storeDataTable.get(messageKey);
		eventAtLocal = (String)storeDataTable.get(alertAtLocalKey);
		eventAtLocal = (String)storeDataTable.get(alertAtLocalKey);
		alertAtDate = (Date)storeDataTable.get(alertAtKey);
		
		Boolean in = (Boolean)storeDataTable.get(rideInTroubleKey);
		if(in != null){
			rideInTrouble = in;
		}
		Boolean v = (Boolean)storeDataTable.get(viewedKey);
		if(v != null){
			viewed = v;
		}
	    setDefaults();
	}
	

	/**
	 * Returns true only when `pk` is non-blank and the alert has not been viewed.
	 */
	boolean isNew(){
		return  !(pk.trim().length() == 0 || viewed);
	}

	/**
	 * Gives 0 actions for a blank `pk` or for the codes dispatch, redispatch, payment_failed and
	 * the payment reminder, 2 for provider_cancel, and 1 for anything else. For example, `pk` "42"
	 * with code "rapid_meter" matches no branch and keeps 1.
	 */
	public int getNumberOfActions() {
		int numberOfActions = 1;
		if( pk.trim().length() == 0 
				|| code.equals(MobileRideAlert.MobileRideAlertCodeDispatch)
				|| code.equals(MobileRideAlert.MobileRideAlertCodeRedispatch)
				|| code.equals(MobileRideAlert.MobileRideAlertCodePaymentFailed)
				|| code.equals(MobileRideAlert.MobileRideAlertCodePaymentReminder)){

			numberOfActions = 0;
			
		} else if(code.equals(MobileRideAlert.MobileRideAlertCodeProviderCancel)){// Rebook and call 
			numberOfActions = 2;
		}
		return numberOfActions;
	}
	
	
	/**
	 * Returns the rebook label for provider_cancel and the call-provider label for
	 * ride_not_dispatched or rapid_meter. Any other code gives null, so callers must handle null.
	 */
	public String getPrimaryActionText(){
		String primaryActionText = null;
		if(code.equals(MobileRideAlert.MobileRideAlertCodeProviderCancel)){// Rebook and call 
			primaryActionText = (String) AppProperties.getInstance().getAttribute("mobileRideAlertPrimaryTextRebookKey");
		} else if(code.equals(MobileRideAlert.MobileRideAlertCodeRideNotDispatched) ||  code.equals(MobileRideAlert.MobileRideAlertCodeRapidMeter)){
			primaryActionText = (String) AppProperties.getInstance().getAttribute("mobileRideAlertPrimaryTextCallProviderKey");
		}
		return primaryActionText;
	}
	
	/**
	 * Only provider_cancel, the one code counted as having 2 actions, gets a second label. It
	 * reuses the call-provider key.
	 */
	public String getSecondaryActionText(){
		String secondyActionText = null;
		if(code.equals(MobileRideAlert.MobileRideAlertCodeProviderCancel)){// call 
			secondyActionText = (String) AppProperties.getInstance().getAttribute("mobileRideAlertPrimaryTextCallProviderKey");
		} 
		return secondyActionText;
	}
	
	
	/**
	 * `init()` clears the strings and flags before saving, but `alertAtDate` is not reset.
	 */
	public void reset() {
		init();
		save();
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	public Date getAlertAtDate() {
		return alertAtDate;
	}

	public void setAlertAtDate(Date alertAtDate) {
		this.alertAtDate = alertAtDate;
	}
	

}
