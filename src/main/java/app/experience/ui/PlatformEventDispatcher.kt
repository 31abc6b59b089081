package app.experience.ui

import android.content.Context
import app.event.PlatformEvent
import app.event.RoktPlatformEventsWrapper

/**
 * Wraps each batch of platform events with the integration that sends them (this app's package
 * and version, on Android) and hands it to the host's callback.
 */
internal class PlatformEventDispatcher(
    context: Context,
    private val onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit,
) : PlatformEventListener {

    private val integration = PlatformIntegration(
        name = context.packageName,
        version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: Exception) {
            ""
        },
        framework = "Compose",
        platform = "Android",
    )

    override fun onPlatformEvents(events: List<PlatformEvent>) {
        onPlatformEvent(RoktPlatformEventsWrapper(integration, events))
    }
}
