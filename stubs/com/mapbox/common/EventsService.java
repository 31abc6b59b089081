// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common;

import java.util.HashMap;
import java.util.Map;

/** Telemetry events service: one per SDK name; there is no events server here, so nothing is sent. */
public final class EventsService {
    private static final Map<String, EventsService> SERVICES = new HashMap<>();

    private final EventsServerOptions options;

    private EventsService(EventsServerOptions options) {
        this.options = options;
    }

    public static synchronized EventsService getOrCreate(EventsServerOptions options) {
        String key = options.getSdkInformation().getName();
        EventsService service = SERVICES.get(key);
        if (service == null) {
            service = new EventsService(options);
            SERVICES.put(key, service);
        }
        return service;
    }

    public EventsServerOptions getOptions() {
        return options;
    }
}
