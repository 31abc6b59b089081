package listeners

import android.app.Activity
import com.salesforce.android.knowledge.core.model.DataCategoryTree
import knowledge.ArticleKnowledgeHelper

/**
 * A tapped help topic opens the list of its articles.
 */
class TopicsItemClickListener(private val activity: Activity) : (DataCategoryTree) -> Unit {
    override fun invoke(topic: DataCategoryTree) {
        ArticleKnowledgeHelper.openArticlesList(activity, topic.name, topic.label, null)
    }
}
