/*
 * Requests the vehicles inside a map bounding box for one service type and writes them to the
 * vehicles content provider. The constructor stores the corners, center and service type, and
 * getPath turns them into query parameters. parseResults maps the array under the service-type key
 * through Gson into VehicleWrapper objects, bulk inserts one ContentValues row per vehicle and
 * dispatches event 121. Error responses are only logged, to Mint and the local log, and return
 * false without an event; null or blank responses return false silently.
 */
package com.drabevia.android.taximagic.rc.service;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.RCContract;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Car;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.splunk.mint.Mint;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @brief This class is responsible for communicating with the server and getting a list of vehicles around
 * the maps center location.
 *
 */
public class GetVehiclesCommand extends ServerCommand {
    private static final String TAG = GetVehiclesCommand.class.getCanonicalName();
    double neLatitude;
    double swLatitude;
    double neLongitude;
    double swLongitude;
    /**
     * Fixed at 1000 by the constructor and sent as the vehicleReturnLimit parameter.
     */
    int vehicleReturnLimit;
    /**
     * Used in three places: as the service_types parameter, as the JSON key holding the vehicle
     * array, and as a column value and URI parameter on insert. A response lacking this key
     * throws.
     */
    String serviceType;
    
    double centerLatitude;
    double centerLongitude;

    /**
     * Arguments come in north-east, center, south-west order, each as latitude then longitude,
     * followed by the service type.
     */
    public GetVehiclesCommand(double northEastLatitude, double northEastLongitude,
            double centerLatitude, double centerLongitude, 
            double southWestLatitude, double southWestLongitude, String serviceType) {
        neLatitude = northEastLatitude;
        neLongitude = northEastLongitude;
        
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
        
        swLatitude = southWestLatitude;
        swLongitude = southWestLongitude;
        vehicleReturnLimit=1000;
        this.serviceType = serviceType;
    }

    @Override
    protected final String getPath() {
        // Example: center (1.0, 2.0), north-east (3.0, 4.0), south-west (0.5, 1.5) and type "taxi"
        // give
        // "vehicles?centerLatitude=1.0&neLongitude=4.0&neLatitude=3.0&centerLongitude=2.0&swLatitude=0.5&vehicleReturnLimit=1000&swLongitude=1.5&service_types=taxi&version=2".
        return "vehicles?" + "centerLatitude=" + centerLatitude + "&neLongitude=" + neLongitude + "&neLatitude="
                + neLatitude + "&centerLongitude=" + centerLongitude + "&swLatitude=" + swLatitude + "&vehicleReturnLimit=" + vehicleReturnLimit + "&swLongitude=" + swLongitude
                + "&service_types=" + serviceType + "&version=2";
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getBaseUrl() {
        return AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled() ? nonSslBaseUrl : defaultBaseUrl;
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

	@Override
    public final boolean parseResults(String result) {
        boolean success = false;
		try {
			if (result != null) {
                    result = result.trim();
                    if (result.length() > 0) {
                        JSONObject json = JSONObjectInstrumentation.init(result);
                        // Uses isErrorResponse rather than handleErrorResponse; this branch only
                        // logs the response text and leaves success false.
                        if (isErrorResponse(json)) {
                            Mint.logEvent(TAG + " error:\n" + result);
                            TM3Log.e(TAG, getPath() + " returned error:\n" + result);
                        } else {
                        // Vehicles are listed under the service type key.
                        JSONArray vehiclesJSON = json.getJSONArray(serviceType);
                        String vehicleJSONString;
                        if (!(vehiclesJSON instanceof JSONArray)) {
                            vehicleJSONString = vehiclesJSON.toString();
                        } else {
                            // Serializes the array back to text so Gson can reparse it into typed
                            // objects.
                            vehicleJSONString = JSONArrayInstrumentation.toString((JSONArray)vehiclesJSON);
                        }

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic
                        // Collection<VehicleWrapper> type, which Gson needs to build wrapper
                        // objects instead of generic maps.
                        Type collectionType = new TypeToken<Collection<VehicleWrapper>>(){}.getType();

                        Collection<VehicleWrapper> vehicleWrappers = gson.fromJson(vehicleJSONString, collectionType);
	                    List<ContentValues> contentValues = new ArrayList<ContentValues>();
                        for (VehicleWrapper vehicle : vehicleWrappers) {
                            ContentValues values = new ContentValues();
                            values.put("vehicle_id", vehicle.vehicle.id);
                            values.put("heading", vehicle.vehicle.heading);
                            values.put("latitude", vehicle.vehicle.latitude);
                            values.put("longitude", vehicle.vehicle.longitude);
                            values.put("service_type", serviceType);
		                    contentValues.add(values);
                        }

                        // Sized to the list so toArray fills this array rather than allocating a
                        // new one.
                        ContentValues[] contentArray = new ContentValues[contentValues.size()];
                        // The service type is also added as a URI query parameter, so the provider
                        // receives it with the batch. An empty response array still leads to a
                        // bulkInsert call with zero rows.
                        TaxiMagicApplication.getInstance().getContentResolver().bulkInsert(
		                        RCContract.Vehicles.contentUri.buildUpon().appendQueryParameter(
				                        "service_type",
				                        serviceType).build(),
		                        contentValues.toArray(contentArray));

                        TaxiMagicApplication.getInstance().dispatchEvent(121);
                        success = true;
                    }
                }
            }
        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logMethodException(this.getClass().getSimpleName(), "parseResults()", e);
            }
            throw new ServerCommandOperationFailedException(e);
        }
        return success;
    }

    /**
     * Mirrors each array item: an object whose "vehicle" key holds the Car fields that are copied
     * into ContentValues.
     */
    private class VehicleWrapper {
        @SerializedName("vehicle")
        public Car vehicle;

        public VehicleWrapper() {}
    }
}
