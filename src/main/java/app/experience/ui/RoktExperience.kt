package app.experience.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.event.RoktPlatformEventsWrapper
import app.event.UiEvent

/**
 * Renders an experience response (the layout JSON) at [location] with the given settings; UX
 * events and platform events of the layout go to the two callbacks.
 */
@Composable
internal fun RoktExperience(
    experienceResponse: String,
    location: String,
    modifier: Modifier = Modifier,
    animateValueHelper: AnimateValueHelper,
    onUxEvent: (UiEvent) -> Unit,
    onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit,
) {
    Experience(
        experienceResponse = experienceResponse,
        location = location,
        modifier = modifier,
        roktUxConfig = animateValueHelper,
        onUxEvent = onUxEvent,
        onPlatformEvent = onPlatformEvent,
    )
}
