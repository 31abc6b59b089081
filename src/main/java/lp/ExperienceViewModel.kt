/*
 * Holds one ExperienceConfig, built at construction from a single DefaultOwnStyle feature
 * definition and an empty plugin list. The nested factory stores every constructor argument and
 * passes it through when the ViewModelProvider asks for this view model. Any other requested class
 * makes the factory throw.
 */
package lp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.experience.ui.CoreViewState
import app.event.UiEvent
import app.experience.ui.PlatformEventListener
import androidx.lifecycle.viewmodel.CreationExtras
import fp.DefaultOwnStyle
import fp.ExperienceConfig
import coil.ImageLoader

internal class ExperienceViewModel(
    displayMode: Int,
    startTime: Long,
    onPlatformEvent: PlatformEventListener,
    experienceResponse: String,
    location: String,
    val customStates: Map<String, Int>,
    val offerCustomStates: Map<String, Map<String, Int>>,
    onUxEvent: (UiEvent) -> Unit,
    val onViewStateChange: (CoreViewState) -> Unit,
    val imageLoader: ImageLoader,
    showTimer: Boolean,
    showCloseButton: Boolean,
) : ViewModel() {

    /**
     * Built eagerly when the view model is constructed, so every argument is captured once. Later
     * changes to the caller's maps would only be seen if DefaultOwnStyle reads the same map
     * objects.
     */
    val experience: ExperienceConfig =
        ExperienceConfig(
            featureDefinitions = listOf(
                DefaultOwnStyle(
                    displayMode = displayMode,
                    startTime = startTime,
                    platformEvent = onPlatformEvent,
                    experienceResponse = experienceResponse,
                    location = location,
                    customStates = customStates,
                    offerCustomStates = offerCustomStates,
                    uxEvent = onUxEvent,
                    onViewStateChange = onViewStateChange,
                    imageLoader = imageLoader,
                    showTimer = showTimer,
                    showCloseButton = showCloseButton
                )
            ),
            plugins = listOf(),
        )

    /**
     * Its property names differ from the view model's parameters (platformEvent, uxEvent,
     * viewStateChange), and create maps them onto onPlatformEvent, onUxEvent and
     * onViewStateChange.
     */
    class ExperienceViewModelFactory(
        val displayMode: Int,
        val startTime: Long,
        val platformEvent: PlatformEventListener,
        val experienceResponse: String,
        val location: String,
        val customStates: Map<String, Int>,
        val offerCustomStates: Map<String, Map<String, Int>>,
        val uxEvent: (UiEvent) -> Unit,
        val viewStateChange: (CoreViewState) -> Unit,
        val imageLoader: ImageLoader,
        val showTimer: Boolean,
        val showCloseButton: Boolean
    ) : ViewModelProvider.Factory {

        // The unchecked cast holds only because isAssignableFrom guarantees that T is
        // ExperienceViewModel or one of its supertypes.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            // The check passes for ExperienceViewModel and for any supertype of it. Requesting
            // ViewModel::class.java, for example, also returns a new ExperienceViewModel.
            if (modelClass.isAssignableFrom(ExperienceViewModel::class.java)) {
                return ExperienceViewModel(
                    startTime = startTime,
                    displayMode = displayMode,
                    onPlatformEvent = platformEvent,
                    experienceResponse = experienceResponse,
                    location = location,
                    customStates = customStates,
                    offerCustomStates = offerCustomStates,
                    onUxEvent = uxEvent,
                    onViewStateChange = viewStateChange,
                    imageLoader = imageLoader,
                    showTimer = showTimer,
                    showCloseButton = showCloseButton
                ) as T
            }
            // Any unrelated class, such as a different ViewModel subclass, fails here instead of
            // being created.
            throw IllegalArgumentException("Unknown ViewModel type")
        }
    }
}
