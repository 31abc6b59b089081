/*
 * Renders rich-text offer content as a single Compose Text. The text template is first filled in
 * from the offer state, then styled twice through the modifier factory: the label style supplies
 * the HTML string, paragraph style and line limit, while the value style supplies the base link
 * appearance and the text transform. The HTML is parsed into Android spans, each supported span is
 * copied onto an AnnotatedString as a SpanStyle, and URL spans also become clickable links that
 * send a UrlSelected event.
 */
package app.offer.ui

import android.graphics.Typeface
import android.text.Html
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.challenge.formatOfferCounter
import app.creative.ComponentModel.RichTextModel
import app.creative.TextStyleUiState
import app.creative.TextTransform
import app.offers.OfferUiState
import app.offers.UiEvent
import com.raltetia.roktux.component.ModifierFactory

/**
 * Draws RichTextModel components; text styles and container modifiers all come from the injected
 * ModifierFactory.
 */
internal class RichTextOfferView(
    private val modifierFactory: ModifierFactory,
) : ComponentRenderer<RichTextModel> {

    /**
     * Emits nothing when the formatted template is null or empty, otherwise exactly one Text;
     * isPressed, dark mode and breakpointIndex only reach the modifier factory.
     */
    @Composable
    override fun render(
        model: RichTextModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        val viewableItems = offerState.viewableItems

        // A null result from formatOfferCounter ends rendering at once with no output.
        val textToRender =
            model.textTemplate.formatOfferCounter(offerState, viewableItems)
                ?: return

        // The label style's value, not textToRender itself, is what gets parsed as HTML below, and
        // its textStyle and lineLimit shape the Text.
        val labelStyle: TextStyleUiState = modifierFactory.createTextStyle(
            text = textToRender,
            styles = model.labelStyle,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            conditionalTransitionTextStyling = model.conditionalStyling,
            onEventSent = onEventSent
        )

        // Gets no conditional styling but receives the label styles as extraStyles; only its
        // textStyle fields and textTransform are read below.
        val valueStyle: TextStyleUiState = modifierFactory.createTextStyle(
            text = textToRender,
            styles = model.valueStyle,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            conditionalTransitionTextStyling = null,
            extraStyles = model.labelStyle,
            onEventSent = onEventSent
        )

        // The emptiness check is made on textToRender, while the string rendered is
        // labelStyle.value.
        if (textToRender.isNotEmpty()) {
            val text = labelStyle.value
            val paragraphStyle = labelStyle.textStyle
            val originalFontSize = paragraphStyle.fontSize // This is to ensure that if
            // we have <small> tag in our html then we get the relative size of text.
            // why original font size because if in HTML we have multiple <small> nested
            // tags and we use relative sizes than it will keep on determining font based
            // on its ancestor font size
            val baseSpanStyle = SpanStyle(
                color = valueStyle.textStyle.color,
                fontSize = valueStyle.textStyle.fontSize,
                fontWeight = valueStyle.textStyle.fontWeight,
                fontStyle = valueStyle.textStyle.fontStyle,
                fontFamily = valueStyle.textStyle.fontFamily,
                letterSpacing = valueStyle.textStyle.letterSpacing,
                baselineShift = valueStyle.textStyle.baselineShift,
                textDecoration = valueStyle.textStyle.textDecoration,
            )
            val onUrlClick: (String) -> Unit = { url: String ->
                onEventSent(UiEvent.UrlSelected(url, model.linkOpenTarget))
            }
            // Compact mode separates block elements with single line breaks; formatting survives
            // only as span objects over the plain characters.
            val spanned =
                Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            // Fetches every span of any type over the whole text; types not matched below map to
            // null and add no style.
            val annotations = spanned.getSpans(0, spanned.length, Any::class.java)
            // Rebuilt as each span's text is transformed, and appended only after all spans are
            // processed.
            var plainText = spanned.toString()

            // Drops BulletSpan entries so list bullets get no style; every other span passes
            // through.
            val filteredSpannable =
                annotations.filter { if (it is BulletSpan) false else it !is BulletSpan }

            // Styles and links are recorded with indices into plainText before the text is
            // appended at the end, so those indices refer to the final string.
            val annotatedText = buildAnnotatedString {
                filteredSpannable.forEach { annotation ->
                    val startIndex = spanned.getSpanStart(annotation)
                    val endIndex = spanned.getSpanEnd(annotation)
                    val annotationWord = plainText.substring(startIndex, endIndex)

                    // The transform applies only inside span ranges, so characters outside every
                    // span keep their case; a range covered by several spans is transformed once
                    // per span.
                    val newAnnotatedWord = when (valueStyle.textTransform) {
                        TextTransform.Uppercase -> annotationWord.uppercase()
                        TextTransform.Lowercase -> annotationWord.lowercase()
                        // Splits on single spaces only, so "big sale" becomes "Big Sale", while
                        // other whitespace is not treated as a word boundary.
                        TextTransform.Capitalize -> {
                            annotationWord.split(" ")
                                .joinToString(" ", transform = capitalizeFirstLetter)
                        }

                        TextTransform.None -> annotationWord
                        // A missing transform behaves the same as None.
                        null -> annotationWord
                    }

                    // now we replace the transformed word in plain text string
                    plainText =
                        plainText.replaceRange(startIndex, endIndex, newAnnotatedWord)

                    val spanStyle = when (annotation) {
                        is RelativeSizeSpan -> {
                            // Scales the paragraph's base size rather than any enclosing span's,
                            // so a sizeChange of 0.8 on a 20.sp paragraph gives 16.sp even when
                            // nested.
                            val fontSize = (originalFontSize.value * annotation.sizeChange).sp
                            SpanStyle(fontSize = fontSize)
                        }

                        is StyleSpan -> {
                            // Only bold, italic and bold-italic are mapped; any other Typeface
                            // style adds nothing.
                            when (annotation.style) {
                                Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                                Typeface.BOLD_ITALIC -> SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic
                                )

                                Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                                else -> null
                            }
                        }

                        is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                        is BackgroundColorSpan ->
                            SpanStyle(background = Color(annotation.backgroundColor))

                        is ForegroundColorSpan ->
                            SpanStyle(color = Color(annotation.foregroundColor))

                        is StrikethroughSpan ->
                            SpanStyle(textDecoration = TextDecoration.LineThrough)

                        is SuperscriptSpan ->
                            SpanStyle(baselineShift = BaselineShift(0.5f))

                        is SubscriptSpan ->
                            SpanStyle(baselineShift = BaselineShift(-0.5f))

                        is URLSpan -> {
                            // The link carries the URL as its tag and routes clicks through
                            // UrlSpanAction, which sends UrlSelected with the model's
                            // linkOpenTarget.
                            addLink(
                                LinkAnnotation.Clickable(
                                    tag = annotation.url,
                                    linkInteractionListener = UrlSpanAction(onUrlClick, annotation)
                                ),
                                startIndex,
                                endIndex
                            )
                            // Link ranges also receive baseSpanStyle, so they draw with the value
                            // style's color, size, weight and decoration.
                            baseSpanStyle
                        }

                        else -> null
                    }
                    // Null means the span type is not handled here; its text still appears, just
                    // unstyled.
                    if (spanStyle != null) {
                        this.addStyle(
                            style = spanStyle,
                            start = startIndex,
                            end = endIndex
                        )
                    }
                }
                // Appended last, after every span's transformed text has been written into
                // plainText.
                append(plainText)
            }
            // The model's container modifiers come first and the caller's modifier is chained
            // after them; text beyond labelStyle.lineLimit lines is cut with an ellipsis.
            Text(
                modifier = modifierFactory.createModifier(
                    modifiers = model.containerStyle,
                    conditionalTransitionModifier = model.transitionStyle,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerState = offerState,
                    extraModifiers = null
                ).then(modifier),
                text = annotatedText,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = labelStyle.lineLimit,
                style = paragraphStyle
            )
        }
    }
}
