/*
 * Lists the support articles for one topic, or for a search query, both taken from the intent
 * extras. The view model loads the articles and sends back states through LiveData: progress hides
 * the list and shows the spinner, success fills the adapter, and failure shows the empty text.
 * From the toolbar's search view, submitting a query loads again with that query, and closing the
 * search view loads again with no query.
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
import adapters.ArticlesAdapter
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityDeskTopicsListBinding
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import com.drabevia.android.taximagic.view.state.SupportArticlesListState
import decoration.ItemSpacingDecoration
import listeners.ArticlesFeedbackClickListener
import listeners.ArticlesItemClickListener
import viewmodels.ArticlesListViewModel

class SupportArticlesListActivity : TaxiMagicBaseFragmentActivity<ActivityDeskTopicsListBinding>() {
    /**
     * Bound to this activity through the viewModels delegate, so it outlives rotation while the
     * activity stays alive.
     */
    private val viewModel: ArticlesListViewModel by viewModels()
    /**
     * Assigned in onCreate before the state observer is registered, so the observer can always use
     * it.
     */
    private lateinit var articlesAdapter: ArticlesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The topic is handed to the view model before the first load is requested. The topic id
        // may be null if the extra is absent.
        viewModel.selectTopic(intent.getStringExtra(EXTRA_TOPIC_ID))
        setupToolbarTitle(binding.toolbar, intent.getStringExtra(EXTRA_TOPIC_NAME))
        with(binding) {
            rvDetails.apply {
                addItemDecoration(ItemSpacingDecoration(this@SupportArticlesListActivity, 1))
                articlesAdapter = ArticlesAdapter(ArticlesItemClickListener(this@SupportArticlesListActivity))
                adapter = articlesAdapter
            }
        }
        // The first load uses the query extra, which is null when the screen was opened for a
        // topic rather than a search.
        viewModel.loadArticles(this, intent.getStringExtra(EXTRA_QUERY))
        binding.btnFeedback.setOnClickListener(ArticlesFeedbackClickListener(this@SupportArticlesListActivity))
        // Bound to this activity's lifecycle, so states are delivered only while it is started and
        // stop once it is destroyed.
        viewModel.stateData().observe(this) {
            when (it) {
                is SupportArticlesListState.LoadArticlesSuccess -> {
                    // An empty result shows the empty text instead of the list. The adapter still
                    // gets the empty list, so it drops any earlier items.
                    showResults(it.list.isNotEmpty())
                    articlesAdapter.setItems(it.list)
                }
                is SupportArticlesListState.LoadArticlesFailed -> {
                    showResults(false)
                }
                is SupportArticlesListState.ShowProgress -> {
                    // The empty text is left as it is here. The next success or failure state sets
                    // it through showResults.
                    with(binding) {
                        rvDetails.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Always hides the progress bar and shows exactly one of the list and the empty text. For
     * example, true shows the list and hides the empty text, while false does the reverse.
     */
    fun showResults(hasResults: Boolean) {
        with(binding) {
            progressBar.visibility = View.GONE
            rvDetails.visibility = if (hasResults) View.VISIBLE else View.GONE
            tvEmpty.visibility = if (hasResults) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.let {
            // Recolours the search view's inner text field to the brand colour.
            it.findViewById<EditText>(R.id.search_src_text).setTextColor(ContextCompat.getColor(this,
                R.color.brand_color))
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves typing to the search view's default handling, so nothing
                // reloads until the query is submitted.
                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }

                // Returning true marks the submit as handled here instead of passing it on to the
                // search view's default action.
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.loadArticles(this@SupportArticlesListActivity, query)
                    return true
                }

            })

            // Collapsing the search field reloads the list without a query
            item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                // Returning true lets the search field expand.
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    viewModel.loadArticles(this@SupportArticlesListActivity, null)
                    return true
                }
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The intent extra keys this screen reads in onCreate. Callers must use these same keys.
         */
        const val EXTRA_TOPIC_ID = "topic_id"
        const val EXTRA_TOPIC_NAME = "topic_name"
        const val EXTRA_QUERY = "query"
    }
}
