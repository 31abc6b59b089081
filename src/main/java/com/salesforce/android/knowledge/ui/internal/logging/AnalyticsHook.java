package com.salesforce.android.knowledge.ui.internal.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import events.LogEvent;

import serviceanalytics.ServiceAnalyticsListener;

import analytics.AnalyticsRegistry;

/**
 * This class listens for analytics events and completes requests for translation into our common format.
 */
class AnalyticsHook implements ServiceAnalyticsListener {
    /**
     * Translates an event from the internal key value analytics format into the required log event.
     * Null should be returned if it is an invalid event or cannot be translated at this point in time.
     */
    public interface Translation {
        /**
         * Returning null drops the event. The tag is passed in as well, so one translation can
         * serve several tags.
         */
        LogEvent translate(@NonNull final String tag, @NonNull final Map<String, Object> data);
    }

    /**
     * Any classes wanting to interact with this class take an implementation of this listener.
     */
    public interface Listener {
        void onAnalyticsLog(@NonNull final LogEvent logEvent);
    }

    private final Map<String, Translation> mTranslatorMap = new HashMap<>();
    public Listener mListener;

    public AnalyticsHook() {}

    /**
     * The receiving end of analytics events.
     * @param tag The tag representing the data in a hash map.
     * @param data The data to be consumed by this listener.
     * @see AnalyticsRegistry for where this listener is registered.
     */
    @Override
    public void onServiceAnalyticsEvent(@NonNull final String tag, @NonNull final Map<String, Object> data) {
        // If we do not have a listener set, then exit.
        if (mListener == null) {
            // With no listener nothing is translated, so clearing the listener also skips the
            // translation work.
            return;
        }

        // If we have a translator for this type of log event, then translate it.
        final Translation translation = mTranslatorMap.get(tag);
        // Tags with no registered translation are dropped without notice.
        if (translation != null) {
            final LogEvent event = translation.translate(tag, data);
            if (event != null) {
                mListener.onAnalyticsLog(event);
            }
        }
    }

    /**
     * Registers a translation for a given tag type, used in
     * {@link #onServiceAnalyticsEvent(String, Map)}.
     * It is up to the translator to validate this data.
     * @param type The message type.
     * @param translation A translation to be done into the common data format.
     */
    public void register(@NonNull final String type, @NonNull final Translation translation) {
        // A second registration for the same type replaces the first.
        mTranslatorMap.put(type, translation);
    }

    /**
     * Sets the listener that receives the translated log events.
     * @param listener The listener, or null to stop forwarding events.
     */
    public void setListener(@Nullable final Listener listener) {
        mListener = listener;
    }

    /**
     * Starts receiving analytic events from the {@link AnalyticsRegistry}.
     */
    public void start() {
        // The registry list is static and shared. Call stop on this same instance, or it stays
        // registered and keeps receiving events.
        AnalyticsRegistry.listeners.add(this);
    }

    /**
     * Stops receiving analytic events from the {@link AnalyticsRegistry}.
     */
    public void stop() {
        AnalyticsRegistry.listeners.remove(this);
    }
}
