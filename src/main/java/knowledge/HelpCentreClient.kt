package knowledge

import android.content.Context
import com.drabevia.android.taximagic.AppDependencies
import com.salesforce.android.knowledge.core.KnowledgeConfiguration
import com.salesforce.android.knowledge.core.internal.http.HttpService
import com.salesforce.android.knowledge.core.internal.model.ArticleListModel
import com.salesforce.android.knowledge.core.internal.model.DataCategoryGroupListModel
import com.salesforce.android.knowledge.core.model.DataCategoryGroup
import com.salesforce.android.knowledge.core.requests.ArticleListRequest
import http.AuthTokenProvider
import httpimpl.OkHttpClientWrapper
import okhttp3.OkHttpClient

/**
 * The help-centre client: asks the community site's Knowledge REST API (the community URL and its access token in
 * the app's settings) for the data categories and articles through the Knowledge SDK's HTTP service; answers come
 * back on the main thread.
 */
class HelpCentreClient private constructor(private val http: HttpService) {

    /** The data category groups of the articles, each with its top categories. */
    fun requestCategories(callback: CategoryCallbackWrapper) {
        http.fetchDataCategoryGroups().map { DataCategoryGroupListModel.fromHttp(it) }
            .onResult { _, groups -> callback.onResult(groups.dataCategoryGroups) }
            .onError { _, error -> callback.onError(error) }
    }

    /** All the articles. */
    fun loadArticles(callback: ArticleListCallback) = loadArticles(null, null, callback)

    /** The articles of the top category [topicId] (all when null) that match [query] (all when null). */
    fun loadArticles(topicId: String?, query: String?, callback: ArticleListCallback) {
        val request = ArticleListRequest.builder().dataCategory(groupName, topicId).pageSize(100).searchTerm(query)
        topicId?.let { request.queryMethod(ArticleListRequest.QUERY_METHOD_AT) }
        http.fetchArticles(request.build()).map { ArticleListModel.fromHttp(request.build(), it) }
            .onResult { _, list -> callback.onResult(list.articles) }
            .onError { _, error -> callback.onError(error) }
    }

    companion object {
        private const val DEFAULT_COMMUNITY_URL = "https://help.service.example/"
        /** The app's settings (SharedPreferences) that hold the community site and its access token. */
        const val COMMUNITY_URL_KEY = "communityURL"
        const val COMMUNITY_TOKEN_KEY = "communityToken"
        private const val groupName = "Help"
        private val okHttp = OkHttpClientWrapper(OkHttpClient())

        fun create(context: Context): HelpCentreClient {
            val config = KnowledgeConfiguration.builder(
                AppDependencies.prefs.getString(COMMUNITY_URL_KEY, DEFAULT_COMMUNITY_URL)!!).build()
            val token = AppDependencies.prefs.getString(COMMUNITY_TOKEN_KEY, null)
            return HelpCentreClient(HttpService.builder(context, config.communityUrl, config.fallbackLocale,
                config.initialLocale, okHttp)
                .authenticationProvider(token?.let { t -> AuthTokenProvider { t } }).build())
        }
    }
}
