package knowledge

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.drabevia.android.taximagic.support.activity.SupportArticleActivity
import com.drabevia.android.taximagic.support.activity.SupportArticlesListActivity
import com.salesforce.android.knowledge.core.model.ArticleSummary

/**
 * Entry to the help-centre articles: the client that loads them, and the screen that shows one.
 */
object ArticleKnowledgeHelper {

    /**
     * The help-centre client for this context; callers treat null as "no articles".
     */
    fun knowledgeClient(context: Context): HelpCentreClient? = HelpCentreClient.create(context)

    fun getClient(context: Context): HelpCentreClient? = knowledgeClient(context)

    /**
     * Shows the articles of a topic (all topics when [topicId] is null), filtered by [query] when given.
     */
    fun openArticlesList(activity: Activity, topicId: String?, topicName: String?, query: String?) {
        activity.startActivity(
            Intent(activity, SupportArticlesListActivity::class.java)
                .putExtra(SupportArticlesListActivity.EXTRA_TOPIC_ID, topicId)
                .putExtra(SupportArticlesListActivity.EXTRA_TOPIC_NAME, topicName)
                .putExtra(SupportArticlesListActivity.EXTRA_QUERY, query)
        )
    }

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
