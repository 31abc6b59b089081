/*
 * Draws the offer position indicator as a row of labels that cannot be swiped, shown only once the
 * current offer index reaches pageCount - 1, and provides renderOfferContent for styling a single
 * label box. render works out how many indicator pages the offers fill. It builds one label per
 * page from the model's text kind and passes item drawing to offerItemContent together with this
 * renderer. Modifiers, text styles and alignment all come from the injected ModifierFactory,
 * driven by breakpoint index, pressed state, dark mode and offer state.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import app.creative.ComponentModel
import app.indicator.OfferNumberKind
import app.indicator.OfferText
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory
import kotlin.math.ceil

internal class OfferRenderer(
  factory: ModelRenderRegistry,
  private val modifierFactory: ModifierFactory,
) : ComponentRenderer<ComponentModel.OfferStyles> {
  /**
   * headerText supplies the base modifier, text style and border style, and bodyText supplies the
   * extra ones passed alongside them, so a label combines both style sets.
   */
  @Composable
  internal fun renderOfferContent(
    headerText: ComponentModel.OfferTextStyle,
    bodyText: ComponentModel.OfferTextStyle,
    text: String,
    elementEnabled: Boolean,
    enabled: Boolean,
    index: Int,
    state: OfferUiState,
    onEventSent: (UiEvent) -> Unit,
  ) {
    val border = ModifierFactory.rememberContainerProperties(headerText.borderStyle, index, elementEnabled, bodyText.borderStyle)
    Box(
      modifier = modifierFactory.createModifier(
        modifiers = headerText.style,
        conditionalTransitionModifier = headerText.transition,
        breakpointIndex = index,
        isPressed = elementEnabled,
        isDarkModeEnabled = enabled,
        offerState = state,
        extraModifiers = bodyText.style,
      ).semantics(mergeDescendants = true, properties = SemanticsLambda),
      contentAlignment = BiasAlignment(border.arrangementBias, border.alignmentBias),
    ) {
      // Empty text still produces the styled, aligned Box, only without a Text child inside it.
      if (text.isNotEmpty()) {
        val textState = modifierFactory.createTextStyle(
          text = text,
          styles = headerText.textStyle,
          breakpointIndex = index,
          isPressed = elementEnabled,
          isDarkModeEnabled = enabled,
          offerState = state,
          conditionalTransitionTextStyling = null,
          extraStyles = bodyText.textStyle,
          onEventSent = onEventSent,
        )
        Text(text = textState.value, style = textState.textStyle)
      }
    }
  }

  @OptIn(ExperimentalComposeUiApi::class)
  @Composable
  override fun render(
    model: ComponentModel.OfferStyles,
    modifier: Modifier,
    isPressed: Boolean,
    offerState: OfferUiState,
    isDarkModeEnabled: Boolean,
    breakpointIndex: Int,
    onEventSent: (UiEvent) -> Unit,
  ) {
    // Remembered per pageCount; e.g. 3 pages give 2, so nothing below is drawn until
    // currentOfferIndex is at least 2.
    val imageCount = remember(model.pageCount) { model.pageCount - 1 }
    if (offerState.currentOfferIndex >= imageCount) {
      val border = ModifierFactory.rememberContainerProperties(model.borderStyle, breakpointIndex, isPressed, null)
      // Number of indicator pages needed to cover every offer at the current viewable item count.
      val totalSet = remember(offerState.lastOfferIndex + 1, offerState.viewableItems) {
        // E.g. lastOfferIndex 4 with 2 viewable items gives 5 / 2.0 = 2.5, rounded up to 3 pages.
        ceil((offerState.lastOfferIndex + 1).toDouble() / offerState.viewableItems).toInt()
      }
      // Keyed on totalSet and model, so labels are rebuilt only when either changes;
      // OfferTextOther yields null, and then no row is drawn at all.
      val messageTexts = remember(totalSet, model) {
        when (val type = model.text) {
          is OfferText.OfferNumberText -> when (type.kind) {
            // Labels count from 1, e.g. totalSet 3 gives "1", "2", "3"; a template instead repeats
            // its text once per page.
            OfferNumberKind.OFFER_POSITION -> (1..totalSet).map { it.toString() }
          }

          is OfferText.OfferTextTemplate -> List(totalSet) { type.text }
          is OfferText.OfferTextOther -> null
        }
      }
      val offerPaymentCards = messageTexts
      if (offerPaymentCards != null) {
        // With user scrolling off, the row cannot be swiped, so the visible labels depend only on
        // the items and the offer state.
        LazyRow(
          userScrollEnabled = false,
          modifier = modifierFactory.createModifier(
            modifiers = model.style,
            conditionalTransitionModifier = model.transition,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            extraModifiers = null,
          ).then(modifier).semantics(mergeDescendants = true, properties = SemanticsLambda).clearAndSetSemantics {
            if (model.enabledText) {
              invisibleToUser()
            } else {
              // Indices are formatted 1-based, e.g. current 0 and last 4 read "Offer 1 of 5".
              contentDescription = "Offer %d of %d".format(offerState.currentOfferIndex + 1, offerState.lastOfferIndex + 1)
            }
          },
          horizontalArrangement = border.horizontalArrangement,
          verticalAlignment = BiasAlignment.Vertical(border.alignmentBias),
        ) {
          // Only pages from imageCount onward get items, e.g. totalSet 3 with imageCount 2 gives
          // one item; imageCount is also passed as imageOffset.
          items(
            count = totalSet - imageCount,
            itemContent = offerItemContent(
              imageOffset = imageCount, offerState = offerState, offerStyles = model,
              offerRenderer = this@OfferRenderer, paymentCards = offerPaymentCards, isEnabled = isPressed,
              previousSiblingEnabled = isDarkModeEnabled, siblingIndex = breakpointIndex, onEventSent = onEventSent,
            ),
          )
        }
      }
    }
  }
}
