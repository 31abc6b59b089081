/*
 * Extends the trip details screen with a list of help articles and with lost-and-found and support
 * links, then binds the ride summary from the intent. Articles come from the knowledge client, and
 * the listener replaces the adapter's items when they arrive; tapping an article opens it.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import adapters.ArticlesAdapter
import callbacks.ArticleListener
import com.salesforce.android.knowledge.core.model.ArticleSummary
import knowledge.ArticleKnowledgeHelper
import knowledge.ArticleListCallback

class TripDetailsActivity : BaseTripDetailsActivity() {

    private lateinit var articlesAdapter: ArticlesAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class finishes without a ride summary, so there is nothing to bind
        if (isFinishing) return

        // Built only after the isFinishing check, so a screen without a ride summary never creates
        // the adapter.
        articlesAdapter = ArticlesAdapter { article ->
            ArticleKnowledgeHelper.openArticle(this, article)
        }

        val binding = binding
        binding.rvDetails.adapter = articlesAdapter
        binding.tvLostAndFound.setOnClickListener(TripDetailsLostAndFoundClickListener(this))
        binding.tvSupport.setOnClickListener(TripDetailsSupportClickListener(this))
        bindRideSummary(rideSummary)

        // When no knowledge client is available, no articles are requested and the list stays
        // empty.
        ArticleKnowledgeHelper.knowledgeClient(this)?.let {
            val articles = mutableListOf<ArticleSummary>()
            it.loadArticles(
                ArticleListCallback(
                    articles,
                    object : ArticleListener {
                        // Load failures are ignored, and the list keeps whatever items it already
                        // had.
                        override fun onError() {}
                        override fun onArticlesLoaded(articleSummaries: List<ArticleSummary?>) {
                            articlesAdapter.setItems(articleSummaries)
                        }
                    }
                )
            )
        }
    }
}
