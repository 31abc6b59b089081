/*
 * Maps each ComponentModel subtype to one renderer instance and sends a model to its renderer by
 * runtime class. Most renderers take the registry itself, so they can render child models by
 * calling back into renderModel. That is how a nested model tree is drawn through one dispatch
 * point. Every renderer shares the single ModifierFactory passed to the constructor, and the map
 * is built once and never changes afterwards.
 */
package app.offer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.creative.ComponentModel
import offer.component.ActionButtonRenderer
import offer.component.ClickableComponent
import offer.component.CloseButtonRenderer
import offer.component.PagerComponent
import offer.component.ToggleComponent
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlin.reflect.KClass

/**
 * Renderers get this registry while it is still being constructed. They must not call renderModel
 * from their own constructors, because renderers is assigned only after the whole array is built.
 * Calls made from render happen later and see the finished map.
 */
class ModelRenderRegistry(modifierFactory: ModifierFactory = ModifierFactory()) {

    // Map each model type to its Renderer
    val renderers: PersistentMap<KClass<out ComponentModel>, Any> = persistentMapOf(
        *modifierFactory.run {
            // Inside run, this is the ModifierFactory, so this@ModelRenderRegistry is needed to
            // hand over the registry. The pairs are spread into persistentMapOf. If a key were
            // repeated, the later pair would replace the earlier one. Each value must be a
            // renderer for exactly its key's type, because renderModel casts it without checking.
            arrayOf(
                ComponentModel.OfferCounter::class to OfferComponentRenderer(modifierFactory),
                ComponentModel.RichTextModel::class to RichTextOfferView(modifierFactory),
                ComponentModel.OfferData::class to OfferColumnRenderer(this@ModelRenderRegistry,modifierFactory),
                ComponentModel.OfferRowItem::class to OfferRowRenderer(this@ModelRenderRegistry, modifierFactory),
                ComponentModel.ZStack::class to OfferListRenderer(this@ModelRenderRegistry, modifierFactory),
                ComponentModel.OfferStyles::class to OfferRenderer(this@ModelRenderRegistry, modifierFactory),
                ComponentModel.EmptyOfferItem::class to OfferCardRenderer(this@ModelRenderRegistry),
                ComponentModel.ButtonModel::class to ActionButtonRenderer(
                    this@ModelRenderRegistry,
                    modifierFactory
                ),
                ComponentModel.CloseModel::class to CloseButtonRenderer(
                    this@ModelRenderRegistry, modifierFactory
                ),
                ComponentModel.ClickableModel::class to ClickableComponent(
                    this@ModelRenderRegistry,
                    modifierFactory
                ),
                ComponentModel.ToggleModel::class to ToggleComponent(this@ModelRenderRegistry, modifierFactory),
                ComponentModel.PagerComponentModel::class to PagerComponent(
                    this@ModelRenderRegistry, modifierFactory
                ),
                ComponentModel.OfferContainerModel::class to OfferContainer(
                    this@ModelRenderRegistry, modifierFactory
                ),
                ComponentModel.OfferModel::class to OfferPager(this@ModelRenderRegistry, modifierFactory),
                ComponentModel.Overlay::class to OfferModelRenderer(this@ModelRenderRegistry,modifierFactory),
                ComponentModel.SheetStateSnapshot::class to OfferSheet(this@ModelRenderRegistry, modifierFactory),
                ComponentModel.ImageComponentModel::class to ImageComponentRenderer(modifierFactory),
                ComponentModel.TextComponentModel::class to TextComponentRenderer(modifierFactory),
                ComponentModel.ContainerNode::class to AnimatedOfferRenderer(this@ModelRenderRegistry,modifierFactory)
            )
        }

    )

    /**
     * Forwards every argument unchanged to the renderer found for the model's class. The unchecked
     * cast to ComponentRenderer<T> depends on the map pairing each class with a renderer of that
     * same class. For example, a ButtonModel reaches ActionButtonRenderer. A model type missing
     * from the map draws nothing and raises no error.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun <T : ComponentModel> renderModel(
        model: T,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // model::class must match a key exactly, so a subclass of a registered type is not found.
        // Values that are not a ComponentRenderer are skipped.
        when(val renderer = renderers[model::class]){
            is ComponentRenderer<*> -> {
              (renderer as ComponentRenderer<T>)
                    .render(
                        model = model,
                        modifier = modifier,
                        isPressed = isPressed,
                        offerState = offerState,
                        isDarkModeEnabled = isDarkModeEnabled,
                        breakpointIndex = breakpointIndex,
                        onEventSent = onEventSent
                    )
            }
            else -> {}
        }
    }
}
