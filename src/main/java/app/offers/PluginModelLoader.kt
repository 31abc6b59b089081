/*
 * Loads plugins through the owner's repository and turns the first plugin of the latest response
 * into the layout UI state. The outer schema must match the owner's location unless it is an
 * overlay or sheet snapshot. Overlays may be adjusted before an offer state is built from the
 * owner's index, breakpoints and custom states and handed to setLayoutState. A repository failure
 * or location mismatch goes to handleError, and a missing schema or empty slot list becomes a
 * layout failure event.
 */
package app.offers

import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import app.creative.ComponentModel
import app.event.UiEvent

internal class PluginModelLoader(
    private val owner: LayoutViewModel,
) {
    suspend fun run() {
        owner.pluginRepository
            .loadPlugins()
            .onSuccess {
                val offerIndex = owner.offerIndex
                // If there is no latest response, or it has no plugins, nothing further happens:
                // no state is set and no failure event is sent.
                owner.pluginRepository.latestResponse()?.let { response ->
                    owner.pluginResponse = response
                    response.plugins.firstOrNull()?.let { pluginModel ->
                        owner.pluginModel = pluginModel
                        var componentModel = pluginModel.outerLayoutSchema

                        if (componentModel != null) {
                            val shouldMatchLocation =
                                componentModel !is ComponentModel.Overlay
                                    && componentModel !is ComponentModel.SheetStateSnapshot

                            // onSuccess and let are inline, so this return leaves run itself;
                            // pluginResponse and pluginModel have already been stored, but
                            // pluginId and the UI state are left untouched.
                            if (shouldMatchLocation && !owner.location.endsWith(pluginModel.targetElementSelector)) {
                                owner.handleError(
                                    IllegalArgumentException(
                                        "Plugin targetElementSelector does not match the location",
                                    ),
                                )

                                return
                            }

                            if (!owner.isReadOnly) {
                                componentModel = when (componentModel) {
                                    is ComponentModel.Overlay -> {
                                        // Within this branch isReadOnly is false, so an overlay
                                        // always ends up with edgeToEdge set to false.
                                        componentModel.copy(edgeToEdge = owner.isReadOnly)
                                    }

                                    else -> componentModel
                                }
                            }
                        }

                        // lastIndex is -1 for an empty slot list, which sends the flow to the
                        // failure branch; with 3 slots it is 2, which becomes lastOfferIndex.
                        val outerSlotIndex = pluginModel.slots.lastIndex
                        // Set before the branch, so the cancel and dismiss handlers can report
                        // this id even when the layout fails.
                        owner.pluginId = pluginModel.id

                        if (componentModel != null && outerSlotIndex >= 0) {
                            owner.showStatus(offerIndex, 2)

                            // Only one item is viewable and the target starts at the current
                            // index; creative copy starts empty.
                            val offerUiState = OfferUiState(
                                currentOfferIndex = offerIndex,
                                lastOfferIndex = outerSlotIndex,
                                viewableItems = 1,
                                targetOfferIndex = offerIndex,
                                creativeCopy = persistentMapOf(),
                                breakpoints = pluginModel.breakpoint.toPersistentMap(),
                                customState = owner.customState.toPersistentMap(),
                                offerCustomStates = owner.offerCustomStates
                                    .mapValues {
                                        it.value.toPersistentMap()
                                    }.toPersistentMap(),
                            )

                            val uiState = LayoutUiState(
                                model = componentModel,
                                offerUiState = offerUiState,
                            )

                            owner.setLayoutState(uiState)
                        } else {
                            // The failure carries no layout id, even though pluginId was just set.
                            owner.onUiEvent(UiEvent.LayoutFailure(layoutId = null))
                        }
                    }
                }
            }.onFailure { exception ->
                owner.handleError(exception)
            }
    }
}
