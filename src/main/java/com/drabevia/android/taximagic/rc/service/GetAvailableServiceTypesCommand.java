/*
 * Fetches the service types offered around a map center and writes one row per type into the
 * available service types content provider. parseResponse first checks the reply with
 * handleErrors. It then parses the same text again with Gson into
 * GetAvailableServiceTypesResponse, whose wrapper class unwraps each "service_type" object. Every
 * row also carries the radius from the top of the response. Nothing is broadcast; the outcome is
 * the returned flag and the inserted rows.
 */
package com.drabevia.android.taximagic.rc.service;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.RCContract;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.ServiceType;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAvailableServiceTypesCommand extends ServerCommand {

    private double centerLatitude;
    private double centerLongitude;

    public GetAvailableServiceTypesCommand(double centerLatitude, double centerLongitude) {
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;
    }

    @Override
    protected final String getPath() {
        StringBuilder sb = new StringBuilder();
        sb.append("service_types");
        // Coordinates are written as Java double text. For example, 38.9 and -77.0 give
        // "service_types?centerLatitude=38.9&centerLongitude=-77.0".
        sb.append("?centerLatitude=").append(centerLatitude);
        sb.append("&centerLongitude=").append(centerLongitude);
        return sb.toString();
    }

    @Override
    public final String getHttpMethod() {
        return "get";
    }

    @Override
    public final String getServerUrl() {
        if (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) {
            return customServerUrl;
        } else {
            return defaultServerUrl;
        }
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final boolean parseResponse(String response) {

        boolean isOk = false;

        // A null or blank response returns false without touching the content provider.
        if (response != null) {
            JSONObject o;

            try {
                String r = response.trim();
                if (r.length() > 0) {
                    o = JSONObjectInstrumentation.init(r);
                    isOk = (!handleErrors(o));

                    if (isOk) {

                        // Gson reads the raw text again rather than the JSONObject, mapping
                        // "service_types" and "radius" to fields by name.
                        GetAvailableServiceTypesResponse gatstr = new Gson().fromJson(r, GetAvailableServiceTypesResponse.class);
                        ServiceType[] service_types = gatstr.getServiceTypeArray();

                        List<ContentValues> serviceTypeContentValuesList = new ArrayList<ContentValues>();

                        for (ServiceType serviceType : service_types) {
                            ContentValues values = new ContentValues();
                            values.put("service_type_key", serviceType.getServiceTypeKey());
                            values.put("radius", gatstr.radius);
                            values.put("display_name", serviceType.getDisplayName());
                            values.put("tag_line", serviceType.getTagLine());
                            // The local-rates flag is stored as 1 or 0, and every fare column
                            // comes from the type's fare object, so each type must carry one.
                            values.put("local_rates", serviceType.getFare().getLocalRates() ? 1 : 0);
                            values.put("base_fare", serviceType.getFare().getBaseFare());
                            values.put("per_mile", serviceType.getFare().getPerMile());
                            values.put("per_minute", serviceType.getFare().getPerMin());
                            values.put("speed", serviceType.getFare().getSpeed());

                            serviceTypeContentValuesList.add(values);
                        }
                        // All rows go in one bulkInsert, and this method deletes nothing first; an
                        // empty list still makes the call, with an empty array.
                        TaxiMagicApplication.getInstance().getContentResolver().bulkInsert(RCContract.ServiceTypesAvailable.contentUri, serviceTypeContentValuesList.toArray(new ContentValues[serviceTypeContentValuesList.size()]));
                    }
                }

            } catch (Throwable t) {
                if (AppProperties.isLogged()) {
                    TM3Log.logExceptionAt(getClass().getSimpleName(), "parseResults()", t);
                }
                // Any parse or insert failure is logged under "parseResults()" when logging is on
                // and rethrown wrapped.
                throw new ServerCommandOperationFailedException(t);
            }
        }
        return isOk;
    }

    /**
     * Response object for get_available_service_types
     */
    public class GetAvailableServiceTypesResponse {

        /**
         * Each element of the "service_types" array is an object holding a single "service_type"
         * key.
         */
        @SerializedName("service_types")
        ServiceTypeWrapper[] serviceTypeWrappers;

        /**
         * A single top-level value that parseResponse copies into every inserted row.
         */
        float radius;

        /**
         * @return set of contained ServiceTypes objects
         */
        public ServiceType[] getServiceTypeArray() {
            // Types are returned in the same order as in the response.
            List<ServiceType> service_types = new ArrayList<ServiceType>();
            for (ServiceTypeWrapper w : serviceTypeWrappers) {
                service_types.add(w.serviceType);
            }
            return service_types.toArray(new ServiceType[service_types.size()]);
        }

        /**
         * Wrapper class for retrieving service_type objects from json
         */
        private class ServiceTypeWrapper {

            @SerializedName("service_type")
            ServiceType serviceType;

            public ServiceTypeWrapper() {}
        }
    }
}
