package knowledge

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.drabevia.android.taximagic.support.activity.SupportArticleActivity
import com.salesforce.android.knowledge.core.model.ArticleSummary

/**
 * Entry to the help-centre articles: the client that loads them, and the screen that shows one.
 */
object ArticleKnowledgeHelper {

    /**
     * The help-centre client for this context; callers treat null as "no articles".
     */
    fun knowledgeClient(context: Context): HelpCentreClient? = HelpCentreClient.create(context)

    /**
     * Shows the article in the in-app article screen.
     */
    fun openArticle(activity: Activity, article: ArticleSummary) {
        activity.startActivity(
            Intent(activity, SupportArticleActivity::class.java)
                .putExtra(SupportArticleActivity.EXTRA_ARTICLE, article)
        )
    }
}
