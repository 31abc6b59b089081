/*
 * Converts an Alert to and from a JSON object with "alert_type" and "message", both read and
 * written through one nullable String adapter. fromJson collects each value with a presence flag,
 * skips keys it does not know, then fills a default-constructed Alert. toJson emits both keys in
 * that order.
 */
package com.drabevia.android.taximagic.data.model.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlertJsonAdapter(moshi: Moshi) : JsonAdapter<Alert>() {
    /**
     * The index returned by selectName follows this order (0 for "alert_type", 1 for "message"),
     * so it must stay in step with the when branches.
     */
    private val options = JsonReader.Options.of("alert_type", "message")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "alertType")
    
    override fun toString(): String = "GeneratedJsonAdapter(Alert)"
    override fun fromJson(reader: JsonReader): Alert {
        reader.beginObject()
        var alertTypeValue: String? = null
        var alertType1Set = false
        var messageValue: String? = null
        var message1Set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0-> {
                    alertTypeValue = nullableStringAdapter.fromJson(reader)
                    alertType1Set = true
                }
                1-> {
                    messageValue = nullableStringAdapter.fromJson(reader)
                    message1Set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves the Alert default in place, while "message": null stores null. If a
        // key repeats, the last value read wins, because each branch overwrites its local.
        return Alert().apply {
            if (alertType1Set) {
                this.alertType = alertTypeValue
            }
            if (message1Set) {
                this.message = messageValue
            }
        }
    }
    override fun toJson(writer: JsonWriter, value_: Alert?) {
        // A null Alert is rejected; callers that may pass null need the nullSafe() wrapper, which
        // writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alert_type")
        nullableStringAdapter.toJson(writer, value_.alertType)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
