package r8

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The generated Moshi adapters' `moshi.adapter(type, emptySet(), name)` followed by the not-null
 * check on its result (`expression` is the text that check reports), as one call.
 */
object AdapterForClass {
    @JvmStatic
    fun <T> create(moshi: Moshi, type: Type?, name: String, expression: String): JsonAdapter<T> =
        checkNotNull(moshi.adapter<T>(type!!, emptySet(), name)) { expression }
}

/** The same for a parameterized type. */
object AdapterForType {
    @JvmStatic
    fun <T> create(moshi: Moshi, type: Type, name: String, expression: String): JsonAdapter<T> =
        AdapterForClass.create(moshi, type, name, expression)
}
