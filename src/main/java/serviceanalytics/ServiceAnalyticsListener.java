package serviceanalytics;

import java.util.Map;

/**
 * Receives the SDK's analytics events: a tag and its data.
 */
public interface ServiceAnalyticsListener {
    void onServiceAnalyticsEvent(String tag, Map<String, Object> data);
}
