/*
 * Serializes one log event to a JSON object with four fields: the event's type, its correlation
 * id, its timestamp and its data map. The timestamp and data are passed back through the Gson
 * context, so adapters registered on that Gson decide how they are written.
 */
package com.salesforce.android.service.common.liveagentlogging.internal.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import events.LogEvent;

/** Writes one event: its type, correlation id, time and data. */
public class BaseEventSerializer implements JsonSerializer<LogEvent> {
    @Override
    public JsonElement serialize(LogEvent event, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("type", event.getType());
        json.addProperty("correlationId", event.correlationId);
        // Serialized through the context, so any type adapter registered for the timestamp's type
        // controls its JSON form.
        json.add("timestamp", context.serialize(event.timestamp));
        json.add("data", context.serialize(event.getData()));
        return json;
    }
}
