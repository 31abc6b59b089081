// Stand-in for Mapbox bindgen (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.bindgen

/** Either an error [E] or a value [V]. */
class Expected<E, V> internal constructor(val error: E?, val value: V?) {
    fun interface Action<T> {
        fun run(value: T)
    }

    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    fun onValue(action: Action<V>): Expected<E, V> {
        if (error == null) @Suppress("UNCHECKED_CAST") action.run(value as V)
        return this
    }

    fun onError(action: Action<E>): Expected<E, V> {
        if (error != null) action.run(error)
        return this
    }
}

object ExpectedFactory {
    @JvmStatic
    fun <E, V> createValue(value: V): Expected<E, V> = Expected(null, value)

    @JvmStatic
    fun <E, V> createError(error: E): Expected<E, V> = Expected(error, null)

    @JvmStatic
    fun <E> createNone(): Expected<E, None> = Expected(null, None.getInstance())
}

class None private constructor() {
    companion object {
        private val INSTANCE = None()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

/** A dynamic value: number, string, boolean, list or map of values. */
class Value(val contents: Any?) {
    constructor(value: Long) : this(value as Any)
    constructor(value: Double) : this(value as Any)
    constructor(value: String) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)
    constructor(value: java.util.HashMap<String, Value>) : this(value as Any)

    override fun toString() = contents.toString()
}
