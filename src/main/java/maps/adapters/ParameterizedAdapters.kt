package maps.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

object ParameterizedAdapters {

    /**
     * Same as ClassAdapters.adapter but for generic types such as List<String>, keeping type
     * arguments.
     */
    fun <T> adapter(moshi: Moshi, type: ParameterizedType, property: String, version: String): JsonAdapter<T> {
        val adapter: JsonAdapter<T>? = moshi.adapter(type, emptySet(), property)
        // A missing adapter is reported with the given expression text.
        return adapter ?: throw NullPointerException("$version must not be null")
    }
}
