/*
 * Models a ride provider (fleet) built from server JSON and persisted as a Hashtable under the
 * store name "provider.dat". The constructors set field defaults through init and then merge a
 * JSON object through update. Update reads keys nested under "fleet" or "ride" first and top-level
 * keys afterwards, so top-level values win, and it can end with save. getData and setData turn a
 * subset of the fields into the stored Hashtable and back, and both pass through setDefaults so
 * null strings become empty. Many string getters clean their field in place before returning it:
 * null or the text "null" becomes "", and whitespace is trimmed.
 */
package com.drabevia.android.taximagic.rc.model;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data object holding a ride provider (fleet) and storing it to "provider.dat".
 */
public class Provider extends AbstractDataObject {

	public static final String providerDisabledError = "provider_disabled_error";

	/**
	 * File name handed out by getStoreName for the persisted copy of this object.
	 */
	private static final String storeName	= "provider.dat";

	private static final String TAG = Provider.class.getSimpleName();

	/**
	 * Keys in this block serve two roles: some are server JSON keys read by update (multifleet,
	 * icon_link, booking_fee and others), some are only Hashtable keys written by getData and read
	 * by setData, and name is used for both.
	 */
	private final String nameKey 				= "name";
	private final String noteKey 				= "note";
	private final String phoneNumberKey 		= "phoneNumber";
	private final String providerIdKey	  		= "providerId";
	private final String serviceTypeKey			= "serviceType";
	private final String delayedBillingKey 		= "delayedBilling";
	private final String cashOnlyKey 			= "cashOnly";
	private final String estimatableKey 		= "estimatable";
	private final String missionKey 			= "mission";
	/**
	 * The storage key "tagline" differs from the JSON key "tag_line" held in tagLineKey, so the
	 * saved Hashtable and the server JSON use different names for the same value.
	 */
	private final String tagLineStoreKey 		= "tagline";
	private final String mobileLogoKey 			= "mobileLogo";
	private final String mobileLogoPathKey		= "mobileLogoPath";
	private final String sponsoredKey 			= "sponsored";
	private final String deviceDefaultKey 		= "deviceDefault";
	private final String timeToDispatchMessageKey = "timeToDispatch";
	private final String comingSoonKey 			= "comingSoon"; 
	private final String priceKey 				= "price";
	private final String priorityProviderIdKey  = "priority_provider_id";
	private final String providerRideIdKey 		= "provider_ride_id";   
	private final String unbookableReasonKey 	= "unbookable_reason";   
	/**
	 * Code and message are read from inside the unbookable_reason object in update, but getData
	 * stores them at the top level of the Hashtable under these bare names.
	 */
	private final String unbookableReasonCodeKey= "code";   
	private final String unbookableReasonMessageKey= "message";  
	private final String providerNoteKey 		= "provider_note"; 
	private final String currencyTypeKey 		= "currency_type"; 
	private final String phoneNumberFormattedKey = "phone_number_formatted";
	private final String tagLineKey 			= "tag_line";
	private final String formattedDocumentFeeKey= "formatted_document_fee";
	private final String documentFeeKey 		= "document_fee";
	private final String serviceFeeTypeKey 		= "service_fee_type";
	private final String acceptsDrabeViaPaymentKey = "accepts_drabevia_payment";
	private final String takesSpecialInstructionsKey = "takes_special_instructions";
	private final String favoriteKey 			= "favorite"; 

	private final String iconLinkKey 			= "icon_link";
	private final String hrefKey 				= "href";
	
	private final String confirmBookingTextKey 	= "confirm_booking_text";
	private final String warningPopupsKey		= "warning_popups";
	
	/**
	 * Compared by serviceFeeIsPercent against whatever getServiceFeeType returns, using an exact
	 * String.equals match.
	 */
	private final String percentage 			= "percentage";
	
	private final String requireCreditCardKey   = "require_cc";
	
	private final String bookingFeeKey   			= "booking_fee";
	private final String descriptionKey   			= "description";
	private final String shortDescriptionKey   		= "short_description";
	private final String bookingFeeWaivedKey   		= "booking_fee_waived";
	
	private final String multifleetKey 			= "multifleet";
	
	private final String bouncePaymentKey		= "bounce_payment";
	
	private String		name;
	private String 		serviceType;
	private String 		phoneNumber;
	private String 		providerId;
	private String		note;
	private String		icon;
	private String 		tapToEstimateString;
	/**
	 * These flags start false in init and change only when update finds the matching key or a
	 * setter is called. bookable, dropoffRequired, requiresFlightNumber, requiresAirline, favorite
	 * and multifleet are not written by getData, so they are not restored from disk.
	 */
	private boolean		bookable;
	private boolean		delayedBilling;
	private boolean		dropoffRequired;
	private boolean		cashOnly;
	private boolean		estimatable;
	private boolean		sponsored;
	private boolean		deviceDefault;
	private boolean		comingSoon;
	private boolean		requiresFlightNumber;
	private boolean		requiresAirline;
	private boolean 	favorite;
	private boolean 	multifleet;
	
	private boolean 	requiresCreditCard;
	
	/**
	 * Both default to true in init, unlike the other flags, so a provider whose JSON never
	 * mentions them counts as accepting in-app payment and special instructions.
	 */
	private boolean  	acceptsDrabeViaPayment;
	private boolean  	takesSpecialInstructions;
	
	private boolean  	bookingFeeWaived;
	/**
	 * Boxed so that null can mean no booking fee was supplied. Update sets it only from a
	 * booking_fee object nested inside fleet or ride, and getData persists none of the booking-fee
	 * fields.
	 */
	private Double  	bookingFee;
	private String 		bookingFeeDescription;
	private String 		bookingFeeShortDescription;
	
	private boolean bouncePayment;
	
	private String phoneNumberFormatted;
	private String formattedDocumentFee;
	private String serviceFeeType;
	private double documentFee;

	/**
	 * init never sets this, so it stays null on a new object until update or setData fills it;
	 * setDefaults replaces a null with "".
	 */
	private String priorityProviderId;

	private String confirmBookingText;
	private String warningPopup;

	/**
	 * Like priorityProviderId, this is left null by init and only becomes "" through setDefaults
	 * or setData.
	 */
	private String providerRideId;	
	private String unbookableReasonCode;
	private String unbookableReasonMessage;
	private String providerNote;
	private String mobileLogo;
	private String mobileLogoPath;
	private String mission;
	private String tagLine;
	/**
	 * Left null by init. setDefaults turns a null price into the currency code followed by "0.00",
	 * e.g. "USD0.00" with the default currency.
	 */
	private String price;
	/**
	 * Defaults to "USD" in init and is overwritten only by a top-level currency_type key.
	 */
	private String currencyType;
	private String timeToDispatchMessage;
	private String estimatedFare;

	/**
	 * Supplemental detail information from the 'detail_lines' data.
	 *
	 */
	public class DetailLine {

		/**
		 * Every field becomes an empty string rather than null when its key is missing, so callers
		 * can read the fields without null checks. DetailLine is an inner class, so each instance
		 * is tied to the Provider that created it.
		 */
		public String text;
		public String imagePath;
		public String image;

		/**
		 * Constructor for an empty detail line.
		 */
		public DetailLine() {
		}

		/**
		 * Constructor using a JSONObject
		 *
		 * @param jsonData
		 * @throws org.json.JSONException
		 */
		public DetailLine(JSONObject jsonData) throws JSONException {
			update(jsonData);
		}

		/**
		 * Updates object contents given a JSONObject.
		 * Assumes saveToDisk = false
		 *
		 * @param jsonData JSONObject of values used to update the detail line
		 */
		public void update(JSONObject jsonData) throws JSONException {
			update(jsonData, false);
		}

		/**
		 * Updates object contents given a JSONObject.
		 *
		 * @param jsonData JSONObject of values used to update the detail line
		 */
		public void update(JSONObject jsonData, boolean saveToDisk) throws JSONException {

			// Each call replaces all three fields. A key missing from jsonData resets the field to
			// "" instead of keeping the earlier value, unlike Provider.update.
			if (jsonData.has("text"))
				this.text = jsonData.getString("text");
			else
				this.text = "";

			if (jsonData.has("image_path"))
				this.imagePath = jsonData.getString("image_path");
			else
				this.imagePath = "";

			if (jsonData.has("image"))
				this.image = jsonData.getString("image");
			else
				this.image = "";

		}

	}

	/**
	 * Null means there was no usable detail_lines data. populateDetailLines replaces the whole
	 * list rather than appending to it, and getDetailLines returns this same list object.
	 */
	private ArrayList<DetailLine> detailLines;

	/**
	 *  Default constructor, sets all defaults
	 */
	public Provider() {
		init();
	}

	/**
	 * Constructor sets all defaults then, given a JSONObject, updates the contents of
	 * the object
	 * @param provider
	 * @throws org.json.JSONException
	 */
	public Provider(JSONObject provider) throws JSONException {
		// init must run before update because update only assigns fields whose keys are present,
		// and every other field keeps the default set here.
		init();
		update(provider);
	}

	@Override
	public void update(JSONObject jsonData) throws JSONException {
		// Delegates with saveToDisk false, so constructing a Provider from JSON never writes to
		// disk.
		update(jsonData, false);
	}

	/**
	 * Sets most fields to their starting values, and reset relies on it to clear the object before
	 * saving. price, priorityProviderId, providerRideId and the booking-fee descriptions are not
	 * touched here and keep whatever they already held.
	 */
	private void init() {
		this.name 					= "";
		this.serviceType 			= "";
		this.phoneNumber 			= "";
		this.providerId 			= "";
		this.note					= "";
		this.icon					= "";
		this.tapToEstimateString 	= "";
		
		this.providerNote 			= "";
		
		this.mission = "";
		this.tagLine = "";
		
		this.mobileLogo = "";
		this.mobileLogoPath = "";
		
		this.timeToDispatchMessage = "";
		
		this.unbookableReasonCode = "";
		this.unbookableReasonMessage = "";
		
		this.estimatedFare = "";
		
		this.phoneNumberFormatted = "";
		this.formattedDocumentFee = "";
		this.currencyType = "USD";
		this.serviceFeeType = "";
		

		this.confirmBookingText = "";
		this.warningPopup = "";
		
		
		this.bookable     			= false;
		this.delayedBilling 		= false;
		this.dropoffRequired 		= false;
		this.cashOnly				= false;
		this.estimatable			= false;
		this.sponsored 				= false;
		this.deviceDefault 			= false;
		this.comingSoon				= false;
		this.requiresFlightNumber 	= false;
		this.requiresAirline 		= false;
		this.favorite 				= false;
		this.multifleet 			= false;
		
		this.acceptsDrabeViaPayment = true;
		this.takesSpecialInstructions = true;
		
		this.requiresCreditCard = false;
		this.bookingFeeWaived = false;
		// null rather than 0, so that getBookingFee can tell callers that no fee was given.
		this.bookingFee = null;
		this.bouncePayment = false;
		this.documentFee = 0f;

		this.detailLines 			= null;
	}

	/**
	 * Updates object contents given a JSONObject, optionally saving to preference file.
	 *
	 * @param jsonData    JSONObject of values used to update the Provider
	 * @param saveToDisk  boolean if true, save all data to disk
	 */
	@Override
	public void update(JSONObject jsonData, boolean saveToDisk) throws JSONException {
		
		// Nested provider data comes either under "fleet" or, only when fleet is absent, under
		// "ride", and both branches read the same keys. The top-level reads further down overwrite
		// anything set here, so {"fleet":{"name":"A"},"name":"B"} ends with name "B".
		if (jsonData.has("fleet")){
			JSONObject fleet = jsonData.getJSONObject("fleet");
			
			// name is preferred over fleet_name. When neither key is present, the previous name
			// stays.
			if(fleet.has(nameKey))
				this.name 						= fleet.optString(nameKey);
			else if(fleet.has("fleet_name"))
				this.name 						= fleet.optString("fleet_name");
			
			if(fleet.has(phoneNumberFormattedKey))
				this.phoneNumberFormatted 		= fleet.optString(phoneNumberFormattedKey);

			if(fleet.has(tagLineKey))
				this.tagLine 					= fleet.optString(tagLineKey);

			// provider_id wins over id when both are present.
			if(fleet.has("provider_id"))
				this.providerId 				= fleet.optString("provider_id");
			else if(fleet.has("id"))
				this.providerId 				= fleet.getString("id");

			if(fleet.has("formatted_document_fee"))
				this.formattedDocumentFee 		= fleet.optString("formatted_document_fee");

			// getDouble throws JSONException when the value can't be read as a number. That aborts
			// update, and the fields assigned above stay changed.
			if(fleet.has("document_fee"))
				this.documentFee 				= fleet.getDouble("document_fee");
			
			if(fleet.has("service_fee_type"))
				this.serviceFeeType 			= fleet.getString("service_fee_type");
			
			if(fleet.has("accepts_drabevia_payment"))
				this.acceptsDrabeViaPayment 	= fleet.optBoolean("accepts_drabevia_payment");

			if(fleet.has("takes_special_instructions"))
				this.takesSpecialInstructions 	= fleet.optBoolean("takes_special_instructions");
			
			if(fleet.has("favorite"))
				this.favorite 					= fleet.optBoolean("favorite");

			if(fleet.has(multifleetKey))
				this.multifleet 					= fleet.optBoolean(multifleetKey);
			
			// optJSONObject yields null when icon_link is not an object, so a malformed link is
			// skipped rather than throwing. Only its href is kept, as mobileLogoPath.
			if(fleet.has(iconLinkKey)){
				JSONObject iconLink = fleet.optJSONObject(iconLinkKey);
				if(iconLink != null){
					if(iconLink.has("href")){
						this.mobileLogoPath = iconLink.optString("href", "");
					}
				}
			}
			
			//Handles booking fee
			if (fleet.has(bookingFeeKey)){
				// getJSONObject throws when booking_fee is not an object. The fee is taken only
				// when the inner object has its own booking_fee key:
				// {"booking_fee":{"booking_fee":2.5,"booking_fee_waived":true}} gives bookingFee
				// 2.5 and waived true, while a non-numeric inner value becomes 0 through
				// optDouble.
				JSONObject bookingFeeJSON = fleet.getJSONObject(bookingFeeKey);
				
				if(bookingFeeJSON.has(bookingFeeKey)){
					this.bookingFee = bookingFeeJSON.optDouble(bookingFeeKey, 0);
					this.bookingFeeDescription = bookingFeeJSON.optString(descriptionKey);
					this.bookingFeeShortDescription = bookingFeeJSON.optString(shortDescriptionKey);
					this.bookingFeeWaived = bookingFeeJSON.optBoolean(bookingFeeWaivedKey,false);
				}
				
			}
			
			
		}else if (jsonData.has("ride")){
			// Applies the same reads as the fleet branch to a ride object.
			JSONObject ride = jsonData.getJSONObject("ride");
			
			if(ride.has(nameKey))
				this.name 						= ride.optString(nameKey);
			else if(ride.has("fleet_name"))
				this.name 						= ride.optString("fleet_name");
			
			if(ride.has(phoneNumberFormattedKey))
				this.phoneNumberFormatted 		= ride.optString(phoneNumberFormattedKey);

			if(ride.has(tagLineKey))
				this.tagLine 					= ride.optString(tagLineKey);

			if(ride.has("provider_id"))
				this.providerId 				= ride.optString("provider_id");
			else if(ride.has("id"))
				this.providerId 				= ride.getString("id");

			if(ride.has("formatted_document_fee"))
				this.formattedDocumentFee 		= ride.optString("formatted_document_fee");

			if(ride.has("document_fee"))
				this.documentFee 				= ride.getDouble("document_fee");
			
			if(ride.has("service_fee_type"))
				this.serviceFeeType 			= ride.getString("service_fee_type");
			
			if(ride.has("accepts_drabevia_payment"))
				this.acceptsDrabeViaPayment 	= ride.optBoolean("accepts_drabevia_payment");

			if(ride.has("takes_special_instructions"))
				this.takesSpecialInstructions 	= ride.optBoolean("takes_special_instructions");
			
			if(ride.has("favorite"))
				this.favorite 					= ride.optBoolean("favorite");

			if(ride.has(multifleetKey))
				this.multifleet 					= ride.optBoolean(multifleetKey);
			
			if(ride.has(iconLinkKey)){
				JSONObject iconLink = ride.optJSONObject(iconLinkKey);
				if(iconLink != null){
					if(iconLink.has("href")){
						this.mobileLogoPath = iconLink.optString("href", "");
					}
				}
			}
			
			//Handles booking fee
			if (ride.has(bookingFeeKey)){
				JSONObject bookingFeeJSON = ride.getJSONObject(bookingFeeKey);
				
				if(bookingFeeJSON.has(bookingFeeKey)){
					this.bookingFee = bookingFeeJSON.optDouble(bookingFeeKey, 0);
					this.bookingFeeDescription = bookingFeeJSON.optString(descriptionKey);
					this.bookingFeeShortDescription = bookingFeeJSON.optString(shortDescriptionKey);
					this.bookingFeeWaived = bookingFeeJSON.optBoolean(bookingFeeWaivedKey,false);
				}
				
			}
			
		}
		
		// The top-level reads begin here and run whether or not fleet or ride was present.
		if(jsonData.has(confirmBookingTextKey)){
			this.confirmBookingText 	= jsonData.getString(confirmBookingTextKey);
		}
		
		if(jsonData.has(warningPopupsKey)){
			// Only the first popup is kept, and an empty array leaves the previous text in place.
			// The element is cast to String, so a first element that is not a string throws
			// ClassCastException.
			JSONArray warningPopups = jsonData.getJSONArray(warningPopupsKey);
			if (warningPopups != null){
				if (warningPopups.length() > 0){
					this.warningPopup 	= (String) warningPopups.get(0);
				}
			}
		}


		// Repeats the nested name, phone, tag line, id, fee and flag reads at the top level.
		// Because these run later, they override the values taken from fleet or ride.
		if(jsonData.has(nameKey))
			this.name 						= jsonData.optString(nameKey);
		else if(jsonData.has("fleet_name"))
			this.name 						= jsonData.optString("fleet_name");
		
		if(jsonData.has(phoneNumberFormattedKey))
			this.phoneNumberFormatted 		= jsonData.optString(phoneNumberFormattedKey);

		if(jsonData.has(tagLineKey))
			this.tagLine 		= jsonData.optString(tagLineKey);

		if(jsonData.has("provider_id"))
			this.providerId 		= jsonData.optString("provider_id");
		else if(jsonData.has("id"))
			this.providerId 		= jsonData.getString("id");

		if(jsonData.has("formatted_document_fee"))
			this.formattedDocumentFee 		= jsonData.optString("formatted_document_fee");

		if(jsonData.has("document_fee"))
			this.documentFee 		= jsonData.getDouble("document_fee");
		

		if(jsonData.has("service_fee_type"))
			this.serviceFeeType 	= jsonData.getString("service_fee_type");
		
		if(jsonData.has("accepts_drabevia_payment"))
			this.acceptsDrabeViaPayment = jsonData.optBoolean("accepts_drabevia_payment");

		if(jsonData.has("takes_special_instructions"))
			this.takesSpecialInstructions = jsonData.optBoolean("takes_special_instructions");
		
		if(jsonData.has(favoriteKey))
			this.favorite = jsonData.optBoolean(favoriteKey);			
	
		if(jsonData.has(multifleetKey))
			this.multifleet = jsonData.optBoolean(multifleetKey);
		
		// A top-level icon_link href is itself replaced further down when mobile_logo_path is
		// present.
		if(jsonData.has(iconLinkKey)){
			JSONObject iconLink = jsonData.optJSONObject(iconLinkKey);
			if(iconLink != null){
				if(iconLink.has("href")){
					this.mobileLogoPath = iconLink.optString("href", "");
				}
			}
		}
		
		if(jsonData.has("phone_number"))
			this.phoneNumber = jsonData.getString("phone_number");						

		if(jsonData.has("service_type"))
			this.serviceType = jsonData.getString("service_type");						

		if(jsonData.has("note"))
			this.note = jsonData.getString("note");

		if(jsonData.has("icon"))
			this.icon = jsonData.getString("icon");							

		if(jsonData.has("tap_to_estimate_string"))
			this.tapToEstimateString = jsonData.getString("tap_to_estimate_string");

		// drop_off_required is checked first and dropoff_required is only a fallback. getBoolean
		// accepts a boolean or the text true/false and throws JSONException on anything else.
		if(jsonData.has("drop_off_required"))
			this.dropoffRequired = jsonData.getBoolean("drop_off_required");
		else if(jsonData.has("dropoff_required"))
			this.dropoffRequired = jsonData.getBoolean("dropoff_required");

		if(jsonData.has("estimatable"))
			this.estimatable = jsonData.getBoolean("estimatable");

		if(jsonData.has("delayed_billing"))
			this.delayedBilling = jsonData.getBoolean("delayed_billing");

		if(jsonData.has("cash_only"))
			this.cashOnly = jsonData.getBoolean("cash_only");

		if(jsonData.has("bookable"))
			this.bookable = jsonData.getBoolean("bookable");

		if(jsonData.has("coming_soon"))
			this.comingSoon = jsonData.getBoolean("coming_soon");

		if(jsonData.has("priority_provider_id"))
			this.priorityProviderId = jsonData.getString("priority_provider_id");

		if(jsonData.has("mission"))
			this.mission = jsonData.getString("mission");	

		if(jsonData.has("tag_line"))
			this.tagLine = jsonData.getString("tag_line");	

		if(jsonData.has("mobile_logo"))
			this.mobileLogo = jsonData.getString("mobile_logo");	

		// Read after every icon_link check, so mobile_logo_path takes precedence over
		// icon_link.href.
		if(jsonData.has("mobile_logo_path"))
			this.mobileLogoPath = jsonData.getString("mobile_logo_path");

		if(jsonData.has("device_default"))
			this.deviceDefault = jsonData.getBoolean("device_default");

		// Only the presence of vip_default matters: any value, even false, sets sponsored to true,
		// and update never sets it back to false.
		if(jsonData.has("vip_default"))
			this.sponsored = true;

		if(jsonData.has("time_to_dispatch_message"))
			this.timeToDispatchMessage = jsonData.getString("time_to_dispatch_message");

		if(jsonData.has("price"))
			this.price = jsonData.getString("price");

		if(jsonData.has("provider_ride_id"))
			this.providerRideId = jsonData.optString("provider_ride_id");

		// optJSONObject returns null for a value that is not an object, so a malformed
		// unbookable_reason is ignored. Code and message are each kept only when present.
		if(jsonData.has(unbookableReasonKey)) {
			JSONObject unbookable = jsonData.optJSONObject(unbookableReasonKey);
			if (unbookable != null){
				if(unbookable.has(unbookableReasonCodeKey)){
					this.unbookableReasonCode = unbookable.optString(unbookableReasonCodeKey);
				}

				if(unbookable.has(unbookableReasonMessageKey)){
					this.unbookableReasonMessage = unbookable.optString(unbookableReasonMessageKey);
				}				
			}
		}
		
		if(jsonData.has(bouncePaymentKey))
			this.bouncePayment = jsonData.optBoolean(bouncePaymentKey);
		
		if(jsonData.has("estimated_fare"))
			this.estimatedFare = jsonData.optString("estimated_fare");
		
		if(jsonData.has(currencyTypeKey))
			this.currencyType = jsonData.optString(currencyTypeKey);
		
		if(jsonData.has(providerNoteKey)){
			this.providerNote = jsonData.optString(providerNoteKey);				
		}
		
		if(jsonData.has(requireCreditCardKey))
			this.requiresCreditCard = jsonData.optBoolean(requireCreditCardKey);

		// Booking extras arrive either as an array or, when there is only one, as a single object
		// under additional_booking_datum. Both paths apply the same matching rules.
		if(jsonData.has("additional_booking_data")) {
			JSONObject additionalBookingData = jsonData.optJSONObject("additional_booking_data");
			if(additionalBookingData != null) {

				JSONArray additionalBookingDatum = additionalBookingData.optJSONArray("additional_booking_datum");

				if (additionalBookingDatum != null) {

					for (int i=0; i<additionalBookingDatum.length(); i++) {

						JSONObject additionalBooking = additionalBookingDatum.optJSONObject(i);

						if (additionalBooking != null){

							// Names match case-insensitively and required is compared to "true" as
							// text, so {"name":"Airline","required":"TRUE"} sets requiresAirline.
							// A boolean true also works because optString renders it as "true". A
							// later datum with the same name overwrites an earlier one.
							String name = additionalBooking.optString("name");
							String required = additionalBooking.optString("required");

							if(name.equalsIgnoreCase("airline")) {
								this.requiresAirline = required.equalsIgnoreCase("true");
							}
							else if(name.equalsIgnoreCase("flight_number")) {
								this.requiresFlightNumber = required.equalsIgnoreCase("true");
							}	
							else if(name.equalsIgnoreCase("special_instructions")) {
								// special_instructions only produces a log entry when logging is
								// enabled. It does not change takesSpecialInstructions.
								if(AppProperties.isLoggingEnabled())
									TM3Log.log(getClass().getSimpleName(), "special_instructions");
							}
						}
					}
				}
				else {
					JSONObject additionalBooking = additionalBookingData.optJSONObject("additional_booking_datum");

					if (additionalBooking != null){ // single datum given as an object instead of an array

						String name = additionalBooking.optString("name");
						String required = additionalBooking.optString("required");

						if(name.equalsIgnoreCase("airline")) {
							this.requiresAirline = required.equalsIgnoreCase("true");
						}
						else if(name.equalsIgnoreCase("flight_number")) {
							this.requiresFlightNumber = required.equalsIgnoreCase("true");
						}	
						else if(name.equalsIgnoreCase("special_instructions")) {
							if(AppProperties.isLoggingEnabled())
								TM3Log.log(getClass().getSimpleName(), "special_instructions");
						}
					}
				}
			}
		}


		// When detail_lines is not an object, optJSONObject passes null to populateDetailLines,
		// which then clears detailLines.
		if (jsonData.has("detail_lines")) {
			populateDetailLines(jsonData.optJSONObject("detail_lines"));
		}


		// Saving comes last, after every field has been merged. If any read above throws, save is
		// never reached.
		if(saveToDisk) {
			save();
		}

	}

	/**
	 * Replaces detailLines from the wrapper's detail_line entry, which may be an array or a single
	 * object. An array of two objects gives a list of two lines, and a single object gives a list
	 * of one. A null wrapper, or an entry that is neither form, leaves detailLines null.
	 */
	private void populateDetailLines(JSONObject detailLinesWrapper) throws JSONException {

		JSONArray jsonDetailLines = null;
		// Initial capacity for the single-object case. It is overwritten by the array length when
		// an array is found.
		int nDetailLines = 1;

		if (detailLinesWrapper != null) {

			// Any failure here, such as a missing key or a value that is not an array, is
			// swallowed so that the single-object form can be tried next.
			try {
				jsonDetailLines = detailLinesWrapper.getJSONArray("detail_line");
				nDetailLines = jsonDetailLines.length();
			}
			catch (Throwable t){
				/*  look for non-array "detail_line" */
			}

			this.detailLines = new ArrayList<Provider.DetailLine>(nDetailLines);

			if (jsonDetailLines != null) {
				for (int i = 0; i < nDetailLines; i++) {
					// getJSONObject throws if an array element is not an object. That
					// JSONException escapes populateDetailLines and update, and detailLines keeps
					// the lines added so far.
					JSONObject jDetail = jsonDetailLines.getJSONObject(i);
					DetailLine detail = new DetailLine(jDetail);
					this.detailLines.add(detail);
				}
			}
			else { 
				try {
					DetailLine detail = new DetailLine(detailLinesWrapper.getJSONObject("detail_line"));
					this.detailLines.add(detail);
				}
				catch(Throwable t) {
					// The object form failed too, so the empty list is dropped and callers see
					// null instead of an empty list.
					detailLines = null;
				}
			}
		}
		else {
			detailLines = null;
		}
	}

	public String getTaxiCar() {
		if (getServiceType().equals("sedan"))
			return "car";
		else return "car";
	}

	public String getTaxiCarTitleCase() {
		if (getServiceType().equals("sedan"))
			return "Car";
		else return "Car";
	}
	
	/**
	 * The value is passed through Utils.normalize on every call, and the stored field itself is
	 * left as received.
	 */
	public String getServiceFeeType() {
		return Utils.normalize(this.serviceFeeType);
	}
	
	/**
	 * getPhoneNumber is called first for its side effect: it replaces a null field with "" and
	 * trims it, so the loop below can read phoneNumber directly. Only digits are kept, so "+1
	 * (415) 555-0100" becomes "14155550100".
	 */
	public String getDialablePhoneNumber() {

		int len = getPhoneNumber().length();
		String filtered = "";
		for (int i=0; i<len; i++) {
			char c = phoneNumber.charAt(i);
			if (Character.isDigit(c)) {
				filtered += c;
			}
		}
		return filtered;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Cleans the field in place before returning it: null becomes "", whitespace is trimmed, and
	 * the literal text "null" becomes "". The other string getters below follow the same pattern.
	 * Because the field itself is rewritten, later direct reads of it also see the cleaned value.
	 */
	public String getName() {
		if (name == null)
			name = "";

		name = name.trim();

		if (name.equals("null"))
			name = "";

		return name;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * getTaxiCar and getTaxiCarTitleCase call this getter, so the equals check there never runs on
	 * null.
	 */
	public String getServiceType() {
		if (serviceType == null)
			serviceType = "";

		serviceType = serviceType.trim();

		if (serviceType.equals("null"))
			serviceType = "";

		return serviceType;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		if (phoneNumber == null)
			phoneNumber = "";

		phoneNumber = phoneNumber.trim();

		if (phoneNumber.equals("null"))
			phoneNumber = "";

		return phoneNumber;
	}

	/**
	 * Stores the value as given. Cleaning happens on the next call to getProviderId or getId.
	 */
	public void setProviderId(String providerCode) {
		this.providerId = providerCode;
	}

	public String getProviderId() {
		if (providerId == null)
			providerId = "";

		providerId = providerId.trim();

		if (providerId.equals("null"))
			providerId = "";

		return providerId;
	}

	/**
	 * Same as getProviderId().
	 * @return
	 */
	public String getId() {
		if (providerId == null)
			providerId = "";

		providerId = providerId.trim();

		if (providerId.equals("null"))
			providerId = "";

		return providerId;
	}

	/**
	 * Returns the raw field, which stays null on a new object until update sees provider_ride_id
	 * or setDefaults runs.
	 */
	public String getProviderRideId() {
		return providerRideId;
	}

	public void setProviderRideId(String providerRideId) {
		this.providerRideId = providerRideId;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		if (note == null)
			note = "";

		note = note.trim();

		if (note.equals("null"))
			note = "";

		return note;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Normalized on each read through Utils.normalize, while the field keeps the raw first popup
	 * text from update.
	 */
	public String getWarningPopup() {
		return Utils.normalize(this.warningPopup);
	}
	
	public String getIcon() {
		if (icon == null)
			icon = "";

		icon = icon.trim();

		if (icon.equals("null"))
			icon = "";

		return icon;
	}

	public void setTapToEstimateString(String tapToEstimateString) {
		this.tapToEstimateString = tapToEstimateString;
	}

	/**
	 * Returns the raw field without the cleaning the neighbouring getters apply.
	 */
	public String getTapToEstimateString() {
		return tapToEstimateString;
	}

	public void setBookable(boolean bookable) {
		this.bookable = bookable;
	}

	public boolean getBookable() {
		return bookable;
	}

	public void setDelayedBilling(boolean delayedBilling) {
		this.delayedBilling = delayedBilling;
	}

	public boolean getDelayedBilling() {
		return delayedBilling;
	}
	
	/**
	 * True only when the normalized fee type equals "percentage" exactly.
	 */
	public boolean serviceFeeIsPercent(){
		return getServiceFeeType().equals(percentage);
	}

	public void setDropoffRequired(boolean dropoffRequired) {
		this.dropoffRequired = dropoffRequired;
	}

	public boolean getDropoffRequired() {
		return dropoffRequired;
	}

	public void setCashOnly(boolean cashOnly) {
		this.cashOnly = cashOnly;
	}

	public boolean getCashOnly() {
		return this.cashOnly;
	}

	public void setEstimatable(boolean estimatable) {
		this.estimatable = estimatable;
	}

	public boolean getEstimatable() {
		return this.estimatable;
	}
	public void setMission(String mission) {
		this.mission = mission;
	}

	public String getMission() {
		if (mission == null)
			mission = "";

		mission = mission.trim();

		if (mission.equals("null"))
			mission = "";

		return mission;
	}

	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	public String getTagLine() {
		if (tagLine == null)
			tagLine = "";

		tagLine = tagLine.trim();

		if (tagLine.equals("null"))
			tagLine = "";

		return tagLine;
	}	

	public void setMobileLogo(String mobileLogo) {
		this.mobileLogo = mobileLogo;
	}

	public String getMobileLogo() {
		if (mobileLogo == null)
			mobileLogo = "";

		mobileLogo = mobileLogo.trim();

		if (mobileLogo.equals("null"))
			mobileLogo = "";

		return mobileLogo;
	}	

	public void setMobileLogoPath(String mobileLogoPath) {
		this.mobileLogoPath = mobileLogoPath;
	}

	public String getMobileLogoPath() {
		if (mobileLogoPath == null)
			mobileLogoPath = "";

		mobileLogoPath = mobileLogoPath.trim();

		if (mobileLogoPath.equals("null"))
			mobileLogoPath = "";

		return mobileLogoPath;
	}	

	/**
	 * Overwrites the stored copy with defaults: init clears the fields, then save persists them.
	 * Fields that init does not touch, such as price, priorityProviderId and providerRideId, keep
	 * their current values in the saved copy.
	 */
	public void reset() {
		this.init();
		this.save();
	}

	public void setSponsored(boolean sponsored) {
		this.sponsored = sponsored;
	}

	public boolean getSponsored() {
		return sponsored;
	}

	public void setDeviceDefault(boolean deviceDefault) {
		this.deviceDefault = deviceDefault;
	}

	public boolean getDeviceDefault() {
		return deviceDefault;
	}

	/**
	 * Stores the given list reference itself, and null is accepted.
	 */
	public void setDetailLines(ArrayList<DetailLine> detailLines) {
		this.detailLines = detailLines;
	}

	public ArrayList<DetailLine> getDetailLines() {
		return detailLines;
	}

	/**
	 * Raw field, which is null until update finds price, setData loads it, or setDefaults fills in
	 * a default.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriorityProviderId() {
		return priorityProviderId;
	}

	public void setPriorityProviderId(String priorityProviderId) {
		this.priorityProviderId = priorityProviderId;
	}

	public boolean isComingSoon() {
		return comingSoon;
	}

	public void setComingSoon(boolean comingSoon) {
		this.comingSoon = comingSoon;
	}

	public boolean requiresAirline() {
		return requiresAirline;
	}
	
	/**
	 * Reflects bounce_payment from the last update. It is not persisted by getData.
	 */
	public boolean isBounceFleet(){
		return bouncePayment;
	}
	
	public boolean requiresFlightNumber() {
		return requiresFlightNumber;
	}

	
	/**
	 * Normalized on each read. The field holds the top-level confirm_booking_text as received.
	 */
	public String getConfirmBookingText(){
		return Utils.normalize(this.confirmBookingText);
	}
	
	public void setTimeToDispatchMessage(String timeToDispatchMessage) {
		this.timeToDispatchMessage = timeToDispatchMessage;
	}

	public String getTimeToDispatchMessage() {
		if (timeToDispatchMessage == null)
			timeToDispatchMessage = "";

		timeToDispatchMessage = timeToDispatchMessage.trim();

		if (timeToDispatchMessage.equals("null"))
			timeToDispatchMessage = "";

		return timeToDispatchMessage;
	}

	/**
	 * Prepares fields for storage and after loading: null strings become "", so the trim calls and
	 * Hashtable.put in getData don't receive null. A null price becomes currencyType plus "0.00",
	 * e.g. "USD0.00". The price line runs before currencyType is normalized below, so it uses the
	 * raw currency value.
	 */
	private void setDefaults() {

		if(this.name == null) this.name = "";
		if(this.note == null) this.note = "";
		if(this.phoneNumber == null) this.phoneNumber = "";
		if(this.providerId == null) this.providerId = "";
		if(this.serviceType == null) this.serviceType = "";
		if(this.mission == null) this.mission = "";
		if(this.tagLine == null) this.tagLine = "";
		if(this.mobileLogo == null) this.mobileLogo = "";
		if(this.mobileLogoPath == null) this.mobileLogoPath = "";
		if(this.timeToDispatchMessage == null) this.timeToDispatchMessage = "";
		if(this.price == null) this.price = this.currencyType + "0.00";
		if(this.providerRideId == null) this.providerRideId = "";
		if(this.priorityProviderId == null) this.priorityProviderId = "";

		this.unbookableReasonCode = Utils.normalize(this.unbookableReasonCode);
		this.unbookableReasonMessage = Utils.normalize(this.unbookableReasonMessage);
		this.providerNote = Utils.normalize(this.providerNote);
		this.estimatedFare = Utils.normalize(this.estimatedFare);
		this.currencyType = Utils.normalize(this.currencyType);
		
	}

	/**
	 * Returns the data in a Hashtable used for saving to a file.
	 *
	 * @return	Hashtable containing the raw data
	 */
	@Override
	public Serializable getData() {

		// Hashtable rejects null keys and values, which is why setDefaults runs before any put.
		Hashtable<String, Object> data = new Hashtable<String, Object>();

		setDefaults();

		// Stored keys come from the key fields above and differ from several server JSON keys,
		// e.g. "phoneNumber" versus "phone_number". String values are trimmed on the way out.
		data.put(nameKey, 					name.trim());
		data.put(noteKey, 					note.trim());
		data.put(phoneNumberKey, 			phoneNumber.trim());
		data.put(providerIdKey, 			providerId.trim());    	
		data.put(serviceTypeKey,			serviceType.trim());
		data.put(delayedBillingKey,			delayedBilling);
		data.put(cashOnlyKey, 				cashOnly);
		data.put(estimatableKey, 			estimatable);
		data.put(missionKey, 				mission.trim());	
		data.put(tagLineStoreKey, 			tagLine.trim());
		data.put(mobileLogoKey, 			mobileLogo.trim());	
		data.put(mobileLogoPathKey, 		mobileLogoPath.trim());
		data.put(sponsoredKey,				sponsored);    	
		data.put(deviceDefaultKey,			deviceDefault);    	
		data.put(timeToDispatchMessageKey,  timeToDispatchMessage);
		data.put(comingSoonKey, 			comingSoon);
		data.put(priceKey, 					price);
		data.put(providerRideIdKey, 		providerRideId);
		data.put(priorityProviderIdKey, 	priorityProviderId);

		data.put(unbookableReasonCodeKey, 	this.unbookableReasonCode);
		data.put(unbookableReasonMessageKey,this.unbookableReasonMessage);
		data.put(providerNoteKey, 			this.providerNote);
		data.put(currencyTypeKey, 			this.currencyType);
		

		// bookable, favorite, multifleet, dropoffRequired, the document and booking fees,
		// phoneNumberFormatted, estimatedFare and the detail lines are absent from this table, so
		// setData does not restore them.
		return data;
	}

	/**
	 * Updates the Provider given a Hashtable containing the data
	 *
	 * @param data	Hashtable containing the raw data
	 */
	@Override
	public void setData(Serializable data) {

		// The cast is unchecked and expects a Hashtable as produced by getData. Any other
		// Serializable type throws ClassCastException here.
		Hashtable<String, Object> serializedData = (Hashtable<String, Object>)data;

		// A missing string key yields null here. setDefaults at the end turns those nulls into ""
		// or, for price, a default price.
		this.name			= (String)serializedData.get(nameKey); 
		this.note			= (String)serializedData.get(noteKey); 
		this.phoneNumber 	= (String)serializedData.get(phoneNumberKey); 
		this.providerId 	= (String)serializedData.get(providerIdKey); 
		this.serviceType 	= (String)serializedData.get(serviceTypeKey); 
		Boolean delayedBilling = (Boolean)serializedData.get(delayedBillingKey);
		// Each missing Boolean entry falls back to false instead of leaving the current value.
		if (delayedBilling != null) 
			this.delayedBilling = delayedBilling.booleanValue();
		else 
			this.delayedBilling = false;

		Boolean cashOnly = (Boolean)serializedData.get(cashOnlyKey);
		if (cashOnly != null) {
			this.cashOnly = cashOnly;
		} else {
			this.cashOnly = false;
		}

		Boolean estimatable	= (Boolean)serializedData.get(estimatableKey);
		if (estimatable != null)
			this.estimatable = estimatable.booleanValue();
		else 
			this.estimatable = false;

		this.mission 	= (String)serializedData.get(missionKey); 
		this.tagLine 	= (String)serializedData.get(tagLineStoreKey);
		this.mobileLogo = (String)serializedData.get(mobileLogoKey); 
		this.mobileLogoPath = (String)serializedData.get(mobileLogoPathKey); 

		Boolean sponsored = (Boolean)serializedData.get(sponsoredKey);
		if (sponsored != null)
			this.sponsored = sponsored.booleanValue();
		else 
			this.sponsored = false;    

		Boolean defaultToDevice = (Boolean)serializedData.get(deviceDefaultKey);	    
		if (defaultToDevice != null){
			this.deviceDefault = defaultToDevice;
		}
		else 
			this.deviceDefault = false;

		this.timeToDispatchMessage = (String)serializedData.get(timeToDispatchMessageKey);

		Boolean comingSoon = (Boolean)serializedData.get(comingSoonKey);
		if (comingSoon != null)
			this.comingSoon = comingSoon;
		else 
			this.comingSoon = false;

		this.price = (String)serializedData.get(priceKey);

		// Unlike the other strings, the ride id is checked with containsKey and set to "" directly
		// when absent.
		if (serializedData.containsKey(providerRideIdKey))
			this.providerRideId = (String)serializedData.get(providerRideIdKey);
		else 
			this.providerRideId = "";

			
		this.priorityProviderId = (String)serializedData.get(priorityProviderIdKey);
		this.unbookableReasonCode = (String)serializedData.get(unbookableReasonCodeKey); 
		this.unbookableReasonMessage = (String)serializedData.get(unbookableReasonMessageKey); 
		this.providerNote = (String)serializedData.get(providerNoteKey); 
		this.currencyType = (String)serializedData.get(currencyTypeKey); 
		

		// Must run last, so that every field read above as null is replaced before the object is
		// used or saved again.
		this.setDefaults();
	}

	/**
	 * Returns a string primarily used for filenames of the stored objects
	 *
	 * @return 	String with name of the store file for saving the data
	 */
	@Override
	public String getStoreName() {
		return storeName;
	}

	@Override
	public void save() {
		super.save();
	}

	@Override
	public void load() {
		super.load();
	}
	
	@Override
	public boolean equals(Object compareTo){
		// Identity rests on the cleaned provider id alone. Two providers whose ids differ only by
		// surrounding whitespace are equal, and so are two providers with empty ids.
		if (compareTo!=null && compareTo instanceof Provider){
			Provider cTO = (Provider) compareTo;
			return this.getId().equals(cTO.getId());
		}
		else
			return false;
	}
	
	@Override
	public void delete(){
		super.delete();
	}

	public boolean isFavorite() {
		return favorite;
	}

	public boolean isMultifleet() {
		return multifleet;
	}
	
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * @return the unbookableReasonCode
	 */
	public String getUnbookableReasonCode() {
		return unbookableReasonCode;
	}

	/**
	 * @param unbookableReasonCode the unbookableReasonCode to set
	 */
	public void setUnbookableReasonCode(String unbookableReasonCode) {
		this.unbookableReasonCode = unbookableReasonCode;
	}

	/**
	 * @return the unbookableReasonMessage
	 */
	public String getUnbookableReasonMessage() {
		return unbookableReasonMessage;
	}

	/**
	 * @param unbookableReasonMessage the unbookableReasonMessage to set
	 */
	public void setUnbookableReasonMessage(String unbookableReasonMessage) {
		this.unbookableReasonMessage = unbookableReasonMessage;
	}

	/**
	 * @return the providerNote
	 */
	public String getProviderNote() {
		// Stores the normalized result, so the field keeps the normalized value after the first
		// read.
		providerNote = Utils.normalize(providerNote);
		return providerNote;
	}

	/**
	 * @param providerNote the providerNote to set
	 */
	public String setProviderNote(String providerNote) {
		// Returns the argument unchanged after storing it.
		this.providerNote = providerNote;
		return providerNote;
	}

	/**
	 * "" from init, the text of estimated_fare after update, and normalized only when setDefaults
	 * runs.
	 */
	public String getEstimatedFare() {
		return this.estimatedFare;
	}

	/**
	 * @return the currencyType
	 */
	public String getCurrencyType() {
		return currencyType;
	}

	/**
	 * @param currencyType the currencyType to set
	 */
	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	/**
	 * @return the phoneNumberFormatted
	 */
	public String getPhoneNumberFormatted() {
		return phoneNumberFormatted;
	}

	/**
	 * @param phoneNumberFormatted the phoneNumberFormatted to set
	 */
	public String setPhoneNumberFormatted(String phoneNumberFormatted) {
		// Returns the argument unchanged after storing it.
		this.phoneNumberFormatted = phoneNumberFormatted;
		return phoneNumberFormatted;
	}

	/**
	 * @return the formatted_document_fee
	 */
	public String getFormattedDocumentFee() {
		return formattedDocumentFee;
	}

	/**
	 * @return the document_fee
	 */
	public double getDocumentFee() {
		return documentFee;
	}

	public boolean acceptsDrabeViaPayment(){
		return acceptsDrabeViaPayment;
	}
	
	public boolean takesSpecialInstructions(){
		return takesSpecialInstructions;
	}
	
	public void setTakesSpecialInstructions(boolean takesSpecialInstructions){
		this.takesSpecialInstructions = takesSpecialInstructions; 
	}
	
	public boolean requiresCreditCard() {
		return requiresCreditCard;
	}
	
	/**
	 * null when no booking fee was ever supplied, so check for null before unboxing.
	 */
	public Double getBookingFee() {
		return bookingFee;
	}
	
	public String getBookingFeeDescription() {
		return bookingFeeDescription;
	}
	
	public String getBookingFeeShortDescription() {
		return bookingFeeShortDescription;
	}
	
	/**
	 * Stays false unless a booking_fee object with an inner booking_fee key also carried
	 * booking_fee_waived true.
	 */
	public boolean isBookingFeeWaived() {
		return bookingFeeWaived;
	}
	
	
}
