package maps.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object ClassAdapters {

    /**
     * No qualifier annotations; version serves only as text in the thrown message.
     */
    fun <T> adapter(moshi: Moshi, type: Class<*>, property: String, version: String): JsonAdapter<T> {
        val adapter: JsonAdapter<T>? = moshi.adapter(type, emptySet(), property)
        // A missing adapter is reported with the given expression text.
        return adapter ?: throw NullPointerException("$version must not be null")
    }
}
