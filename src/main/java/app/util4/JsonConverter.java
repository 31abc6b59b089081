package app.util4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import json.JsonArray;
import json.JsonReader2;

import analytics.singular.PaymentsRepository;
import analytics.singular.ValueUtils;

/**
 * Json value converter.
 */
public final class JsonConverter {

    public static final int INITIAL_INDEX = 0;

    static {
        // Runs once on class load, passing the tag JsonConverter to a new PaymentsRepository.
        String tag = JsonConverter.class.getSimpleName();
        new PaymentsRepository(tag);
    }

    /**
     * Converts json array to the java list.
     * Note that json primitives are the same as java ones,
     * other fields are JsonArray, JsonReader2: they are recursively analyzed
     * and then appended to the list.
     *
     * @param jsonArray json array to analyze.
     * @return json array converted to the java list.
     */
    public static ArrayList<Object> toList(JsonArray jsonArray) {
        // Never returns null. A null array or any Throwable, including StackOverflowError from
        // deep nesting, yields the items converted so far.
        final ArrayList<Object> result = new ArrayList<>();
        try {
            for (int i = INITIAL_INDEX; i < jsonArray.values.size(); i++) {
                Object value = jsonArray.get(i);
                // Nested arrays become lists and objects become maps; other values are added
                // unchanged.
                if (value instanceof JsonArray) {
                    value = toList((JsonArray) value);
                } else if (value instanceof JsonReader2) {
                    value = toMap((JsonReader2) value);
                }

                result.add(value);
            }
        } catch (Throwable ex) {
            ValueUtils.logError(ex);
        }

        return result;
    }

    /**
     * Converts json reader to the java map.
     * Note that json primitives are the same as java ones,
     * other fields are JsonArray, JsonReader2: they are recursively analyzed.
     *
     * @param object json reader to analyze.
     * @return all fields of {@code object} wrapped to java collections.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> toMap(JsonReader2 object) {
        // Same contract as toList: a null reader or a failure returns the entries put before it,
        // never null.
        final HashMap<String, Object> result = new HashMap<>();
        try {
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                Object value = object.get(key);
                if (value instanceof JsonArray) {
                    value = toList((JsonArray) value);

                } else if (value instanceof JsonReader2) {
                    value = toMap((JsonReader2) value);
                }

                result.put(key, value);
            }
        } catch (Throwable ex) {
            ValueUtils.logError(ex);
        }

        return result;
    }
}
