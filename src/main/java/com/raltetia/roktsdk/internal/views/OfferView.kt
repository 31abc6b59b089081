/*
 * Builds an offer's view: it inflates the given layout without attaching it, and fills its
 * offer_copy container with one TextView per copy entry of the view model. It then attaches the
 * result to the container and returns it. Each copy's HTML is parsed, and its URL spans are
 * swapped for clickable spans that pass the link to the caller's handler instead of opening it.
 * LinkMovementMethod makes those spans respond to taps.
 */
@file:JvmName("OfferViewKt")

package com.raltetia.roktsdk.internal.views

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import com.drabevia.android.taximagic.R
import com.raltetia.roktsdk.internal.util.setTextViewData
import com.raltetia.roktsdk.internal.viewmodel.OfferViewModel

/**
 * Inflates the offer's layout into [container], one text a line of its copy (HTML, whose links go to
 * [linkClickHandler]), and returns it.
 */
@Suppress("UNUSED_PARAMETER")
fun setupOfferView(
    container: ViewGroup,
    @LayoutRes layoutId: Int,
    viewModel: OfferViewModel,
    errorHandler: (Exception) -> Unit,
    linkClickHandler: (String) -> Unit,
    configurationChangedStatus: LiveData<Unit>,
    isEmbedded: Boolean,
): View? {
    // attachToRoot is false, so the container supplies the layout params, but the view is added
    // only after its copy is filled.
    val offerView = LayoutInflater.from(container.context).inflate(layoutId, container, false)
    val copyContainer = offerView.findViewById<LinearLayout>(R.id.offer_copy)
    viewModel.offerViewData.copy.forEach { copy ->
        copyContainer.addView(TextView(container.context).also {
            setTextViewData(it, copy, errorHandler)
            it.text = linkedText(copy.text, linkClickHandler)
            it.movementMethod = LinkMovementMethod.getInstance()
        })
    }
    container.addView(offerView)
    return offerView
}

private fun linkedText(html: String, linkClickHandler: (String) -> Unit): CharSequence {
    val text = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
    text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
        val link = object : ClickableSpan() {
            override fun onClick(widget: View) = linkClickHandler(span.url)
        }
        // The new span takes the old one's start, end and flags so it covers the same text, and
        // the URLSpan is removed so only the handler receives the tap.
        text.setSpan(link, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span))
        text.removeSpan(span)
    }
    return text
}
