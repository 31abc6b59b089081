/*
 * Holds the client-side state of one taxi ride. Server JSON comes in through update, which reads
 * top-level keys, appends a GPS breadcrumb when both coordinates arrive and refreshes the shared
 * mobile ride alert; it then hands the same JSON to updateRide for the nested ride_events,
 * position, ride and esignature objects. Both paths also write into the provider held by the
 * shared AppState. getData and setData turn the scalar fields into a Hashtable and back. save and
 * load handle the payment method and the pickup and dropoff addresses beside that table,
 * discarding any address with a zero coordinate. The UI reads titles, subtitles and pickup-time
 * strings built from these fields, in English or from Android resources.
 */
package com.drabevia.android.taximagic.rc.model;

import android.content.Context;
import android.content.res.Resources;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The save and load overrides below call AbstractDataObject's versions first, then handle the
 * payment method and the two addresses this class keeps outside its hashtable.
 */
public class Ride extends AbstractDataObject {
	/**
	 * Cap on breadCrumbs. With 50 stored markers, a new distinct position makes 51, and update
	 * then drops the entry at index 0 to return to 50.
	 */
	private static final int MAX_BREAD_CRUMBS = 50;
	/**
	 * Starting value of userGpsLocationRate set by init. It is kept until a payload carries
	 * user_gps_location_rate.
	 */
	private static final int DEFAULT_USER_GPS_LOCATION_RATE = 10;
	private static final String storeName = "ride.dat";
	private String cancellationState;
	private String cancellationMessage;
	private String cashString;
	private String feeString;
	private String estimateString;
	private boolean estimated;
	private Calendar creationTime;
	private String rideId;
	private String vehicleNumber;
	private String carModel;
	private String driverName;
	private String eta;
	private Calendar pickupTime;
	private boolean asap;
	private String driverPhone;
	private String confirmationNumber;
	private String dispatchTime;
	private String distanceFromPickup;
	private String distanceFromPickupTime;
	private String rideStatus;
	/**
	 * Boxed Boolean, so the null that init sets means no choice has been made, as distinct from
	 * false.
	 */
	private Boolean sendReceiptToConcur;
	private String paymentConfirmationNumber;
	private String paymentAmount;
	private boolean rateable;
	private double latitude;
	private double longitude;
	private String specialInstructions;
	private boolean canShowSpecialInstructions;
	private int rating;
	private int refreshRate;
	private String jobIdText;
	private PaymentMethod paymentMethod;
	private Address locationPickup;
	private Address locationDropoff;
	private String price;
	private String airlineInformation;
	private String flightInformation;
	private String providerRideId;
	private String fleetName;
	private String mapIcon;
	private String priorityMessage;
	private String providerPhoneNumber;

	private boolean gpsAvailable;

	private boolean canCallDriver;

	private String callDriverPhone;

	private boolean canMessageDriver;

	private String priorityStatus;

	private boolean hasBeenRedispatched;

	private String rideStatusCode;

	private String status;

	private boolean driverAvailable;

	private String driverNotAvailableMessage;

	private int id;

	private boolean localRideOver;

	private boolean hasHadRapidMeter;

	private boolean providerCanceled;

	private double magicCredits;

	private double feeAmount;

	private String driverPhotoLink;

	private boolean driverPhotoAvailable;

	private String bouncePaymentStatus;

	private String bouncePaymentMessage;

	private boolean hasBeenRated;

	private String positionTime;

	private boolean bouncePayment;

	private String likelyDifferentMessagePickupMessage;

	/**
	 * Neither init nor update touches charges; it changes only through setCharges, and
	 * getTotalCredits treats null as having no charges.
	 */
	private List<Charge> charges;

	/**
	 * Boxed so that it stays null until setPaidToDriver is called.
	 */
	private Double paidToDriver;

	private int providerId;

	private boolean canSendMDTMessage;

	private String esignatureFormattedAmount, localPickupTime;

	/**
	 * Sorted by BreadCrumbMarker's own ordering before every append and on every read through
	 * getBreadcrumbs.
	 */
	private ArrayList<BreadCrumbMarker> breadCrumbs;

	/**
	 * Static, so every Ride shares this one list. Each init replaces it, and each updateRide
	 * clears and refills it, so the most recent call on any instance decides what
	 * getStatusMessages returns for all of them.
	 */
	private static ArrayList<String> statusMessages;
	private ArrayList<Address> publicAddresses;
	private ArrayList<Address> userAddresses;
	private ArrayList<Address> pastLocations;
	private ArrayList<Address> dropOffLocations;

	/**
	 * Starts at DEFAULT_USER_GPS_LOCATION_RATE and is replaced only by update; it is not part of
	 * the saved hashtable.
	 */
	private int userGpsLocationRate;

	/**
	 * rideStatus is compared with these in booked and canceled, and rideStatusCode is compared
	 * with them in getRideState.
	 */
	public final static String statusDispatchPending = "dispatch_pending";
	public final static String statusDispatched = "dispatched";
	public final static String statusOnSite = "on_site";
	public final static String statusEnroute = "enroute";
	public final static String statusCompleted = "completed";
	public final static String statusPaid = "paid";
	public final static String statusCanceled = "canceled";
	public final static String statusRiderwaySubmitted = "riderway_submitted";
	public final static String statusProviderSubmitted = "provider_submitted";
	public final static String statusMissed = "missed";
	public final static String statusBooked = "booked";

	/*****************JSON KEYS*******************************/
	private final String rideIdKey = "rideId";
	/**
	 * Many of these constants serve both as keys read from server JSON in update and updateRide
	 * and as keys of the table that getData writes and setData reads, so changing one alters both
	 * the parsed field and the stored format.
	 */
	private final String idKey = "id";
	private final String vehicleNumberKey = "vehicleNumber";
	private final String carModelKey = "carModel";
	private final String driverNameKey = "driver_name";
	private final String driverPhoneKey = "driverPhone";
	private final String etaKey = "eta";
	private final String confirmationNumberKey = "confirmationNumber";
	private final String distanceFromPickupKey = "distance_from_pickup";
	private final String distanceFromPickupTimeKey = "distance_from_pickup_time";
	private final String rideStatusKey = "rideStatus";
	private final String paymentConfirmationNumberKey = "paymentConfirmationNumber";
	private final String paymentAmountKey = "paymentAmount";
	private final String creationTimeKey = "creationTime";
	private final String pickupTimeKey = "pickupTime";
	private final String asapKey = "asap";
	private final String rateableKey = "rateable";
	private final String ratingKey = "rating";
	private final String latitudeKey = "latitude";
	private final String longitudeKey = "longitude";
	private final String estimateStringKey = "estimateString";
	private final String specialInstructionsKey = "specialInstructions";
	/**
	 * Used only as a storage key; the server value for this flag is read from
	 * show_driver_instructions instead.
	 */
	private final String canShowSpecialInstructionsKey = "canShowSpecialInstruction";
	private final String canSendMDTMessageKey = "canSendMDTMessage";
	private final String localRideOverKey = "localRideOver";
	private final String jobIdTextKey = "jobIdText";
	private final String refreshRateKey = "refresh_rate";
	private final String priceKey = "price";
	private final String cancellationStateKey = "cancellationState";
	private final String cancellationMessageKey = "cancellationMessage";
	private final String airlineInformationKey = "airlineInformation";
	private final String flightInformationKey = "flightInformation";
	private final String providerRideIdKey = "provider_ride_id";
	private final String providerIdKey = "provider_id";
	private final String gpsAvailableKey = "gps_available";
	private final String fleetNameKey = "fleet_name";
	private final String mapIconKey = "map_icon";
	private final String priorityMessageKey = "priority_message";
	private final String providerPhoneNumberKey ="provider_phone_number";
	private final String fromKey ="from";
	private final String toKey ="to";
	private final String callDriverKey = "call_driver_phone_number";
	private final String canCallDriverKey = "can_call_driver";
	private final String driverPhotoAvailableKey = "driver_photo_enabled";
	private final String driverPhotoLinkKey = "driver_photo";
	private final String canMessageDriverKey = "can_message_driver";
	private final String priorityStatusKey = "priority_status";
	private final String localPickupTimeKey = "local_pickup_time";
	private final String rideStatusCodeKey = "ride_status_code";
	private final String statusKey = "status";
	private final String dispatchedTimeKey ="dispatched_time";
	private final String rideEventsKey = "ride_events";
	private final String rapidMeteredKey = "rapid_metered?";
	private final String rideRedispatchedKey = "redispatched?";
	private final String providerCanceledKey = "provider_canceled?";
	/**
	 * Names the nested object that updateRide reads. Its "time" entry, positionTimeKey, is also
	 * the key under which positionTime is saved.
	 */
	private final String positionKey = "position";
	private final String driverAvailableKey = "driver_available?";
	private final String driverNotAvailableMessageKey = "driver_not_available_message";
	private final String positionTimeKey = "time";
	private final String documentFeeKey = "document_fee";
	private final String hasBeenRatedKey = "has_been_rated";
	private final String likelyDifferentPickupMessageKey = "likely_different_pickup_message";
	private final String favoriteProviderKey = "favorite_provider";
	private final String bouncePaymentKey = "bounce_payment";
	private final String bouncePaymentStatusKey = "bounce_payment_status";
	private final String bouncePaymentMessageKey = "bounce_payment_message";
	private final String userGpsLocationRateKey = "user_gps_location_rate";
	private final String shouldSetTipKey = "should_set_tip";
	/**
	 * Not touched by init, getData or setData; only setServiceType changes it, and getServiceType
	 * turns a null into "".
	 */
	private String mServiceType = "";
	/**
	 * Stays true until a nested ride object carries should_set_tip; init does not reset it and it
	 * is not saved.
	 */
	private boolean mShouldSetTip = true; // Default is true

	/***************EOF ( END JSON KEYS ) *********************************/

	public void clearFieldsAfterRebook() {
		// init resets every field, including creationTime and the lists, before the status is set,
		// so the rebooked ride keeps no driver, payment or breadcrumb data from the earlier one.
		init();
		// The booked value comes from the AppProperties attribute "bookedKey". booked() compares
		// with statusBooked instead, so the two agree only when that attribute holds the same
		// text.
		this.rideStatus = (String) AppProperties.getInstance().getAttribute("bookedKey");
	}

	/**
	 * String fields start as "", so the equals and length calls in dispatched, booked, canceled
	 * and getSubTitle work on a fresh ride. asap and driverAvailable start true, and the list
	 * fields get new empty lists. This includes the static statusMessages list, which is replaced
	 * for every instance.
	 */
	private void init() {
		paymentConfirmationNumber = "";
		feeString = "";
		cashString = "";
		estimateString = "";
		paymentAmount = "";
		rideStatus = "";
		vehicleNumber = "";
		carModel = "";
		driverName = "";
		eta = "";
		driverPhone = "";
		confirmationNumber = "";
		dispatchTime = "";
		distanceFromPickupTime = "";
		distanceFromPickup = "";
		rideId = "";
		specialInstructions = "";
		jobIdText = "";
		price = "";
		cancellationState = "";
		cancellationMessage = "";
		airlineInformation = "";
		flightInformation = "";
		providerRideId = "";
		fleetName = "";
		mapIcon = "";
		priorityMessage = "";
		providerPhoneNumber = "";
		priorityStatus = "";
		localPickupTime = "";
		rideStatusCode = "";
		status = "";
		positionTime = "";
		driverNotAvailableMessage = "";
		bouncePaymentStatus = "";
		bouncePaymentMessage = "";
		driverPhotoLink = "";
		callDriverPhone = "";

		// creationTime is the moment init runs. pickupTime starts null so that getPickupTime can
		// build it later from localPickupTime.
		creationTime = Calendar.getInstance();
		pickupTime = null;

		asap = true;
		estimated = false;
		rateable = false;
		localRideOver = false;
		gpsAvailable = false;
		canMessageDriver = false;
		hasBeenRedispatched = false;
		hasHadRapidMeter = false;
		providerCanceled = false;
		driverAvailable = true;
		hasBeenRated = false;
		bouncePayment = false;

		this.paymentMethod = null;
		this.locationPickup = null;
		this.locationDropoff = null;
		sendReceiptToConcur = null;

		latitude = 0.0;
		longitude = 0.0;
		feeAmount = 0D;
		magicCredits = 0D;

		rating = 0;
		refreshRate = 0;
		providerId =0;
		id = 0;
		userGpsLocationRate = DEFAULT_USER_GPS_LOCATION_RATE;

		breadCrumbs = new ArrayList<BreadCrumbMarker>();
		publicAddresses = new ArrayList<Address>();
		userAddresses = new ArrayList<Address>();
		pastLocations = new ArrayList<Address>();
		dropOffLocations = new ArrayList<Address>();

		statusMessages = new ArrayList<String>();

	}

	public Ride(){
		init();
	}

	/**
	 * init runs first, so any field the JSON leaves out keeps its default. update is called
	 * without saving.
	 */
	public Ride(JSONObject json) throws JSONException {
		init();
		update(json);
	}

	/**
	 * When the app name is known, the title is the vehicle number, a space and the driver name,
	 * which can fall back to an "unknown" attribute. Otherwise it is the current provider's
	 * taxi-or-car title followed by " #" and the vehicle number: vehicle "42" gives the title plus
	 * " #42", and an empty vehicle gives the title alone. This branch needs AppState to hold a
	 * provider.
	 */
	public String getTitle() {
		String title = "";

		if (AppProperties.getInstance().isAppNameKnown()) {
			title = getVehicleNumber() + " " + getDriverName();
		} else {
			Provider currentProvider = AppState.getInstance().getProvider();
			String vehicleString = getVehicleNumber();
			vehicleString = (vehicleString.length() > 0) ? " #" + this.vehicleNumber : "";
			title = currentProvider.getTaxiCarTitleCase() + vehicleString;
		}

		return "" + title;
	}

	/**
	 * The phone prefix is the driver's phone, or the provider's when the driver has none. A
	 * distance of "unknown" gives fixed text. Otherwise, when the app name is known, the distance
	 * is formatted with one argument. When it is not known, a non-empty eta is returned alone with
	 * no phone, and otherwise distance and distance time are passed as two arguments.
	 */
	public String getSubTitle() {
		String subTitle = "";
		String phone = "";

		if (hasDriverPhoneNumber()) {
			phone = getDriverPhone() + " ";
		} else {
			phone = AppState.getInstance().getProvider().getPhoneNumber() + " ";
		}

		if (this.distanceFromPickup.equalsIgnoreCase("unknown")) {
			subTitle = "" + phone + "On it's way";
		} else if (AppProperties.getInstance().isAppNameKnown()) {
			try {
				// Float.valueOf is called once only as a check. For example, "1.5" passes and is
				// formatted as a float, while "near" throws NumberFormatException and is shown
				// through rideSubtitleFormat2 as raw text.
				Float.valueOf(this.distanceFromPickup);
				subTitle = "" + phone + String.format((String) AppProperties.getInstance().getAttribute("rideSubtitleFormat"),
						(Float.valueOf(this.distanceFromPickup).floatValue()));
			} catch (NumberFormatException e) {
				subTitle = "" + phone + String.format((String) AppProperties.getInstance().getAttribute("rideSubtitleFormat2"),
						this.distanceFromPickup);
			}

		} else {
			if (this.eta != null && !this.eta.equals(""))
				subTitle = this.eta;
			else {
				try {
					Float.valueOf(this.distanceFromPickup);
					subTitle = "" + phone + String.format((String) AppProperties.getInstance().getAttribute("rideSubtitleFormat"),
							(Float.valueOf(this.distanceFromPickup).floatValue()), this.distanceFromPickupTime);
				} catch (NumberFormatException e) {
					subTitle = "" + phone + String.format((String) AppProperties.getInstance().getAttribute("rideSubtitleFormat2"),
							this.distanceFromPickup, this.distanceFromPickupTime);
				}
			}

		}

		return "" + subTitle;

	}

	/**
	 * Resource-based subtitle. A distance of "unknown" gives the on-its-way string, and a
	 * non-empty eta is returned as is. Otherwise positionTime is parsed with yyyy/MM/dd HH:mm:ss
	 * and shown as a clock time: 14:05:00 becomes "2:05 PM" in North America and "14:05"
	 * elsewhere.
	 */
	public String getSubTitle(Context context) {

		Resources resources = context.getResources();
		String subTitle = "";

		if (this.distanceFromPickup.equalsIgnoreCase("unknown")) {
			subTitle = resources.getString(R.string.ride_subtitle_on_its_way);
		} else if (this.eta != null && !this.eta.equals("")) {
			subTitle = this.eta;
		} else {
			String timeString = "";
			try {

				SimpleDateFormat origin_sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

				Date myDate = origin_sdf.parse(getPositionTime());

				if (AppProperties.isNorthAmerica()) {
					SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
					timeString = sdf.format(myDate);
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					timeString = sdf.format(myDate);
				}

				// The distance is parsed after the time, so a non-numeric distance still reaches
				// the fallback with the formatted time in place. If the time parse itself failed,
				// timeString stays "" in the fallback.
				float distancefloat = Float.valueOf(this.distanceFromPickup);
				subTitle = String.format(resources.getString(R.string.ride_sub_title_format), distancefloat, timeString);
			} catch (Exception e) {
				subTitle = String.format(resources.getString(R.string.ride_sub_title_format2), this.distanceFromPickup, timeString);
			}
		}

		return subTitle;
	}

	/**
	 * Never saves; callers that need persistence use the two-argument form with true.
	 */
	@Override
	public void update(JSONObject json) throws JSONException {
		update(json, false);
	}

	/**
	 * Every key is applied only when present, so a partial payload leaves the other fields as they
	 * were. save runs only after updateRide has also been applied, so the stored state includes
	 * the nested values.
	 */
	@Override
	public void update(JSONObject json, boolean shouldSave) throws JSONException {

		if (json.has("cancellation_message"))
			cancellationMessage = json.getString("cancellation_message");

		if (json.has("cancellation_state"))
			cancellationState = json.getString("cancellation_state");

		if (json.has("dispatched_time"))
			dispatchTime = json.getString("dispatched_time");

		if (json.has("distance_from_pickup")) {
			distanceFromPickup = json.getString("distance_from_pickup");
		}

		// The server may send the text "null" here. It is rewritten to "unknown", which both
		// getSubTitle variants test for.
		if (this.distanceFromPickup != null && this.distanceFromPickup.equals("null"))
			this.distanceFromPickup = "unknown";

		if (json.has("distance_from_pickup_time")) {
			distanceFromPickupTime = json.getString("distance_from_pickup_time");
		}

		// optDouble gives NaN for a value that is not numeric, rather than throwing as the get*
		// calls elsewhere in this method do.
		if (json.has(latitudeKey)) {
			this.latitude = json.optDouble(this.latitudeKey);
		}

		if (json.has(longitudeKey)) {
			this.longitude = json.optDouble(this.longitudeKey);
		}

		// Replaces the pickup with a new Address. A nested ride object's "pickup" may later merge
		// into it, and its "from" may replace it again.
		if (json.has("address")) {
			JSONObject address = json.getJSONObject("address");
			locationPickup = new Address(address);
		}

		if (json.has("payment_method")) {
			JSONObject paymentMethodJsonObject = json.getJSONObject("payment_method");
			paymentMethod = new PaymentMethod(paymentMethodJsonObject);
		}

		// getBoolean throws JSONException for a value that is neither a boolean nor the text
		// "true" or "false". That exception stops the rest of update, including updateRide and
		// save.
		if (json.has("asap")) {
			asap = json.getBoolean("asap");
		}

		if (json.has("eta"))
			eta = json.getString("eta");

		if (json.has("estimateString")) {
			estimateString = json.getString("estimateString");
		}

		if (json.has("specialInstructions")) {
			specialInstructions = json.getString("specialInstructions");
		}

		if (json.has("jobIdText")) {
			jobIdText = json.getString("jobIdText");
		}

		if (json.has("cash_string")) {
			cashString = json.getString("cash_string");
		}

		if (json.has("fee_string")) {
			feeString = json.getString("fee_string");
		}

		if (json.has("show_driver_instructions"))
			canShowSpecialInstructions = json.getBoolean("show_driver_instructions");
		if (json.has(refreshRateKey))
			refreshRate = json.getInt(refreshRateKey);
		if (json.has(bouncePaymentKey))
			bouncePayment = json.optBoolean(bouncePaymentKey);
		if (json.has(bouncePaymentStatusKey))
			bouncePaymentStatus = json.getString(bouncePaymentStatusKey);
		if (json.has(bouncePaymentMessageKey))
			bouncePaymentMessage = json.getString(bouncePaymentMessageKey);
		if (json.has(userGpsLocationRateKey))
			userGpsLocationRate = json.getInt(userGpsLocationRateKey);

		// canSendMDTMessage comes from the "permitted" flag inside message_driver and is one of
		// the three conditions of driverMessagable.
		if (json.has("message_driver")) {
			JSONObject messagingJsonObject = json.getJSONObject("message_driver");
			if (messagingJsonObject.has("permitted"))
				canSendMDTMessage = messagingJsonObject.getBoolean("permitted");
		}

		// A breadcrumb is added only for top-level coordinates; coordinates inside the position
		// object reach latitude and longitude but add no marker. The marker takes longitude first,
		// and it carries the distance as it stands here, before updateRide can overwrite that
		// distance from the position object.
		if (json.has(latitudeKey) && json.has(longitudeKey)) {
			double lat = json.optDouble(latitudeKey);
			double lon = json.optDouble(longitudeKey);
			/*
			 * If both a lat/lon were in the results, push it into the bread crumbs array of markers.
			 */
			BreadCrumbMarker burst = new BreadCrumbMarker(lon, lat);
			burst.setDistanceToPickup(this.distanceFromPickup);

			// Sorting first makes the last element the highest under BreadCrumbMarker's ordering.
			// The new marker is checked for equality against that element only.
			sortBreadcrumbs();

			if (breadCrumbs.size() > 0) {
				BreadCrumbMarker lastMarker = breadCrumbs.get(breadCrumbs.size() - 1);

				if (!lastMarker.equals(burst)) {
					breadCrumbs.add(burst);
				}
			} else {
				breadCrumbs.add(burst);
			}

			// A single removal is enough because at most one marker is added per call.
			if (breadCrumbs.size() > MAX_BREAD_CRUMBS) {
				breadCrumbs.remove(0);
			}
		}

		// The alert belongs to AppState, not to this ride. On first use it is created and loaded
		// from storage, and each later payload only updates it.
		if (json.has("mobile_ride_alert")) {
			AppState appState = AppState.getInstance();
			if (appState.mobileRideAlert == null) {
				appState.mobileRideAlert = new MobileRideAlert();
				appState.mobileRideAlert.load();
			}
			JSONObject mobileRideAlertJSONObject = json.getJSONObject("mobile_ride_alert");
			appState.mobileRideAlert.update(mobileRideAlertJSONObject);
		}

		// updateRide runs after the top-level keys, so where both set the same field its nested
		// value wins; eta, payment_method, refresh_rate and the distance are examples.
		updateRide(json);

		if (shouldSave)
			save();
	}

	/*
	 * Objects sent from the server with Ride Id.
	 */
	public void updateRide(JSONObject json) throws JSONException {
		// Ride Events
		JSONObject jsonRideEvent = json.optJSONObject(rideEventsKey);

		// Only flags whose keys are present change, so a flag that is true stays true until a
		// later event sets it false or init runs.
		if (jsonRideEvent != null) {
			if (jsonRideEvent.has(rideRedispatchedKey)) {
				hasBeenRedispatched = jsonRideEvent.optBoolean(rideRedispatchedKey);
			}

			if (jsonRideEvent.has(rapidMeteredKey)) {
				hasHadRapidMeter = jsonRideEvent.optBoolean(rapidMeteredKey);
			}

			if (jsonRideEvent.has(providerCanceledKey)) {
				providerCanceled = jsonRideEvent.optBoolean(providerCanceledKey);
			}

			if (jsonRideEvent.has(driverAvailableKey)) {
				driverAvailable = jsonRideEvent.getBoolean(driverAvailableKey);
			}

			if (jsonRideEvent.has(driverNotAvailableMessageKey)) {
				driverNotAvailableMessage = jsonRideEvent.getString(driverNotAvailableMessageKey);
			}

			if (jsonRideEvent.has(likelyDifferentPickupMessageKey)) {
				likelyDifferentMessagePickupMessage = jsonRideEvent.optString(likelyDifferentPickupMessageKey);
			}
		}

		// Position
		JSONObject jsonPosition = json.optJSONObject(positionKey);

		// The distance read here does not go through the "null"-to-"unknown" rewrite that update
		// applies to the top-level value.
		if (jsonPosition != null) {
			if (jsonPosition.has(distanceFromPickupKey)) {
				distanceFromPickup = jsonPosition.optString(distanceFromPickupKey);
			}

			if (jsonPosition.has(positionTimeKey)) {
				positionTime = jsonPosition.optString(positionTimeKey);
			}

			if (jsonPosition.has(latitudeKey)) {
				latitude = jsonPosition.optDouble(latitudeKey);
			}

			if (jsonPosition.has(longitudeKey)) {
				longitude = jsonPosition.optDouble(longitudeKey);
			}
		}

		// document_fee becomes feeAmount, which getData saves and setData restores as a Double.
		if (json.has(documentFeeKey))
			feeAmount = json.optDouble(documentFeeKey);

		if (json.has("ride")) {
			JSONObject jsonRide = json.getJSONObject("ride");
			
			// The favorite flag is written to the provider held by the shared AppState and is
			// skipped when there is none.
			if(jsonRide.has(favoriteProviderKey)){
				AppState appState = AppState.getInstance();
				Provider provider = appState.getProvider();
				if(provider!=null)
					provider.setFavorite(jsonRide.getBoolean(favoriteProviderKey));
			}
			
			if (jsonRide.has("payment_method")) {
				JSONObject paymentMethodJsonObject = jsonRide.getJSONObject("payment_method");
				paymentMethod = new PaymentMethod(paymentMethodJsonObject);
			}

			if (jsonRide.has(providerRideIdKey)) {
				providerRideId = jsonRide.optString(providerRideIdKey);
			}

			if (jsonRide.has(fleetNameKey)) {
				fleetName = jsonRide.optString(fleetNameKey);
			}

			if (jsonRide.has(mapIconKey)) {
				mapIcon = jsonRide.optString(mapIconKey);
			}

			if (jsonRide.has(priorityMessageKey)) {
				priorityMessage = jsonRide.optString(priorityMessageKey);
			}

			if (jsonRide.has(providerPhoneNumberKey)) {
				providerPhoneNumber = jsonRide.optString(providerPhoneNumberKey);
			}

			if (jsonRide.has(priorityStatusKey)) {
				priorityStatus = jsonRide.optString(priorityStatusKey);
			}

			if (jsonRide.has(localPickupTimeKey)) {
				localPickupTime = jsonRide.optString(localPickupTimeKey);
			}

			if (jsonRide.has(rideStatusCodeKey)) {
				rideStatusCode = jsonRide.optString(rideStatusCodeKey);
			}

			if (jsonRide.has(statusKey)) {
				status = jsonRide.optString(statusKey);
			}

			if (jsonRide.has(providerRideIdKey)) {
				providerRideId = jsonRide.optString(providerRideIdKey);
			}

			if (jsonRide.has(refreshRateKey)) {
				refreshRate = jsonRide.optInt(refreshRateKey);
			}

			if (jsonRide.has(driverNameKey)) {
				driverName = jsonRide.optString(driverNameKey);
			}
			if (jsonRide.has(shouldSetTipKey))
				mShouldSetTip = jsonRide.getBoolean(shouldSetTipKey);

			// tracker object
			EasyTracker tracker = EasyTracker.getInstance(TaxiMagicApplication.getAppContext());

			// The id is read twice: as text into rideId, and through optInt, which yields 0 when
			// the value is not an integer. An analytics event records which case occurred. "id":
			// 57 gives "57" and 57, which is logged as found. "id": "abc" gives id 0, which is
			// logged as invalid. A missing key is logged as no_ride_id_in_json.
			if (jsonRide.has(idKey)) {
				rideId = jsonRide.getString(idKey);
				id = jsonRide.optInt(idKey);

				if (Utils.isBlank(rideId)) {
					tracker.send(MapBuilder.createEvent("server_action", "update_ride", "blank_ride_id_in_json", null).build());
				} else if (id <= 0) {
					tracker.send(MapBuilder.createEvent("server_action", "update_ride", "invalid_ride_id_in_json", null).build());
				} else { // rideId not blank and id a positive number
					tracker.send(MapBuilder.createEvent("server_action", "update_ride", "ride_id_found_in_json", null).build());
				}
			} else {
				// log that no idKey found in JSON
				tracker.send(MapBuilder.createEvent("server_action", "update_ride", "no_ride_id_in_json", null).build());
			}
			if (jsonRide.has("confirmation_number")) {
				confirmationNumber = jsonRide.getString("confirmation_number");
			}
			// The same "status" value was already copied into status above, so after this both
			// status and rideStatus hold it.
			if (jsonRide.has("status")) {
				rideStatus = jsonRide.getString("status");
			}
			if (jsonRide.has("vehicle_number")) {
				vehicleNumber = jsonRide.getString("vehicle_number");
			}
			if (jsonRide.has(etaKey)) {
				eta = jsonRide.getString(etaKey);
			}
			if (jsonRide.has("driver_phone")) {
				driverPhone = jsonRide.getString("driver_phone");
			}
			if (jsonRide.has("car_model")) {
				carModel = jsonRide.getString("car_model");
			}
			if (jsonRide.has(rateableKey)) {
				rateable = jsonRide.optBoolean(rateableKey);
			}
			if (jsonRide.has(ratingKey)) {
				rating = jsonRide.optInt(ratingKey);
			}
			// An address inside "pickup" or "dropoff" merges into the existing Address through
			// update, or into a new Address(true) when the field is null.
			if (jsonRide.has("pickup")) {
				JSONObject pickup = jsonRide.optJSONObject("pickup");
				if (pickup != null) {
					JSONObject address = pickup.optJSONObject("address");
					if (address != null) {
						if (locationPickup == null)
							locationPickup = new Address(true);
						locationPickup.update(address);
					}
				}
			}
			if (jsonRide.has("dropoff")) {
				JSONObject dropoff = jsonRide.optJSONObject("dropoff");
				if (dropoff != null) {
					JSONObject address = dropoff.optJSONObject("address");
					if (address != null) {
						if (locationDropoff == null)
							locationDropoff = new Address(true);
						locationDropoff.update(address);
					}
				}
			}

			if (jsonRide.has(priceKey)) {
				price = jsonRide.getString(priceKey);
			}

			if (jsonRide.has(gpsAvailableKey)) {
				gpsAvailable = jsonRide.optBoolean(gpsAvailableKey);
			}

			if (jsonRide.has(canCallDriverKey)) {
				canCallDriver = jsonRide.optBoolean(canCallDriverKey);
			}

			if (jsonRide.has(callDriverKey)) {
				callDriverPhone = jsonRide.optString(callDriverKey);
			}
			
			if (jsonRide.has(driverPhotoAvailableKey)) {
				driverPhotoAvailable = jsonRide.optBoolean(driverPhotoAvailableKey);
			}
			
			if (jsonRide.has(driverPhotoLinkKey)) {
				driverPhotoLink = jsonRide.optString(driverPhotoLinkKey);
			}

			if (jsonRide.has(canMessageDriverKey)) {
				canMessageDriver = jsonRide.optBoolean(canMessageDriverKey);
			}

			// "from" and "to" replace the address objects outright. When a payload carries both
			// "pickup" and "from", the "from" value is the one kept.
			if (jsonRide.has(fromKey)) {
				locationPickup = new Address(jsonRide.getJSONObject(fromKey));
			}

			if (jsonRide.has(toKey)) {
				locationDropoff = new Address(jsonRide.getJSONObject(toKey));
			}

			// The provider receives both the whole payload and the nested ride object. Unlike the
			// favorite check above, this assumes AppState holds a provider.
			AppState appState = AppState.getInstance();
			appState.getProvider().update(json);
			appState.getProvider().update(jsonRide);
		}
		// Esignature
		if (json.has("esignature")) {
			JSONObject esignature = json.getJSONObject("esignature");

			if (esignature.has("formatted_amount")) {
				paymentAmount = esignature.getString("formatted_amount");
			}
			if (esignature.has("confirmation_number")) {
				paymentConfirmationNumber = esignature.getString("confirmation_number");
			}
		}

		// The list is cleared on every call, so a payload without status_messages leaves the
		// shared list empty.
		statusMessages.clear();
		if (json.has("status_messages")) {
			JSONArray statusMessagesArray = json.getJSONArray("status_messages");
			for (int x = 0; x < statusMessagesArray.length(); x++) {
				String message = statusMessagesArray.getString(x);
				statusMessages.add(message);
			}
		}

		// Stored as magicCredits. getTotalCredits does not use it and sums the charges list
		// instead.
		if (json.has("total_credits")) {
			magicCredits = json.optDouble("total_credits");
		}
	}

	public String getRideId() {
		return Utils.normalize(rideId);
	}

	/**
	 * Returns the shared static list itself, so the caller sees every later clear and refill made
	 * by any ride.
	 */
	public ArrayList<String> getStatusMessages() {
		return statusMessages;
	}

	public PaymentMethod getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(PaymentMethod paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getCashString() {
		return Utils.normalize(cashString);
	}

	public String getFeeString() {
		return Utils.normalize(feeString);
	}

	public void setEstimateAmount(String estimateStr) {
		// Only this setter updates estimated: "12.00" makes it true and "" makes it false.
		// setEstimateString and the estimateString key in update leave the flag as it was.
		estimateString = Utils.normalize(estimateStr);
		estimated = (estimateString.length() > 0);
	}

	public void setEstimateString(String estimateString) {
		this.estimateString = estimateString;
	}

	public String getEstimateString() {
		return Utils.normalize(estimateString);
	}

	public boolean isEstimated() {
		return estimated;
	}

	public void setASAP(boolean value) {
		asap = value;
	}

	public boolean isASAP() {
		return asap;
	}

	public void setRateable(boolean value) {
		rateable = value;
	}

	public boolean isRateable() {
		return rateable;
	}

	public boolean isDriverAvailable() {
		return driverAvailable;
	}

	public String getDriverNotAvailableMessage() {
		return Utils.normalize(driverNotAvailableMessage);
	}

	public void setRating(int value) {
		rating = value;
	}

	public int getRating() {
		return rating;
	}

	/**
	 * Depends only on the numeric rating; the separate hasBeenRated flag is neither read nor set
	 * here.
	 */
	public boolean isRated() {
		return rating != 0;
	}

	public String getRideStatus() {
		return Utils.normalize(rideStatus);
	}

	public void setRideStatus(String status) {
		rideStatus = status;
	}

	public void setDriverPhone(String phone) {
		driverPhone = phone;
	}

	public int getRefreshRate() {
		return refreshRate;
	}

	public void setRefreshRate(int rate) {
		refreshRate = rate;
	}

	public String getDriverPhone() {
		return Utils.normalize(driverPhone);
	}

	public boolean hasDriverPhoneNumber() {
		return getDriverPhone().length() > 0;
	}

	public String getDriverName() {
		// The fallback is written back into the field. After one call, driverName holds the
		// unknown text, which getData then saves like a real name.
		driverName = Utils.normalize(driverName);
		if (driverName.length() == 0) {
			driverName = (String) AppProperties.getInstance().getAttribute("unknownKey");
		}

		driverName = Utils.normalize(driverName);
		return driverName;
	}

	public String getDistanceFromPickup() {
		return Utils.normalize(distanceFromPickup);
	}

	public String getDistanceFromPickupTime() {
		return Utils.normalize(distanceFromPickupTime);
	}

	public Calendar getCreatingTime() {
		// Returns the live Calendar, so a caller that changes it also changes the ride's stored
		// creation time.
		return creationTime;
	}

	public void setCreationTime() {
		creationTime = Calendar.getInstance();
	}

	public Calendar getPickupTime() {
		// Built once and cached. A localPickupTime that arrives after the first call is not
		// applied until pickupTime becomes null again, for example through setData with no stored
		// pickup time.
		if (this.pickupTime == null) {
			this.pickupTime = Calendar.getInstance();

			if (localPickupTime != null && !localPickupTime.equals("")) {

				SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				Date date;
				try {
					date = sdfSource.parse(localPickupTime);
					this.pickupTime.setTime(date);
				} catch (ParseException pe) {
					pe.printStackTrace();
					TM3Log.e(this.getClass().getSimpleName(), String.format("Failed to parse date string [%s] with format [%s]", localPickupTime, "yyyy/MM/dd HH:mm:ss"));
					// the pickup time stays at the current time since the date could not be parsed
				}
			}

		}
		return this.pickupTime;
	}

	public void setPickupTime(Calendar pickupTime_) {
		pickupTime = pickupTime_;
	}

	public void setPickupTime(long millis) {
		// Goes through getPickupTime, so a null pickup time is first built, possibly from
		// localPickupTime, and its millis are then overwritten.
		getPickupTime().setTimeInMillis(millis);
	}

	public String getPaymentAmount() {
		return Utils.normalize(paymentAmount);
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getPaymentConfirmationNumber() {
		return Utils.normalize(paymentConfirmationNumber);
	}

	public void setPaymentConfirmationNumber(String paymentConfirmationNumber) {
		this.paymentConfirmationNumber = paymentConfirmationNumber;
	}

	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public String getConfirmationNumber() {
		return Utils.normalize(confirmationNumber);
	}

	public void setDispatchTime(String dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	public String getDispatchTime() {
		return Utils.normalize(dispatchTime);
	}

	public String getCarModel() {
		return Utils.normalize(carModel);
	}

	public String getVehicleNumber() {
		return Utils.normalize(vehicleNumber);
	}

	public String getEta() {
		return Utils.normalize(eta);
	}

	public String getSpecialInstructions() {
		return Utils.normalize(specialInstructions);
	}

	public Boolean getCanShowSpecialInstructions() {
		return this.canShowSpecialInstructions;
	}

	public boolean dispatched() {
		// Both "" (the init value) and the text "null" mean not yet dispatched.
		return !this.dispatchTime.equals("") && !this.dispatchTime.equals("null"); // the server may send the string "null"
	}

	public boolean booked() {
		// booked compares case-sensitively, whereas canceled ignores case.
		return this.rideStatus.equals(statusBooked);
	}

	public boolean canceled() {
		return this.rideStatus.equalsIgnoreCase(statusCanceled);
	}

	/**
	 * Returned without Utils.normalize, unlike most string getters here.
	 */
	public String getCallDriverPhone() {
		return callDriverPhone;
	}

	/**
	 * This is the raw flag from message_driver; driverMessagable also requires the ride to be
	 * dispatched and booked.
	 */
	public boolean getCanSendMDTMessage() {
		return this.canSendMDTMessage;
	}

	public boolean driverMessagable() {
		return (this.canSendMDTMessage && this.dispatched() && this.booked());
	}

	public boolean shouldAutoRefresh() {
		// Polling is on only when the server gave a positive refresh_rate and rideStatus is not
		// canceled in any letter case; a rate of 0 disables it.
		return ((this.refreshRate > 0) && (!this.rideStatus.equalsIgnoreCase(statusCanceled)));
	}

	public String getJobIdText() {
		return Utils.normalize(jobIdText);
	}

	public boolean isGpsAvailable() {
		// Derived from the car coordinates, whereas getGpsIsAvailable returns the server's
		// gps_available flag. The two can disagree.
		return (!Utils.isNullOrZero(this.latitude) && !Utils.isNullOrZero(this.longitude));
	}

	public void setGpsIsAvailable(boolean enabled) {
		gpsAvailable = enabled;
	}

	public boolean getGpsIsAvailable() {
		return gpsAvailable;
	}

	public double getCarLatitude() {
		return latitude;
	}

	public double getCarLongitude() {
		return longitude;
	}

	/*
	 * reset
	 */
	public void reset() {
		// init nulls the payment method and both addresses, so the save that follows takes save's
		// delete branches and removes their stored copies as well as storing the cleared ride.
		init();
		save();

		if (locationPickup != null)
			locationPickup.reset();
		if (locationDropoff != null)
			locationDropoff.reset();
		// Empties the list that init has just created. Unlike clearBreadcrumbs, it does not reset
		// BreadCrumbMarker's count.
		this.breadCrumbs.removeAll(breadCrumbs);
	}

	private void setDefaults() {
		// Called by getData before the trim calls and at the end of setData, where the casts can
		// leave null for keys missing from stored data.
		rideId = Utils.normalize(rideId);
		vehicleNumber = Utils.normalize(vehicleNumber);
		carModel = Utils.normalize(carModel);
		driverName = Utils.normalize(driverName);
		driverPhone = Utils.normalize(driverPhone);
		eta = Utils.normalize(eta);
		confirmationNumber = Utils.normalize(confirmationNumber);
		dispatchTime = Utils.normalize(dispatchTime);
		distanceFromPickup = Utils.normalize(distanceFromPickup);
		distanceFromPickupTime = Utils.normalize(distanceFromPickupTime);
		rideStatus = Utils.normalize(rideStatus);
		paymentConfirmationNumber = Utils.normalize(paymentConfirmationNumber);
		paymentAmount = Utils.normalize(paymentAmount);
		estimateString = Utils.normalize(estimateString);
		specialInstructions = Utils.normalize(specialInstructions);
		jobIdText = Utils.normalize(jobIdText);
		price = Utils.normalize(price);
		cancellationState = Utils.normalize(cancellationState);
		cancellationMessage = Utils.normalize(cancellationMessage);
		airlineInformation = Utils.normalize(airlineInformation);
		flightInformation = Utils.normalize(flightInformation);
		providerRideId = Utils.normalize(providerRideId);
		fleetName = Utils.normalize(fleetName);
		mapIcon = Utils.normalize(mapIcon);
		priorityMessage = Utils.normalize(priorityMessage);
		providerPhoneNumber = Utils.normalize(providerPhoneNumber);
		priorityStatus = Utils.normalize(priorityStatus);
		localPickupTime = Utils.normalize(localPickupTime);
		rideStatusCode = Utils.normalize(rideStatusCode);
		status = Utils.normalize(status);
		positionTime = Utils.normalize(positionTime);
	}

	// Serializable
	@Override
	public Serializable getData() {
		// Holds strings, autoboxed numbers and booleans, and Calendars. Addresses, the payment
		// method and breadcrumbs are not in the table; save stores the first two separately.
		Hashtable<String, Object> ht = new Hashtable<String, Object>();

		// Runs first so that every trim below works on a normalized string.
		setDefaults();

		ht.put(rideIdKey, rideId.trim());
		ht.put(vehicleNumberKey, vehicleNumber.trim());
		ht.put(carModelKey, carModel.trim());
		ht.put(driverNameKey, driverName.trim());
		ht.put(driverPhoneKey, driverPhone.trim());
		ht.put(etaKey, eta.trim());
		ht.put(confirmationNumberKey, confirmationNumber.trim());
		ht.put(dispatchedTimeKey, dispatchTime.trim());
		ht.put(distanceFromPickupKey, distanceFromPickup.trim());
		ht.put(distanceFromPickupTimeKey, distanceFromPickupTime.trim());
		ht.put(rideStatusKey, rideStatus.trim());
		ht.put(paymentConfirmationNumberKey, paymentConfirmationNumber.trim());
		ht.put(paymentAmountKey, paymentAmount.trim());
		ht.put(estimateStringKey, estimateString.trim());
		ht.put(specialInstructionsKey, specialInstructions.trim());
		ht.put(canShowSpecialInstructionsKey, canShowSpecialInstructions);
		ht.put(canSendMDTMessageKey, canSendMDTMessage);
		ht.put(localRideOverKey, localRideOver);
		ht.put(gpsAvailableKey, gpsAvailable);
		ht.put(canCallDriverKey, canCallDriver);
		ht.put(canMessageDriverKey, canMessageDriver);
		ht.put(jobIdTextKey, jobIdText.trim());
		ht.put(refreshRateKey, refreshRate);
		ht.put(creationTimeKey, creationTime);
		// pickupTime is left out when null. setData then reads null and getPickupTime rebuilds it
		// from localPickupTime.
		if (pickupTime != null)
			ht.put(pickupTimeKey, pickupTime);
		ht.put(asapKey, asap);
		ht.put(latitudeKey, latitude);
		ht.put(longitudeKey, longitude);
		ht.put(rateableKey, rateable);
		ht.put(ratingKey, rating);
		ht.put(priceKey, price);
		ht.put(cancellationStateKey, cancellationState);
		ht.put(cancellationMessageKey, cancellationMessage);
		ht.put(airlineInformationKey, airlineInformation);
		ht.put(flightInformationKey, flightInformation);
		ht.put(providerRideIdKey, providerRideId);
		ht.put(providerIdKey, providerId);
		ht.put(idKey, id);
		ht.put(fleetNameKey, fleetName);
		ht.put(mapIconKey, mapIcon);
		ht.put(priorityMessageKey, priorityMessage);
		ht.put(providerPhoneNumberKey, providerPhoneNumber);
		ht.put(priorityStatusKey, priorityStatus);
		ht.put(localPickupTimeKey, localPickupTime);
		ht.put(rideStatusCodeKey,rideStatusCode);
		ht.put(statusKey,status);
		ht.put(positionTimeKey, positionTime);
		ht.put(documentFeeKey, feeAmount);
		ht.put(rideRedispatchedKey, hasBeenRedispatched);
		ht.put(providerCanceledKey, providerCanceled);
		ht.put(rapidMeteredKey, hasHadRapidMeter);
		ht.put(hasBeenRatedKey, hasBeenRated);
		return ht;
	}

	/**
	 * Restores the Ride object from a serialized hashtable
	 * 
	 * @param obj
	 *            Hashtable
	 */
	@Override
	public void setData(Serializable obj) {
		// Values are cast to the types getData wrote. Boolean and number fields are checked with
		// instanceof and fall back to false or 0, so a missing asap is restored as false even
		// though init starts it true.
		Hashtable<?, ?> ht = (Hashtable<?, ?>) obj;

		this.rideId = (String) ht.get(rideIdKey);
		this.vehicleNumber = (String) ht.get(vehicleNumberKey);
		this.carModel = (String) ht.get(carModelKey);
		this.driverName = (String) ht.get(driverNameKey);
		this.driverPhone = (String) ht.get(driverPhoneKey);
		this.eta = (String) ht.get(etaKey);
		this.confirmationNumber = (String) ht.get(confirmationNumberKey);
		this.dispatchTime = (String) ht.get(dispatchedTimeKey);
		this.distanceFromPickup = (String) ht.get(distanceFromPickupKey);
		this.distanceFromPickupTime = (String) ht.get(distanceFromPickupTimeKey);
		this.rideStatus = (String) ht.get(rideStatusKey);
		this.paymentConfirmationNumber = (String) ht.get(paymentConfirmationNumberKey);
		this.paymentAmount = (String) ht.get(paymentAmountKey);
		this.estimateString = (String) ht.get(estimateStringKey);
		this.specialInstructions = (String) ht.get(specialInstructionsKey);

		Object showSpecialInstructionObj = ht.get(canShowSpecialInstructionsKey);
		if (showSpecialInstructionObj != null && showSpecialInstructionObj instanceof Boolean) {
			this.canShowSpecialInstructions = (Boolean) showSpecialInstructionObj;
		} else {
			this.canShowSpecialInstructions = false;
		}
		Object canSendMDTMessageObj = ht.get(canSendMDTMessageKey);
		if (canSendMDTMessageObj != null && canSendMDTMessageObj instanceof Boolean) {
			this.canSendMDTMessage = (Boolean) canSendMDTMessageObj;
		} else {
			this.canSendMDTMessage = false;
		}

		Object localRideOverObj = ht.get(localRideOverKey);
		if (localRideOverObj != null && localRideOverObj instanceof Boolean) {
			this.localRideOver = (Boolean) localRideOverObj;
		} else {
			this.localRideOver = false;
		}

		this.jobIdText = (String) ht.get(jobIdTextKey);

		Object creationTimeObj = ht.get(creationTimeKey);
		if (creationTimeObj != null && creationTimeObj.getClass() == Date.class) {
			// older data stored a Date, convert it to a Calendar
			this.creationTime = Calendar.getInstance();
			this.creationTime.setTime((Date) creationTimeObj);
		} else {
			this.creationTime = (Calendar) creationTimeObj;
		}

		// convert date to calendar here if need be like above
		Object pickupTimeObj = ht.get(pickupTimeKey);

		// Same Date-to-Calendar conversion as for creationTime; a missing entry leaves pickupTime
		// null, so it is built again on demand.
		if (pickupTimeObj != null && pickupTimeObj.getClass() == Date.class) {
			this.pickupTime = Calendar.getInstance();
			this.pickupTime.setTime((Date) pickupTimeObj);
		} else {
			this.pickupTime = (Calendar) pickupTimeObj;
		}

		Object asapObj = ht.get(asapKey);
		if (asapObj != null && asapObj instanceof Boolean) {
			this.asap = (Boolean) asapObj;
		} else {
			this.asap = false;
		}

		Object rateableObj = ht.get(rateableKey);
		if (rateableObj != null && rateableObj instanceof Boolean) {
			this.rateable = (Boolean) rateableObj;
		} else {
			this.rateable = false;
		}

		Object ratingObj = ht.get(ratingKey);
		if (ratingObj != null && ratingObj instanceof Integer) {
			this.rating = (Integer) ratingObj;
		} else {
			this.rating = 0;
		}

		Integer refreshRateObj = (Integer) ht.get(refreshRateKey);

		if (refreshRateObj != null) {
			this.refreshRate = refreshRateObj.intValue();
		} else {
			this.refreshRate = 0;
		}

		Object latitudeObj = ht.get(latitudeKey);

		if (latitudeObj != null && latitudeObj instanceof Double) {
			this.latitude = (Double) latitudeObj;
		} else {
			this.latitude = 0;
		}

		Object longitudeObj = ht.get(longitudeKey);

		if (longitudeObj != null && longitudeObj instanceof Double) {
			this.longitude = (Double) longitudeObj;
		} else {
			this.longitude = 0;
		}

		Object feeObj = ht.get(documentFeeKey);

		if (feeObj != null && feeObj instanceof Double) {
			this.feeAmount = (Double) feeObj;
		} else {
			this.feeAmount = 0D;
		}

		this.price = (String) ht.get(priceKey);
		this.cancellationState = (String) ht.get(cancellationStateKey);
		this.cancellationMessage = (String) ht.get(cancellationMessageKey);
		this.airlineInformation = (String) ht.get(airlineInformationKey);
		this.flightInformation = (String) ht.get(flightInformationKey);
		this.providerRideId = (String) ht.get(providerRideIdKey);
		this.fleetName = (String) ht.get(fleetNameKey);
		this.mapIcon = (String) ht.get(mapIconKey);
		this.priorityMessage = (String) ht.get(priorityMessageKey);
		this.providerPhoneNumber = (String) ht.get(providerPhoneNumberKey);
		this.priorityStatus = (String) ht.get(priorityStatusKey);
		this.localPickupTime = (String) ht.get(localPickupTimeKey);
		this.rideStatusCode = (String) ht.get(rideStatusCodeKey);
		this.status = (String) ht.get(statusKey);
		this.positionTime = (String) ht.get(positionTimeKey);

		Object providerIdObj = ht.get(providerIdKey);
		if(providerIdObj != null && providerIdObj instanceof Integer){
			providerId = (Integer) providerIdObj; 
		}else{
			providerId = 0;
		}
		
		Object idObj = ht.get(idKey);
		if(idObj != null && idObj instanceof Integer){
			id = (Integer) idObj; 
		}else{
			id = 0;
		}

		Object asapObject = ht.get(asapKey);
		if (asapObject != null && asapObject instanceof Boolean) {
			asap = (Boolean) asapObject;
		} else {
			asap = false;
		}

		Object gpsAvObj = ht.get(gpsAvailableKey);
		if (gpsAvObj != null && gpsAvObj instanceof Boolean) {
			gpsAvailable = (Boolean) gpsAvObj;
		} else {
			gpsAvailable = false;
		}

		Object canCallDriverObj = ht.get(canCallDriverKey);
		if (canCallDriverObj != null && canCallDriverObj instanceof Boolean) {
			canCallDriver = (Boolean) canCallDriverObj;
		} else {
			canCallDriver = false;
		}

		Object canMessageDriverObj = ht.get(canMessageDriverKey);
		if (canMessageDriverObj != null && canMessageDriverObj instanceof Boolean) {
			canMessageDriver = (Boolean) canMessageDriverObj;
		} else {
			canMessageDriver = false;
		}

		Object hasBeenRedispatchedObj = ht.get(rideRedispatchedKey);
		if (hasBeenRedispatchedObj != null && hasBeenRedispatchedObj instanceof Boolean) {
			hasBeenRedispatched = (Boolean) hasBeenRedispatchedObj;
		} else {
			hasBeenRedispatched = false;
		}

		Object rapidMeteredObj = ht.get(rapidMeteredKey);
		if (rapidMeteredObj != null && rapidMeteredObj instanceof Boolean) {
			hasHadRapidMeter = (Boolean) rapidMeteredObj;
		} else {
			hasHadRapidMeter = false;
		}

		Object providerCanceledObj = ht.get(providerCanceledKey);
		if (providerCanceledObj != null && providerCanceledObj instanceof Boolean) {
			providerCanceled = (Boolean) providerCanceledObj;
		} else {
			providerCanceled = false;
		}
		
		Object hasBeenRatedObj = ht.get(hasBeenRatedKey);
		if (hasBeenRatedObj != null && hasBeenRatedObj instanceof Boolean) {
			hasBeenRated = (Boolean) hasBeenRatedObj;
		} else {
			hasBeenRated = false;
		}
		// Normalizes the strings that the direct casts above may have left null.
		setDefaults();
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	@Override
	public void save() {
		// The payment method is saved when present; when it is null, its stored copy is deleted.
		super.save();

		if (this.paymentMethod != null)
			this.paymentMethod.save();
		else
			new PaymentMethod().delete();

		// An address is saved only when both coordinates are non-zero. Otherwise its stored copy
		// is deleted and the field is nulled: a dropoff at latitude 47.6 and longitude 0 is
		// deleted and the field becomes null.
		if (locationDropoff != null && locationDropoff.getLatitude() != 0 && locationDropoff.getLongitude() != 0)
			locationDropoff.save();
		else {
			new Address(true).delete();
			locationDropoff = null;
		}

		if (locationPickup != null && locationPickup.getLatitude() != 0 && locationPickup.getLongitude() != 0)
			locationPickup.save();
		else {
			new Address(false).delete();
			locationPickup = null;
		}
	}

	@Override
	public void load() {
		super.load();

		// After load, paymentMethod is always a non-null object, even when nothing was stored for
		// it.
		this.paymentMethod = new PaymentMethod();
		this.paymentMethod.load();

		// In save and load, Address(true) is the dropoff record and Address(false) the pickup
		// record. Either one is discarded and deleted when either coordinate loads as zero,
		// matching the rule in save.
		locationDropoff = new Address(true);
		locationDropoff.load();
		if (locationDropoff.getLatitude() == 0 || locationDropoff.getLongitude() == 0) {
			locationDropoff.delete();
			locationDropoff = null;
		}

		locationPickup = new Address(false);
		locationPickup.load();
		if (locationPickup.getLatitude() == 0 || locationPickup.getLongitude() == 0) {
			locationPickup.delete();
			locationPickup = null;
		}
	}

	public void clearBreadcrumbs() {
		this.breadCrumbs.removeAll(breadCrumbs);
		// Also resets BreadCrumbMarker's static count, which reset does not do.
		BreadCrumbMarker.clearCount();
	}

	private void sortBreadcrumbs() {
		Collections.sort(breadCrumbs);
	}

	public ArrayList<BreadCrumbMarker> getBreadcrumbs() {
		// Sorts in place and returns the live list, so callers share and can change the ride's
		// breadcrumbs.
		Collections.sort(breadCrumbs);
		return breadCrumbs;
	}

	public String getPickupTimeDescription() {
		String pickupTimeStr = "";
		// Reads the field directly, so a null or past pickup time gives "Now". The month is
		// printed as MONTH + 1 because Calendar months start at 0, so index 2 prints as 3.
		// Calendar.HOUR 0 prints as "12", and minutes under 10 get a leading zero: 9:05 PM prints
		// "9:05 PM".
		pickupTimeStr = (pickupTime != null && Calendar.getInstance().getTimeInMillis() < pickupTime.getTimeInMillis()) ? "" + (pickupTime.get(Calendar.MONTH) + 1) + "-" + pickupTime.get(Calendar.DAY_OF_MONTH) + "-" + pickupTime.get(Calendar.YEAR)
				+ " " + (pickupTime.get(Calendar.HOUR) == 0 ? "12" : pickupTime.get(Calendar.HOUR)) + ":" + (pickupTime.get(Calendar.MINUTE) < 10 ? "0" + pickupTime.get(Calendar.MINUTE) : pickupTime.get(Calendar.MINUTE)) + " "
				+ (pickupTime.get(Calendar.AM_PM) == 0 ? "AM" : "PM") : "Now";
		return pickupTimeStr;
	}

	public String getSimplePickupTimeDescription() {
		Calendar now = Calendar.getInstance();
		String pickupTimeStr = "";
		// With the buffer, a pickup 8 minutes ahead still reads "Now", while one 15 minutes ahead
		// gets a day and time.
		if (AppProperties.getInstance().isAppNameKnown())
			now.add(Calendar.MINUTE, 10); // 10 minute buffer before "Now"

		if (pickupTime != null && now.getTimeInMillis() < pickupTime.getTimeInMillis()) {
			String day = "";
			Calendar today = Calendar.getInstance();

			// For any day other than today, "tomorrow" is detected by adding one day to today. Otherwise the
			// weekday name is used, where Calendar.DAY_OF_WEEK 1 is Sunday.
			if (today.get(Calendar.MONTH) == pickupTime.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == pickupTime.get(Calendar.DAY_OF_MONTH)) {
				day = "Today, ";
			} else
			{
				today.add(Calendar.DAY_OF_MONTH, 1);
				if (today.get(Calendar.DAY_OF_MONTH) == pickupTime.get(Calendar.DAY_OF_MONTH))
					day = "Tomorrow, ";
				else {
					switch (pickupTime.get(Calendar.DAY_OF_WEEK)) {
					case 1:
						day = "Sunday, ";
						break;
					case 2:
						day = "Monday, ";
						break;
					case 3:
						day = "Tuesday, ";
						break;
					case 4:
						day = "Wednesday, ";
						break;
					case 5:
						day = "Thursday, ";
						break;
					case 6:
						day = "Friday, ";
						break;
					case 7:
						day = "Saturday, ";
						break;
					default:
						day = "Later, ";
					}
				}
			}

			// The day labels already end in ", ", so they join the time directly. Hours and
			// minutes are formatted as in getPickupTimeDescription.
			pickupTimeStr = "" + day + "" + (pickupTime.get(Calendar.HOUR) == 0 ? "12" : pickupTime.get(Calendar.HOUR)) + ":"
					+ (pickupTime.get(Calendar.MINUTE) < 10 ? "0" + pickupTime.get(Calendar.MINUTE) : pickupTime.get(Calendar.MINUTE)) + " " + (pickupTime.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
		} else {
			pickupTimeStr = "Now";
		}
		return pickupTimeStr;
	}

	public String getPickupTimeDescription(Context context) {

		Resources resources = context.getResources();
		// Unlike the other descriptions, this calls getPickupTime, so a null field is built first
		// instead of giving "now".
		Calendar pickupTime_ = getPickupTime();
		String pickupTimeStr = "";

		long currentTime = Calendar.getInstance().getTimeInMillis();
		long pickupTime = pickupTime_.getTimeInMillis();

		// less than 30 minutes away
		if ((pickupTime - currentTime) < 1800000L) {
			pickupTimeStr = resources.getString(R.string.now);
		} else {
			SimpleDateFormat sdf;
			if (AppProperties.isNorthAmerica()) {
				sdf = new SimpleDateFormat("h:mm a");
			} else {
				sdf = new SimpleDateFormat("HH:mm");
			}

			String prefix = "";

			long nextDay = Utils.getNextDayMillis();

			// The boundary comes from Utils.getNextDayMillis: a pickup 45 minutes ahead that falls
			// before it is labelled today, and anything later is labelled tomorrow, with no
			// weekday names.
			if (nextDay > pickupTime) {
				prefix = resources.getString(R.string.today);
			} else {
				prefix = resources.getString(R.string.tomorrow);
			}

			pickupTimeStr = prefix + ", " + sdf.format(new Date(pickupTime));
		}

		return pickupTimeStr;
	}

	public String getSimplePickupTimeDescription(Context context) {
		Resources resources = context.getResources();

		String day = "";
		String pickupTimeStr = "";

		Calendar now = Calendar.getInstance();
		// Same 10-minute buffer as the English version, applied only when the app name is known.
		if (AppProperties.getInstance().isAppNameKnown())
			now.add(Calendar.MINUTE, 10); // 10 minute buffer before "Now"

		if (pickupTime != null && now.getTimeInMillis() < pickupTime.getTimeInMillis()) {
			Calendar today = Calendar.getInstance();

			if (today.get(Calendar.MONTH) == pickupTime.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == pickupTime.get(Calendar.DAY_OF_MONTH)) {
				day = resources.getString(R.string.today);
			} else
			{
				today.add(Calendar.DAY_OF_MONTH, 1);
				if (today.get(Calendar.DAY_OF_MONTH) == pickupTime.get(Calendar.DAY_OF_MONTH))
					day = resources.getString(R.string.tomorrow);
				else {
					switch (pickupTime.get(Calendar.DAY_OF_WEEK)) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes
						// day_list from 0; Sunday reads element 0.
						day = resources.getStringArray(R.array.day_list)[pickupTime.get(Calendar.DAY_OF_WEEK) - 1];
						break;
					default:
						day = resources.getString(R.string.later);
					}
				}
			}

			// Here the comma is added in code because the resource labels carry none; AM and PM
			// also come from resources.
			pickupTimeStr = day + ", " + (pickupTime.get(Calendar.HOUR) == 0 ? "12" : pickupTime.get(Calendar.HOUR)) + ":"
					+ (pickupTime.get(Calendar.MINUTE) < 10 ? "0" + pickupTime.get(Calendar.MINUTE) : pickupTime.get(Calendar.MINUTE)) + " " + resources.getString((pickupTime.get(Calendar.AM_PM) == 0 ? R.string.am : R.string.pm));

		} else {
			pickupTimeStr = resources.getString(R.string.now);
		}
		return pickupTimeStr;
	}

	// Address Section

	public ArrayList<Address> getPublicAddresses() {
		// The setters keep the caller's list itself, while the clear methods assign new lists, so
		// a list handed out earlier is not emptied by a clear.
		return publicAddresses;
	}

	public void setPublicAddresses(ArrayList<Address> addresses) {
		publicAddresses = addresses;
	}

	public void clearPublicAddresses() {
		publicAddresses = new ArrayList<Address>();
	}

	public ArrayList<Address> getUserAddresses() {
		return userAddresses;
	}

	public void setUserAddresses(ArrayList<Address> addresses) {
		userAddresses = addresses;
	}

	public void clearUserAddresses() {
		userAddresses = new ArrayList<Address>();
	}
	public ArrayList<Address> getPastLocations() {
		return pastLocations;
	}

	public void setPastAddresses(ArrayList<Address> addresses) {
		this.pastLocations = addresses;
	}

	public void clearPastLocations() {
		pastLocations = new ArrayList<Address>();
	}
	public ArrayList<Address> getDropOffLocations() {
		return dropOffLocations;
	}

	public void setDropOffLocations(ArrayList<Address> addresses) {
		dropOffLocations = addresses;
	}

	public void clearDropOffLocations() {
		this.dropOffLocations = new ArrayList<Address>();
	}

	public String getPrice() {
		return Utils.normalize(this.price);
	}

	public void forceRideStateTocanceled() {

		// Changes rideStatusCode only, so getRideState returns 3 afterwards. canceled and
		// shouldAutoRefresh read rideStatus, which this leaves as it was.
		this.setRideStatusCode("canceled");

	}

	public int getRideState() {
		// Maps ride_status_code case-insensitively: provider_submitted, riderway_submitted and any
		// unlisted code give 0; dispatched 1, enroute 2, canceled 3, completed 4, on_site 5,
		// dispatch_pending 6, missed 7.
		String holdRideStatusCode = this.getRideStatusCode();

		if (holdRideStatusCode.equalsIgnoreCase(statusProviderSubmitted))
			return 0;
		else if (holdRideStatusCode.equalsIgnoreCase(statusDispatchPending))
			return 6;
		else if (holdRideStatusCode.equalsIgnoreCase(statusDispatched))
			return 1;
		else if (holdRideStatusCode.equalsIgnoreCase(statusOnSite))
			return 5;
		else if (holdRideStatusCode.equalsIgnoreCase(statusEnroute))
			return 2;
		else if (holdRideStatusCode.equalsIgnoreCase(statusCompleted))
			return 4;
		else if (holdRideStatusCode.equalsIgnoreCase(statusCanceled))
			return 3;
		else if (holdRideStatusCode.equalsIgnoreCase(statusRiderwaySubmitted))
			return 0;
		else if (holdRideStatusCode.equalsIgnoreCase(statusMissed))
			return 7;
		else
			return 0;

	}

	public String getCancellationState() {
		return Utils.normalize(this.cancellationState);
	}

	public String getCancellationMessage() {
		return Utils.normalize(this.cancellationMessage);
	}

	public void setCancellationState(String state) {
		this.cancellationState = state;
	}

	public void setLocalRideOver(boolean valuePassedIn) {
		this.localRideOver = valuePassedIn;
	}

	public String getAirlineInformation() {
		return Utils.normalize(this.airlineInformation);
	}

	public void setAirlineInformation(String airlineInformation) {
		this.airlineInformation = airlineInformation;
	}

	public String getFlightInformation() {
		return Utils.normalize(this.flightInformation);
	}

	public void setFlightInformation(String flightInformation) {
		this.flightInformation = flightInformation;
	}

	public String getProviderRideId() {
		return Utils.normalize(this.providerRideId);
	}

	public void setProviderRideId(String providerRideId) {
		this.providerRideId = providerRideId;
	}

	public Address getLocationPickup() {
		return locationPickup;
	}

	public void setLocationPickup(Address locationPickup) {
		this.locationPickup = locationPickup;
	}

	public Address getLocationDropoff() {
		return locationDropoff;
	}

	public void setLocationDropoff(Address locationDropoff) {
		this.locationDropoff = locationDropoff;
	}

	public int getProviderId() {
		return providerId;
	}

	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public String getFleetName() {
		return Utils.normalize(fleetName);
	}

	public void setFleetName(String fleetName) {
		this.fleetName = fleetName;
	}

	public String getMapIcon() {
		return Utils.normalize(mapIcon);
	}

	public void setMapIcon(String mapIcon) {
		this.mapIcon = mapIcon;
	}

	public String getPriorityMessage() {
		return Utils.normalize(priorityMessage);
	}

	public void setPriorityMessage(String priorityMessage) {
		this.priorityMessage = priorityMessage;
	}

	public String getProviderPhoneNumber() {
		return Utils.normalize(providerPhoneNumber);
	}

	public void setProviderPhoneNumber(String providerPhoneNumber) {
		this.providerPhoneNumber = providerPhoneNumber;
	}

	public boolean canMessageDriver() {
		// The server's can_message_driver flag counts only once dispatchTime is set; canCallDriver
		// below applies the same rule to can_call_driver.
		return (canMessageDriver && dispatched());
	}

	public void setCanMessageDriver(boolean canMessageDriver) {
		this.canMessageDriver = canMessageDriver;
	}
	
	public boolean canCallDriver() {
		return (canCallDriver && dispatched());
	}

	public String getPriorityStatus() {
		return Utils.normalize(priorityStatus);
	}

	public void setPriorityStatus(String priorityStatus) {
		this.priorityStatus = priorityStatus;
	}

	public String getLocalPickupTime() {
		return Utils.normalize(localPickupTime);
	}

	public void setLocalPickupTime(String localPickupTime) {
		this.localPickupTime = localPickupTime;
	}

	public String getRideStatusCode() {
		return Utils.normalize(rideStatusCode);
	}

	public void setRideStatusCode(String rideStatusCode) {
		this.rideStatusCode = rideStatusCode;
	}

	public String getStatus() {
		return Utils.normalize(status);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean hasBeenRedispatched() {
		return hasBeenRedispatched;
	}

	public void setHasBeenRedispatched(boolean hasBeenRedispatched) {
		this.hasBeenRedispatched = hasBeenRedispatched;
	}

	public boolean hasHadRapidMeter() {
		return hasHadRapidMeter;
	}

	public void setHasHadRapidMeter(boolean hasHadRapidMeter) {
		this.hasHadRapidMeter = hasHadRapidMeter;
	}

	public boolean hasProviderCanceled() {
		return providerCanceled;
	}

	public void setProviderCanceled(boolean providerCanceled) {
		this.providerCanceled = providerCanceled;
	}

	public String getPositionTime() {
		return Utils.normalize(positionTime);
	}

	public void setPositionTime(String positionTime) {
		this.positionTime = positionTime;
	}

	public double getFeeAmount() {
		return feeAmount;
	}
	
	public double getMagicCredits(){
		return magicCredits;
	}

	public int getId() {
		// The integer form of the ride's id, 0 when the id is absent or not an integer; getRideId
		// returns the text form.
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean hasBeenRated() {
		return hasBeenRated;
	}

	public void setHasBeenRated(boolean hasBeenRated) {
		this.hasBeenRated = hasBeenRated;
	}

	public boolean bouncePaymentSuccessful() {
		// Only the exact text "success" counts as a successful bounce payment.
		return bouncePaymentStatus != null && bouncePaymentStatus.equals("success");
	}

	public boolean bouncePaymentUnsuccessful() {
		// An empty status counts as unsuccessful. That is the value init sets, so a ride whose
		// status never arrived reports unsuccessful here.
		return bouncePaymentStatus != null && (bouncePaymentStatus.equals("") || bouncePaymentStatus.equals("failure"));
	}

	public String getBouncePaymentMessage() {
		return bouncePaymentMessage;
	}

	public boolean getShouldSetTip(){
		return this.mShouldSetTip;
	}
	
	public int getUserGpsLocationRate() {
		return userGpsLocationRate;
	}
	
	public boolean isBounceRide() {
		return bouncePayment;
	}
	
	public boolean isLikelyDifferentPickup(){
		// True once ride_events has carried a non-blank likely_different_pickup_message.
		return !Utils.isBlank(likelyDifferentMessagePickupMessage);
	}

	public String getDriverPhotoLink() {	
		return Utils.normalize(driverPhotoLink);
	}
	
	public boolean driverPhotoAvailable(){
		return this.driverPhotoAvailable;
	}

	public double getTotalCredits() {
		// Sums only negative charge amounts, with the sign flipped: charges of 10, -3 and -2.5
		// give 5.5. A null charges list gives 0.
		double totalCredits = 0;
		if (charges != null) {
			for (Charge charge : charges) {
				if (charge.getAmount() < 0) {
					totalCredits -= charge.getAmount();
				}
			}
		}
		return totalCredits;
	}

	public String getLikelyDifferentMessagePickupMessage() {
		return likelyDifferentMessagePickupMessage;
	}

	public List<Charge> getCharges() {
		return charges;
	}

	public void setCharges(List<Charge> charges) {
		this.charges = charges;
	}

	public Double getPaidToDriver() {
		return paidToDriver;
	}

	public void setPaidToDriver(double paidToDriver) {
		this.paidToDriver = paidToDriver;
	}

	public String getEsignatureFormattedAmount() {
		return esignatureFormattedAmount;
	}

	public void setEsignatureFormattedAmount(String esignatureFormattedAmount) {
		this.esignatureFormattedAmount = esignatureFormattedAmount;
	}

	public boolean isSuccessfulCcRide() {
		// True for a credit-card payment, unless the ride is a bounce ride whose payment status is
		// not "success".
		return (this.getPaymentMethod() != null
				&& this.getPaymentMethod().isCreditCard()
				&& (!this.isBounceRide() || this.bouncePaymentSuccessful()));
	}
	
	public String getServiceType() {
		
		if (mServiceType == null)
			mServiceType = "";
		return mServiceType;
	}

	public void setServiceType(String serviceType) {
		this.mServiceType = serviceType;
	}

	public Boolean getSendReceiptToConcur() {
		// Returns null until setSendReceiptToConcur is called after init.
		return sendReceiptToConcur;
	}

	public void setSendReceiptToConcur(Boolean sendReceiptToConcur) {
		this.sendReceiptToConcur = sendReceiptToConcur;
	}

}
