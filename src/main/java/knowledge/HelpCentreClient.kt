package knowledge

import android.content.Context
import async.Task2
import com.drabevia.android.taximagic.AppDependencies
import com.salesforce.android.knowledge.core.KnowledgeClient
import com.salesforce.android.knowledge.core.KnowledgeConfiguration
import com.salesforce.android.knowledge.core.internal.client.KnowledgeClientImpl
import com.salesforce.android.knowledge.core.requests.ArticleListRequest
import com.salesforce.android.knowledge.core.requests.DataCategoryGroupListRequest
import http.AuthTokenProvider
import http.AuthenticatedUser
import httpimpl.OkHttpClientWrapper

/**
 * The help-centre client: the Knowledge SDK's core client for the community site (the community URL and its access
 * token in the app's settings), over the app's own OkHttp client; answers come back on the main thread.
 */
class HelpCentreClient private constructor(private val client: KnowledgeClient) {

    /** The data category groups of the articles, each with its top categories. */
    fun requestCategories(callback: CategoryCallbackWrapper) {
        client.submit(DataCategoryGroupListRequest.builder().build())
            .onResult(Task2.ResultHandler { _, groups -> callback.onResult(groups.dataCategoryGroups) })
            .onError(Task2.ErrorHandler { _, error -> callback.onError(error) })
    }

    /** All the articles. */
    fun loadArticles(callback: ArticleListCallback) = loadArticles(null, null, callback)

    /** The articles of the top category [topicId] (all when null) that match [query] (all when null). */
    fun loadArticles(topicId: String?, query: String?, callback: ArticleListCallback) {
        val request = ArticleListRequest.builder().dataCategory(groupName, topicId).pageSize(100).searchTerm(query)
        topicId?.let { request.queryMethod(ArticleListRequest.QUERY_METHOD_AT) }
        client.submit(request.build())
            .onResult(Task2.ResultHandler { _, list -> callback.onResult(list.articles) })
            .onError(Task2.ErrorHandler { _, error -> callback.onError(error) })
    }

    companion object {
        private const val DEFAULT_COMMUNITY_URL = "https://help.service.example/"
        /** The app's settings (SharedPreferences) that hold the community site and its access token. */
        const val COMMUNITY_URL_KEY = "communityURL"
        const val COMMUNITY_TOKEN_KEY = "communityToken"
        private const val groupName = "Help"

        fun create(context: Context): HelpCentreClient {
            val config = KnowledgeConfiguration.builder(
                AppDependencies.prefs.getString(COMMUNITY_URL_KEY, DEFAULT_COMMUNITY_URL)!!)
            val token = AppDependencies.prefs.getString(COMMUNITY_TOKEN_KEY, null)
            val userId = AppDependencies.userDataRepository.id
            // The community token is the signed-in rider's; the SDK keeps its cache for that user.
            if (token != null && userId != null) config.withAuthConfig(AuthTokenProvider { token }, AuthenticatedUser { userId })
            return HelpCentreClient(KnowledgeClientImpl.builder(config.build())
                .httpClient(OkHttpClientWrapper(AppDependencies.okHttpClient)).build(context))
        }
    }
}
