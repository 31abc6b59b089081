package app.event

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One event a shown layout reports to the SDK: its kind, name, the instance guid it belongs to
 * (key), an optional target, attributes and name/value data.
 */
@Serializable
@SerialName("com.raltetia.roktux.event.PlatformEvent")
data class PlatformEvent(
    @SerialName("eventType")
    val type: PlatformEventType,
    val name: String,
    val key: String,
    val target: String? = null,
    val attributes: Map<String, String>? = null,
    val values: List<@Serializable(with = EventNameValue.EventNameValueSerializer::class) EventNameValue> = emptyList(),
) {
    companion object {
        val PlatformEventSerializer: KSerializer<PlatformEvent> get() = serializer()
    }
}
