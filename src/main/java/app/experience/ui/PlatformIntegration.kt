package app.experience.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes the integration that sends a batch of platform events: the SDK's name and version,
 * the framework it runs in and the platform.
 */
@Serializable
@SerialName("com.raltetia.roktux.event.PlatformIntegration")
data class PlatformIntegration(
    val name: String,
    val version: String,
    val framework: String,
    val platform: String,
) {
    companion object {
        val PlatformIntegrationSerializer: KSerializer<PlatformIntegration> get() = serializer()
    }
}
