/*
 * Serializes a batch as a JSON object with one "events" array, holding each event in the batch's
 * order.
 */
package com.salesforce.android.service.common.liveagentlogging.internal.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import batch.BatchedEvents;
import events.LogEvent;

/** Writes a batch: {"events": [each event]}. */
public class BatchedEventsSerializer implements JsonSerializer<BatchedEvents> {
    @Override
    public JsonElement serialize(BatchedEvents batch, Type typeOfSrc, JsonSerializationContext context) {
        JsonArray events = new JsonArray();
        for (LogEvent event : batch.events) {
            // Passing LogEvent.class makes Gson use the serializer registered for LogEvent for
            // every subclass, so each entry has the same base event shape.
            events.add(context.serialize(event, LogEvent.class));
        }
        JsonObject json = new JsonObject();
        json.add("events", events);
        return json;
    }
}
