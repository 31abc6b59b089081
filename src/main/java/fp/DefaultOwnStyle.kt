/*
 * Registers the services that one displayed experience needs in its DI module, each under a null
 * name. One PluginRepository is built from the experience response and registered as both
 * PluginRepository and DataSource, so both lookups share the same parsed instance. The layout view
 * model factory is built only when its factory runs, and it takes the repository from the
 * component it is resolved in.
 */
package fp

import app.di.DiModule
import app.di.Factory
import app.experience.ui.CoreViewState
import app.experience.ui.PlatformEventListener
import app.event.UiEvent
import app.offer.ui.ModelRenderRegistry
import app.offers.LayoutViewModel
import app.offers.PluginRepository
import app.style.DataSource
import coil.ImageLoader

/**
 * Module of one shown experience: the image loader, the renderer registry, the response repository
 * (also the data source offers read) and the factory of the layout's view model, built from the
 * experience's arguments.
 */
internal class DefaultOwnStyle(
    displayMode: Int,
    startTime: Long,
    platformEvent: PlatformEventListener,
    experienceResponse: String,
    location: String,
    customStates: Map<String, Int>,
    offerCustomStates: Map<String, Map<String, Int>>,
    uxEvent: (UiEvent) -> Unit,
    onViewStateChange: (CoreViewState) -> Unit,
    imageLoader: ImageLoader,
    showTimer: Boolean,
    showCloseButton: Boolean,
) : DiModule() {

    init {
        // Parsed once when the module is created, not on each lookup.
        val repository = PluginRepository(experienceResponse)
        register(ImageLoader::class.java, null, Factory<Any> { imageLoader })
        // This factory makes a new registry each time it is invoked, unlike the repository
        // factories, which return one shared instance.
        register(ModelRenderRegistry::class.java, null, Factory<Any> { ModelRenderRegistry() })
        register(PluginRepository::class.java, null, Factory<Any> { repository })
        register(DataSource::class.java, null, Factory<Any> { repository })
        // The repository reaches the view model factory through a lookup on the component handed
        // to the factory, not through the local variable.
        register(
            LayoutViewModel.Factory::class.java,
            null,
            Factory<Any> { component ->
                LayoutViewModel.Factory(
                    displayMode,
                    startTime,
                    platformEvent,
                    component.getNamedInstance(PluginRepository::class.java, null),
                    location,
                    customStates,
                    offerCustomStates,
                    uxEvent,
                    onViewStateChange,
                    showCloseButton,
                )
            },
        )
    }
}
