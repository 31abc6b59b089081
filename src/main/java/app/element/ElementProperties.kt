package app.element

import keys.TypedKey

/**
 * Properties of a layout element, looked up by typed key. A key missing from the map, or held
 * under another value type, reads as null.
 */
data class ElementProperties(
    val values: Map<TypedKey<*>, Any?> = emptyMap()
) {
    operator fun <T : Any> get(key: TypedKey<T>): T? =
        values[key]?.takeIf { key.type.isInstance(it) }?.let { key.type.cast(it) }
}
