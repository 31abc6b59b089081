package callbacks

import com.salesforce.android.knowledge.core.model.ArticleSummary

/**
 * Told when a list of help-centre articles has loaded, or when loading it failed.
 */
interface ArticleListener {
    fun onArticlesLoaded(articleSummaries: List<ArticleSummary?>)

    fun onError()
}
