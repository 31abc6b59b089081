/*
 * Static helpers for the app's text checks, date, number and phone formatting, coordinate tests,
 * ride lookup and calls to web services for geocoding, place search and store details. The network
 * methods each build a request URL, read the whole body into a StringBuilder, close the connection
 * in a finally block, and then parse the text as JSON. Read or connection failures leave the body
 * empty or make the method return early, so the JSON step then fails or is skipped. The phone,
 * country code and ride helpers read the shared AppState singleton, so they depend on it being set
 * up first.
 */
package com.drabevia.android.taximagic.rc.util;

import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.AutocompleteLocation;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.model.RideHistory;
import com.drabevia.android.taximagic.rc.state.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	/**
	 * Log tag passed to every TM3Log call in this class.
	 */
	private static final String TAG = Utils.class.getSimpleName();
	
	/**
	 * Maps null, whitespace-only input and the literal word null (any case, surrounding spaces
	 * ignored) to an empty string; otherwise returns the trimmed text, so " NULL " gives "" and "
	 * a b " gives "a b".
	 */
	public static String normalize(final String given)
	{
		String text = (given == null) ? "" : given;
		text = text.trim();
		if (text.equalsIgnoreCase("null")) {
			return "";
		}
		return text;
	}
	
	/**
	 * Blank means empty after normalize, so null, "   " and "null" all count as blank.
	 */
	public static boolean isBlank(final String text)
	{
		return normalize(text).length() == 0;
	}
	
	/**
	 * The blank check runs first, so null never reaches the matcher and the text "null" is
	 * rejected.
	 */
	public static boolean isValidEmail(String target) {
		return !isBlank(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	public static String formatDateTime(Calendar calendar) {
		Date dateTime = calendar.getTime();
		// The hour pattern H has no leading zero, so nine past nine in the morning prints as 9:09
		// rather than 09:09; the calendar's time zone is not applied, only its instant, which is
		// formatted in the default zone.
		java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd H:mm");
		return dateFormat.format(dateTime);
	}
	
	public static long getNextDayMillis() {
		Date curDate = Calendar.getInstance().getTime();
		long curTime = curDate.getTime();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(curTime);
		// Building from year, month and date alone drops the hour, minute, second and millisecond.
		// Adding one to the date gives local midnight at the start of tomorrow, and the calendar
		// rolls the month and year over as needed.
		Date tomorrow = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE) + 1).getTime();
		
		return tomorrow.getTime();
	}
	
	/**
	 * Null-tolerant close that discards any IOException, so it can run in a finally block without
	 * hiding the original outcome.
	 */
	private static void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

    /**
     * Always returns a non-null Address holding the given coordinates; the address lines and
     * components are filled only when the service answers with a usable result.
     */
    public static Address reverseGeocode(Double lat, Double lon) {
      HttpClient client = new DefaultHttpClient();
      HttpGet httpGet = new HttpGet("https://maps.google.com/maps/api/geocode/json?latlng=" + lat 
              + "," + lon + "&sensor=true");
      StringBuilder stringBuilder = new StringBuilder();
      TM3Log.verbose(TAG, "Request = "+httpGet.getURI());
   
      InputStream stream = null;
      try {
          // Protocol and I/O failures are swallowed below, leaving the builder empty so the JSON
          // parse later throws and only the coordinates are returned.
          stream = HttpInstrumentation.execute(client, httpGet).getEntity().getContent();
          int b;
          // The body is decoded as UTF-8, one char at a time.
          InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
          while ((b = reader.read()) != -1) {
              stringBuilder.append((char) b);
          }
      } catch (ClientProtocolException e) {
      } catch (IOException e) {
      } finally {
          closeStream(stream);
          // Shutting down the connection manager releases the client's connections; a new client
          // is built on each call.
          client.getConnectionManager().shutdown();
      }
   
      JSONObject jsonObject = new JSONObject();
      Locale l = Locale.getDefault();
      Address addr = new Address(l);
      addr.setLatitude(lat);
      addr.setLongitude(lon);

      try {
          jsonObject = JSONObjectInstrumentation.init(stringBuilder.toString());
          TM3Log.verbose(TAG, "Response = "+stringBuilder.toString());
          // A missing results or status key throws JSONException, which is logged and leaves addr
          // with only its coordinates.
          JSONArray array = jsonObject.getJSONArray("results");
          String status = jsonObject.getString("status");
          if (isBlank(status) || status.equals("ZERO_RESULTS") ||  array == null) {
        	  TM3Log.d(TAG, String.format("Failed to get address from lat/long call from maps.google.com! Status [%s] json [%s]", status, stringBuilder.toString()));
          } else {
	          // Only the first result is used.
	          JSONObject result0 = array.getJSONObject(0);
	          JSONArray types = null;
	          types = result0.getJSONArray("address_components");
	          
	          String address = result0.getString("formatted_address");
	          int commaIndex = address.indexOf(",");
	          if (commaIndex >= 0) {
	        	  addr.setAddressLine(0, address.substring(0, commaIndex));
	        	  addr.setAddressLine(1, address.substring(commaIndex + 1));
	          } else {
	        	  addr.setAddressLine(0, address);
	          }
	          
	          for (int i = 0; i < types.length(); ++i) {
	              JSONObject component = types.getJSONObject(i);
	              // Only the first entry of each component's types array decides which field it
	              // fills; components of other types are ignored.
	              String type = (String) component.getJSONArray("types").get(0);
	              
	              if (type.equals("country")) {
	            	  addr.setCountryName(component.getString("long_name"));
	            	  addr.setCountryCode(component.getString("short_name"));
	              } else if (type.equals("administrative_area_level_1")) {
	            	  addr.setAdminArea(component.getString("short_name"));
	              } else if (type.equals("administrative_area_level_2")) {
	            	  addr.setSubAdminArea(component.getString("short_name"));
	              } else if (type.equals("locality")) {
	            	  addr.setLocality(component.getString("short_name"));
	              } else if (type.equals("postal_code")) {
	            	  addr.setPostalCode(component.getString("short_name"));
	              }
	          }
          }
      } catch (JSONException e) {
          TM3Log.e(TAG, e.toString());
      }
      
      return addr;
    }
    
    /**
     * Returns null for a null position; otherwise it prefers the device Geocoder's first match and
     * falls back to the web lookup when the Geocoder finds nothing or throws IOException.
     */
    public static Address getAddressFromLatLng(LatLng latLng, Geocoder geocoder) {
    	if (latLng != null) {
    		try {
				List<Address> geocodeMatches = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
				if (geocodeMatches.size() > 0) {
					return geocodeMatches.get(0);
				} else {
	            	return Utils.reverseGeocode(latLng.latitude, latLng.longitude);
	            }
			} catch (IOException e) {
				e.printStackTrace();
				return Utils.reverseGeocode(latLng.latitude, latLng.longitude);
			}
    	} else {
    		return null;
    	}
    }

    /**
     * Fetches store data for the app and turns it into a version string and an HTML-rendered
     * release note.
     */
    public static GooglePlayDetails fetchGooglePlayDetails() {
	      HttpClient client = new DefaultHttpClient();
	      HttpGet httpGet = new HttpGet("https://androidquery.appspot.com/api/market?app=com.drabevia.android.taximagic");
	      StringBuilder stringBuilder = new StringBuilder();
	      TM3Log.verbose(TAG, "Request = "+httpGet.getURI());
	   
	      InputStream stream = null;
	      try {
	          stream = HttpInstrumentation.execute(client, httpGet).getEntity().getContent();
	          int b;
	          // Each byte is appended as one char with no charset decoding, so only single-byte
	          // text comes through unchanged.
	          while ((b = stream.read()) != -1) {
	              stringBuilder.append((char) b);
	          }
	      } catch (ClientProtocolException e) {
	      } catch (IOException e) {
	      } finally {
	          closeStream(stream);
	          client.getConnectionManager().shutdown();
	      }
	      
	      JSONObject jsonObject = new JSONObject();
	      try {
	    	  jsonObject = JSONObjectInstrumentation.init(stringBuilder.toString());
	          TM3Log.verbose(TAG, "Response = "+stringBuilder.toString());
	          
	          // Missing keys fall back to version "0.0" and an empty note; only a body that is not
	          // a JSON object reaches the catch, which returns "0.0" with a null note.
	          String version = jsonObject.optString("version", "0.0");
	          JSONObject dialog = jsonObject.optJSONObject("dialog");
	          Spanned whatsNewSpan = Html.fromHtml(dialog == null ? "" : dialog.optString("wbody", ""));
	          return new GooglePlayDetails(version, whatsNewSpan);
	      } catch (JSONException e) {
	          e.printStackTrace();
	          return new GooglePlayDetails("0.0", null);
	      }
	}
	
	/**
	 * Uri.encode leaves the characters ! ' ( ) * . unescaped; this loop turns each into its
	 * percent form, so "a.b(c)" becomes "a%2Eb%28c%29".
	 */
	public static String encodeUriComponent(String input) {
		String result = Uri.encode(input);
		String[] fromTo = {"%21", "%27", "%28", "%29", "%2A", "%2E"};
		char charArray[] = "!'()*.".toCharArray();
		int i = 0;
		for (char chr : charArray) {
			Character ch = chr;
			// The backslash makes the regex match the character literally, since . ( ) and * are
			// regex operators; fromTo[i] lines up with the i-th character of the string above.
			result = result.replaceAll("\\" + ch, fromTo[i]);
			i++;
		}
		return result;
	}
	
	/**
	 * Treats values within 1e-7 of zero as zero, so unset coordinates stored as 0.0 count as
	 * missing.
	 */
	public static boolean isNullOrZero(Double d) {
		return d == null || Math.abs(d) <= 1e-7;
	}
	
	/**
	 * Two nulls are equal, one null is never equal to a number, and two numbers are equal when
	 * they differ by at most 1e-7.
	 */
	public static boolean isSameValue(Double d1, Double d2) {
		boolean a1IsNull = (d1 == null);
		boolean a2IsNull = (d2 == null);
		if (a1IsNull != a2IsNull) {
			return false;
		}
		if (a1IsNull) {
			return true;
		} 
		
		return Math.abs(d1 - d2) <= 1e-7;
	}
	
	/**
	 * False for a null marker or a null position; otherwise defers to isValidCoordinate.
	 */
	public static boolean hasValidPosition(Marker m)
	{
		if (m != null) {
			LatLng position = m.getPosition();
			if (position != null) {
				return isValidCoordinate(position.latitude, position.longitude);
			}
		}
		return false;
	}
	
	/**
	 * True when either coordinate's magnitude exceeds 1.0, so (0.5, -0.3) is rejected and (40.7,
	 * -74.0) accepted; a NaN coordinate also passes, because a comparison with NaN is false and
	 * the negation makes it true.
	 */
	public static boolean isValidCoordinate(double latitude, double longitude) {
		return !(Math.abs(latitude) <= 1.0) || !(Math.abs(longitude) <= 1.0);
	}
	
	/**
	 * Detects an emulator by known substrings of the device model name only.
	 */
	public static boolean isEmulator() {
	    return Build.MODEL.contains("google_sdk")
	            || Build.MODEL.contains("emulator")
	            || Build.MODEL.contains("Android SDK built for x86")
	            || Build.MODEL.contains("Full Android on x86 Emulator");
	}
	
	public static String digitsOnly(String phone)
	{
		// Strips every non-digit, so "+1 (415) 555-1234" becomes "14155551234"; a null argument
		// throws.
		return phone.replaceAll("[^\\d]", "");
	}

	/**
	 * Expects digits only, starting with the country prefix from AppState, and formats
	 * progressively for use while typing. With a one-digit prefix: "1" gives "+1 ", "1415" gives
	 * "+1 415", "1415555" gives "+1 (415) 555", "14155551234" gives "+1 (415) 555-1234". Input
	 * shorter than the prefix comes back unchanged.
	 */
	public static String formatPhoneNumber(String originalNumber)
	{
		int countryPrefixLength = AppState.getInstance().getPhonePrefix().length();
		if (originalNumber.length() == countryPrefixLength) {
			originalNumber = String.format("+%s ", originalNumber);
		} else if (originalNumber.length() > countryPrefixLength && originalNumber.length() <= countryPrefixLength + 3) {
			// From prefix length + 1 to prefix length + 3 digits the first group may be partial,
			// which getPhoneFirstGroup handles.
			originalNumber = String.format("+%s %s", originalNumber.subSequence(0, countryPrefixLength), getPhoneFirstGroup(countryPrefixLength, originalNumber));
		} else if (originalNumber.length() > countryPrefixLength + 3 && originalNumber.length() <= countryPrefixLength + 3 + 3) {
			originalNumber = String.format("+%s (%s) %s", originalNumber.subSequence(0, countryPrefixLength), getPhoneFirstGroup(countryPrefixLength, originalNumber), getPhoneSecondGroup(countryPrefixLength, originalNumber));
		} else if (originalNumber.length() > countryPrefixLength + 3 + 3) {
			// Every digit after the first two groups of three goes in the last group, with no
			// upper limit.
			originalNumber = String.format("+%s (%s) %s-%s", originalNumber.subSequence(0, countryPrefixLength), getPhoneFirstGroup(countryPrefixLength, originalNumber), 
					getPhoneSecondGroup(countryPrefixLength, originalNumber), originalNumber.substring(countryPrefixLength + 3 + 3, originalNumber.length()));
		}
		return originalNumber;
	}
	
	/**
	 * Returns up to three digits after the prefix, fewer when the number is still short.
	 */
	private static CharSequence getPhoneFirstGroup(int countryPrefixLength, String originalNumber)
	{
		return originalNumber.length() < countryPrefixLength + 3 ? originalNumber.substring(countryPrefixLength, originalNumber.length()) : originalNumber.substring(countryPrefixLength, countryPrefixLength + 3); 
	}
	
	/**
	 * Returns up to three digits after the first group; callers reach this only when more than
	 * prefix length + 3 digits exist, so the start index is in range.
	 */
	private static CharSequence getPhoneSecondGroup(int countryPrefixLength, String originalNumber)
	{
		return originalNumber.length() < countryPrefixLength + 3 + 3 ? originalNumber.substring(countryPrefixLength + 3, originalNumber.length()) : originalNumber.substring(countryPrefixLength + 3, countryPrefixLength + 3 + 3); 
	}
	
	/**
	 * Looks up one place by its autocomplete reference. Any failure in the request, or any JSON
	 * error, returns the placeholder built as Address(false); only a full parse replaces it with
	 * an Address built from the platform Address.
	 */
	public static com.drabevia.android.taximagic.rc.model.Address getPlaceDetails(AutocompleteLocation place) {
		com.drabevia.android.taximagic.rc.model.Address location = new com.drabevia.android.taximagic.rc.model.Address(false);
		TM3Log.log(TAG, "Google details request with reference " + place.reference);
		
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
        	StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place/details/json");
        	// The reference is appended without URL encoding.
        	String key = "?reference=" + place.reference;
        	sb.append(key);
        	sb.append("&sensor=true&key=YOUR_API_KEY");
            String request = sb.toString();
            URL url = new URL(request);
            TM3Log.log(TAG, "Request: " + sb.toString());
            conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
            TM3Log.log(TAG, "Response " + new String(buff));
        } catch (Exception e) {
            if (AppProperties.isLoggingEnabled()) {
            	TM3Log.log(TAG, "Error processing Places API URL", e);
            }
            return location;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
        	Locale l = Locale.getDefault();
            // A platform Address collects the parsed fields and is wrapped in the app's own
            // Address type at the end.
            Address addr = new Address(l);
        	
            JSONObject jsonObj = JSONObjectInstrumentation.init(jsonResults.toString());
            JSONObject result = jsonObj.getJSONObject("result");
            JSONArray addressComponents = result.getJSONArray("address_components");
            for (int i = 0; i < addressComponents.length(); i++) {
            	JSONObject addressComponent = addressComponents.getJSONObject(i);
                // Components with an empty types array are skipped; unlike reverseGeocode, route
                // and street number are also kept here, as thoroughfare and sub-thoroughfare.
                if (addressComponent.getJSONArray("types").length() > 0) {
                	String type = (String) addressComponent.getJSONArray("types").get(0);
                    if (type.equals("country")) {
    	            	  addr.setCountryName(addressComponent.getString("long_name"));
    	            	  addr.setCountryCode(addressComponent.getString("short_name"));
    	              } else if (type.equals("administrative_area_level_1")) {
    	            	  addr.setAdminArea(addressComponent.getString("short_name"));
    	              } else if (type.equals("administrative_area_level_2")) {
    	            	  addr.setSubAdminArea(addressComponent.getString("short_name"));
    	              } else if (type.equals("locality")) {
    	            	  addr.setLocality(addressComponent.getString("short_name"));
    	              } else if (type.equals("postal_code")) {
    	            	  addr.setPostalCode(addressComponent.getString("short_name"));
    	              } else if (type.equals("route")) {
    	            	  addr.setThoroughfare(addressComponent.getString("short_name"));
    	              } else if (type.equals("street_number")) {
    	            	  addr.setSubThoroughfare(addressComponent.getString("short_name"));
    	              }
                }
            }
            String address = result.getString("formatted_address");
            // Same first-comma split as in reverseGeocode.
            int commaIndex = address.indexOf(",");
            if (commaIndex >= 0) {
          	  addr.setAddressLine(0, address.substring(0, commaIndex));
          	  addr.setAddressLine(1, address.substring(commaIndex + 1));
            } else {
          	  addr.setAddressLine(0, address);
            }
            
            // A missing name, formatted address or geometry throws JSONException, so the
            // placeholder is returned instead of a partly filled address.
            String name = result.getString("name");
            addr.setFeatureName(name);
            
            JSONObject geometry = result.getJSONObject("geometry");
            if (geometry != null) {
            	JSONObject jsonLocation = geometry.getJSONObject("location");
                Double lat = jsonLocation.getDouble("lat");
                Double lon = jsonLocation.getDouble("lng");
                addr.setLatitude(lat);
          	  	addr.setLongitude(lon);
            }
            location = new com.drabevia.android.taximagic.rc.model.Address(addr);
        } catch (JSONException e) {
        	if (AppProperties.isLoggingEnabled()) {
        		TM3Log.log(TAG, "Cannot process JSON results", e);
        	}
        }

        return location;
	}
	
	/**
	 * Returns null on a bad URL or a connection failure, otherwise the predictions as description
	 * and reference pairs; the reference is what getPlaceDetails later takes. currentLocation must
	 * not be null.
	 */
	public static List<AutocompleteLocation> autocompletePlaces(String input, com.drabevia.android.taximagic.rc.model.Address currentLocation) {
		HttpURLConnection conn = null;
		TM3Log.log(TAG, "Google autocomplete with search term " + input);
        StringBuilder jsonResults = new StringBuilder();
        try {
        	StringBuilder sb = new StringBuilder("https://maps.googleapis.com/maps/api/place/autocomplete/json");
        	sb.append("?sensor=true&key=YOUR_API_KEY");
        	// Restricts results to the country in AppState only when its normalized code is
        	// non-empty.
        	if (normalize(AppState.getInstance().getCountryCode()).length() > 0)
        	{
        		sb.append("&components=country:" + AppState.getInstance().getCountryCode());
        	}
        	// Location bias is added only when both coordinates are non-zero, so a location still
        	// at 0,0 sends no location or radius parameter.
        	if (!isNullOrZero(currentLocation.getLatitude()) && !isNullOrZero(currentLocation.getLongitude())) {
	        	sb.append("&location=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
	        	sb.append("&radius=4828");
        	}
        	// The search text is URL-encoded as UTF-8, unlike the reference in getPlaceDetails.
        	sb.append("&input=" + URLEncoder.encode(input, "utf8"));
            String request = sb.toString();
            URL url = new URL(request);
            TM3Log.log(TAG, "Request: " + sb.toString());
            conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
            TM3Log.log(TAG, "Response " + new String(buff));
        } catch (MalformedURLException e) {
        	if (AppProperties.isLoggingEnabled()) {
	        	TM3Log.log(TAG, "Error processing Places API URL", e);
        	}
            return null;
        } catch (IOException e) {
        	if (AppProperties.isLoggingEnabled()) {
        		TM3Log.log(TAG, "Error connecting to Places API", e);
        	}
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // On a parse error the predictions read so far are returned
        List<AutocompleteLocation> resultList = null;
        try {
            JSONObject jsonObj = JSONObjectInstrumentation.init(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // If the body fails to parse or has no predictions array, the exception comes before
            // this list exists and the catch returns null, not an empty list.
            resultList = new ArrayList<AutocompleteLocation>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
            	String description = predsJsonArray.getJSONObject(i).getString("description");
            	String reference = predsJsonArray.getJSONObject(i).getString("reference");
                resultList.add(new AutocompleteLocation(description, reference));
            }
            return resultList;

        } catch (JSONException e) {
        	if (AppProperties.isLoggingEnabled()) {
        		TM3Log.log(TAG, "Cannot process JSON results", e);
        	}
            return resultList;
        }
    }
	
	/**
	 * Always two decimals, rounded half-even, so 3.456 gives "3.46" and 2 gives "2.00"; the
	 * decimal separator follows the default locale.
	 */
	public static String formatTwoDecimals(double inputDouble)
	{
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(inputDouble);
	}
	
	/**
	 * Returns null for a blank id or when neither the current ride nor any ride in the history has
	 * a matching id; the current ride wins if both match.
	 */
	public static Ride findRideById(String rideId) {
		if (!Utils.isBlank(rideId)) {
			// Check current ride first:
			Ride currentRide = AppState.getInstance().getRide();
			if (currentRide.getRideId().equals(rideId)) {
				return currentRide;
			}
			RideHistory rideHistory = AppState.getInstance().rideHistory;
			if (rideHistory != null) {
				Vector<Ride> rides = rideHistory.getRides();
				if (rides != null) {
					rides.size();
					// Linear scan in history order; the first ride with an equal id is returned.
					for (Ride ride : rides) {
						if (ride.getRideId().equals(rideId)) {
							return ride;
						}
					}
				}
			}
		}
		return null;
	}
}
