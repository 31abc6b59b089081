package listeners

import android.app.Activity
import com.salesforce.android.knowledge.core.model.ArticleSummary
import knowledge.ArticleKnowledgeHelper

/**
 * A tapped help article opens in the article screen.
 */
class ArticlesItemClickListener(private val activity: Activity) : (ArticleSummary) -> Unit {
    override fun invoke(article: ArticleSummary) {
        ArticleKnowledgeHelper.openArticle(activity, article)
    }
}
