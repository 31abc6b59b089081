package data.events

/**
 * One key/value attribute (or metadata entry) of an event submitted through DataSource.
 */
data class EventAttribute(
    val key: String,
    val value: String,
)
