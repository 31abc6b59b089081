/*
 * On any link click, passes the wrapped URLSpan's url to the callback; the clicked annotation
 * itself is ignored.
 */
package app.offer.ui

import android.text.style.URLSpan
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

internal class UrlSpanAction(
    private val onUrlClick: (String) -> Unit,
    private val span: URLSpan
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        onUrlClick(span.url)
    }
}
