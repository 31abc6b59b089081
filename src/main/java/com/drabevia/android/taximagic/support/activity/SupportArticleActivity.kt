/*
 * Shows one knowledge article that the caller passes in the intent. The article's title goes into
 * the toolbar, its summary goes into the body text with web, email and phone links made tappable,
 * and the button at the bottom opens feedback. The toolbar's home button closes the screen.
 */
package com.drabevia.android.taximagic.support.activity

import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.view.MenuItem
import com.drabevia.android.taximagic.databinding.ActivityDeskArticleBinding
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import com.salesforce.android.knowledge.core.model.ArticleSummary
import listeners.FeedbackClickListener

class SupportArticleActivity : TaxiMagicBaseFragmentActivity<ActivityDeskArticleBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is required. If it is missing, casting null to the non-null ArticleSummary
        // throws and the screen never opens.
        val article = intent.getSerializableExtra(EXTRA_ARTICLE) as ArticleSummary
        article.title.let {
            with(binding) {
                // An empty title falls back to the plain toolbar setup, so the bar is never given
                // a blank title string.
                if (it.isEmpty()) {
                    setupToolbar(toolbar, true, true)
                } else {
                    setupToolbarTitle(toolbar, it)
                }
            }
        }
        with(binding) {
            tvBody.text = article.summary
            btnFeedback.setOnClickListener(FeedbackClickListener(this@SupportArticleActivity, 0))
            // Linkify works on the text already in the view, so the summary must be set first. The
            // second call adds phone links that open with the tel: scheme, with their digits
            // normalised by the standard phone filters.
            Linkify.addLinks(tvBody, Linkify.ALL)
            Linkify.addLinks(tvBody, Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen. Every other menu item goes to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_ARTICLE = "article"
    }
}
