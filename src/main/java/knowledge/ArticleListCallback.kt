package knowledge

import callbacks.ArticleListener
import com.salesforce.android.knowledge.core.model.ArticleSummary

/**
 * Receives the answer of an article list request: the articles are collected into the given
 * list, which then goes to the listener; a failed request only tells the listener.
 */
class ArticleListCallback(
    private val articles: MutableList<ArticleSummary>,
    private val listener: ArticleListener
) {
    fun onResult(result: List<ArticleSummary>) {
        articles.addAll(result)
        listener.onArticlesLoaded(articles)
    }

    fun onError(error: Throwable) {
        listener.onError()
    }
}
