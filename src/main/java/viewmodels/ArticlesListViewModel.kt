/*
 * Publishes the articles-list screen's state as LiveData: loadArticles asks the knowledge client
 * for summaries under the topic last passed to selectTopic, shows progress, then replaces the
 * state with success or failure from the listener. selectTopic must be called before loadArticles
 * to affect that request.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callbacks.ArticleListener
import com.drabevia.android.taximagic.view.state.SupportArticlesListState
import com.salesforce.android.knowledge.core.model.ArticleSummary
import knowledge.ArticleKnowledgeHelper
import knowledge.ArticleListCallback

/**
 * Loads the articles of the selected topic (all topics when none), filtered by a search query when given.
 */
class ArticlesListViewModel : ViewModel() {
    private val state = MutableLiveData<SupportArticlesListState>()
    /**
     * Read only when loadArticles starts; null is passed on to the client as is.
     */
    private var topicId: String? = null

    fun stateData(): LiveData<SupportArticlesListState> = state

    fun selectTopic(id: String?) {
        topicId = id
    }

    fun loadArticles(context: Context, query: String?) {
        val client = ArticleKnowledgeHelper.getClient(context)
        // Without a client the failure is reported at once, and no progress state is set.
        if (client == null) {
            state.value = SupportArticlesListState.LoadArticlesFailed()
            return
        }
        state.value = SupportArticlesListState.ShowProgress()
        client.loadArticles(topicId, query, ArticleListCallback(mutableListOf(), object : ArticleListener {
            override fun onArticlesLoaded(articleSummaries: List<ArticleSummary?>) {
                // Null entries are dropped, so the success state holds only non-null summaries.
                state.value = SupportArticlesListState.LoadArticlesSuccess(articleSummaries.filterNotNull())
            }

            override fun onError() {
                state.value = SupportArticlesListState.LoadArticlesFailed()
            }
        }))
    }
}
