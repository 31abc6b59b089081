// Stand-in for Google Analytics v3 (libGoogleAnalyticsServices, never on Maven Central): called members only.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameter map of one hit; a(...) is createEvent and a() is build, as the callers use them. */
public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    private MapBuilder set(String key, String value) {
        if (value != null) {
            map.put(key, value);
        } else {
            map.remove(key);
        }
        return this;
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder()
                .set("&t", "event")
                .set("&ec", category)
                .set("&ea", action)
                .set("&el", label)
                .set("&ev", value != null ? value.toString() : null);
    }

    public static MapBuilder a(String category, String action, String label, Long value) {
        return createEvent(category, action, label, value);
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }

    public Map<String, String> a() {
        return build();
    }
}
