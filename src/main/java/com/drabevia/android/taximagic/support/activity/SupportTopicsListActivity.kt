/*
 * Shows the knowledge base's data category trees as a list of support topics, with a search box
 * and a feedback button. The categories are requested from the knowledge client through a wrapper
 * and a collector, which report to a TopicsCallback, and the callback feeds the view model. The
 * view model's states then either build the topic list or show the empty text. Submitting a search
 * does not filter this list: it opens the articles list screen for that query.
 */
package com.drabevia.android.taximagic.support.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import actions.TopicsFeedbackClickListener
import adapters.TopicsAdapter
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityDeskTopicsListBinding
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import com.drabevia.android.taximagic.view.state.SupportTopicsListState
import com.salesforce.android.knowledge.core.model.DataCategoryTree
import decoration.ItemSpacingDecoration
import knowledge.ArticleKnowledgeHelper
import knowledge.CategoryCallbackWrapper
import knowledge.CategoryCollector
import listeners.TopicsItemClickListener
import viewmodels.TopicsCallback
import viewmodels.TopicsViewModel

class SupportTopicsListActivity : TaxiMagicBaseFragmentActivity<ActivityDeskTopicsListBinding>() {
    private val viewModel: TopicsViewModel by viewModels()
    /**
     * Created only when categories arrive, and again for each later success.
     */
    private lateinit var topicsAdapter: TopicsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar, true)
        // Collects the knowledge categories and hands them to the view model
        val topicsCallback = TopicsCallback(viewModel)
        // This list is handed to the collector together with the callback.
        val categories = ArrayList<DataCategoryTree>()
        // When getClient returns null, no request is sent. This screen then gets no state from
        // here, and the list and empty text stay as they are in the layout.
        ArticleKnowledgeHelper.getClient(this)?.let {
            it.requestCategories(CategoryCallbackWrapper(CategoryCollector(categories, topicsCallback)))
        }
        // LiveData delivers its latest value when an observer becomes active. A result stored in
        // the view model before this line is therefore still shown.
        viewModel.stateData().observe(this) {
            when (it) {
                is SupportTopicsListState.CategoriesSuccess -> {
                    showResults(it.list.isNotEmpty())
                    // A new adapter replaces the list's adapter on every success, so earlier items
                    // are dropped instead of merged.
                    topicsAdapter = TopicsAdapter(TopicsItemClickListener(this@SupportTopicsListActivity))
                    topicsAdapter.setItems(it.list)
                    binding.rvDetails.adapter = topicsAdapter
                }
                is SupportTopicsListState.CategoriesFailed -> {
                    showResults(false)
                }
            }

        }
        // The feedback button gets its own listener type.
        binding.btnFeedback.setOnClickListener(TopicsFeedbackClickListener(this, 1))
        // Added only once, in onCreate, so the spacing between items does not build up when the
        // adapter is replaced.
        binding.rvDetails.addItemDecoration(ItemSpacingDecoration(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.let {
            it.findViewById<EditText>(R.id.search_src_text).setTextColor(ContextCompat.getColor(this,
                R.color.brand_color))
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Passes no topic, only the query, so the articles screen loads its results
                    // from the search text alone.
                    ArticleKnowledgeHelper.openArticlesList(this@SupportTopicsListActivity,
                        null,
                        null,
                        query)
                    return true
                }

            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Same visibility rule as the articles list: the progress bar is hidden, and either the list
     * or the empty text is shown, never both.
     */
    fun showResults(hasResults: Boolean) {
        with(binding) {
            progressBar.visibility = View.GONE
            rvDetails.visibility = if (hasResults) View.VISIBLE else View.GONE
            tvEmpty.visibility = if (hasResults) View.GONE else View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow finishes the activity. Other menu items go to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
