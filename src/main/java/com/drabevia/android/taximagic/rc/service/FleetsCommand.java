/*
 * Searches for fleets serving a pickup location, optionally with a dropoff, pickup time and
 * service type, and sorts the results into AppState's provider lists. On a reply without errors it
 * clears the old providers, then builds a Provider for each result. Bookable results go to
 * recentProviders, and also to savedProviders when marked favorite; the rest go to
 * nearbyProviders. A result whose id matches the selected provider replaces it in AppState. Status
 * 96 is broadcast on success, and status 30 when the reply is empty or lacks the results array.
 */
package com.drabevia.android.taximagic.rc.service;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FleetsCommand extends ServerCommand {
    private static final String logTag = FleetsCommand.class.getSimpleName();

    private String pickupLocation;
    private String dropoffLocation;
    private String pickupTime;
    private String serviceType;

    public FleetsCommand(String pickupLocation, String dropoffLocation, String pickupTime, String serviceType) {
        super();
        // getPath tests these three values only by length, while serviceType is kept as passed and
        // gets its own null check there.
        this.pickupLocation = Utils.normalize(pickupLocation);
        this.dropoffLocation = Utils.normalize(dropoffLocation);
        this.pickupTime = Utils.normalize(pickupTime);
        this.serviceType = serviceType;
    }

    @Override
    protected final String getPath() {
        StringBuilder sb = new StringBuilder();
        // The pickup location is always sent; each other parameter is added only when non-empty.
        // For example, pickup "A", an empty dropoff and time, and type "taxi" give
        // "fleets?encoded_pickup_location=A&service_type=taxi", with each value URL-encoded.
        sb.append("fleets").append("?encoded_pickup_location=").append(Utils.encodeUriComponent(pickupLocation));
        if (dropoffLocation.length() > 0) {
            sb.append("&encoded_dropoff_location=").append(Utils.encodeUriComponent(dropoffLocation));
        }
        if (pickupTime.length() > 0) {
            sb.append("&pickup_time=").append(Utils.encodeUriComponent(pickupTime));
        }
        if (serviceType != null && ! serviceType.isEmpty()) {
            sb.append("&service_type=").append(Utils.encodeUriComponent(serviceType));
        }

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
        try {

            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);
                    if (!handleErrors(o)) {
                        AppState s = AppState.getInstance();
                        // clear old entries before parsing
                        s.clearProviders();
                        synchronized (s) {
                            // savedProviders is cleared separately under the AppState lock, so
                            // favorites from the previous search do not carry over.
                            s.savedProviders.clear();
                        }
                        JSONArray arr = o.optJSONArray("fleet_search_results");
                        if (arr != null) {
                            int arrLength = arr.length();
                            for (int i = 0; i < arrLength; i++) {
                                JSONObject providerWrapper = arr.getJSONObject(i);
                                JSONObject provider = providerWrapper.optJSONObject("fleet_search_result");
                                if (provider != null) {
                                    Provider p = new Provider(provider);
                                    // Ids are compared without regard to case, so the current
                                    // selection is replaced by the fresh result; this needs
                                    // AppState to hold a provider with a non-null id.
                                    if (p.getProviderId().equalsIgnoreCase(AppState.getInstance().getProvider().getProviderId())) {
                                        AppState.getInstance().setProvider(p);
                                    }
                                    synchronized (s) {
                                        // an unbookable provider with a reason code still counts as bookable,
                                        // unless the provider was disabled
                                        boolean bookable = p.getBookable();
                                        // For example, a provider with bookable false and any
                                        // non-blank reason other than "provider_disabled_error"
                                        // lands in recentProviders. That reason, or a blank
                                        // reason, keeps it in nearbyProviders.
                                        if (bookable == false) {
                                            String unbookableReason = Utils.normalize(p.getUnbookableReasonCode());
                                            if (unbookableReason.length() > 0) {
                                                bookable = unbookableReason.equals("provider_disabled_error") == false;
                                            }
                                        }
                                        if (bookable) {
                                            s.recentProviders.add(p);
                                            if (p.isFavorite()) {
                                                synchronized (s) {
                                                    s.savedProviders.add(p);
                                                }
                                            }
                                        } else {
                                            s.nearbyProviders.add(p);
                                        }
                                    }
                                }
                            }
                            // Success needs only the results array to exist, even when it is
                            // empty.
                            isOk = true;
                        }

                        // An error found by handleErrors skips both broadcasts here.
                        if (isOk) {
                            TaxiMagicApplication.getInstance().broadcastStatus(96);
                        } else {
                            TaxiMagicApplication.getInstance().broadcastStatus(30);
                        }
                    }
                } else {
                    TaxiMagicApplication.getInstance().broadcastStatus(30);
                }
            } else {
                TaxiMagicApplication.getInstance().broadcastStatus(30);
            }

        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(logTag, e);
            }
            // Any failure is logged when logging is on and rethrown wrapped, so callers see an
            // exception instead of false.
            throw new ServerCommandOperationFailedException(e);
        }

        return isOk;
    }
}
