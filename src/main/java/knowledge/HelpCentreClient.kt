package knowledge

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.drabevia.android.taximagic.AppDependencies
import com.salesforce.android.knowledge.core.model.ArticleSummary
import com.salesforce.android.knowledge.core.model.DataCategoryTree
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The help-centre client: asks the community site's Knowledge REST API (the community URL and its access token in
 * the app's settings) for the data categories and articles; answers come back on the main thread.
 */
class HelpCentreClient private constructor(private val communityUrl: HttpUrl, private val token: String?) {

    /** A data category group with its top categories. */
    class CategoryGroup(val name: String, val label: String, val topCategories: List<DataCategoryTree>)

    private class Category(private val name: String, private val label: String, private val subCategories: Int) :
        DataCategoryTree {
        override fun getName() = name
        override fun getLabel() = label
        override fun getNumSubCategories() = subCategories
    }

    private class Article(
        private val id: String, private val number: String, private val title: String, private val summary: String,
        private val urlName: String, private val lastPublished: Date?
    ) : ArticleSummary {
        override fun getArticleId() = id
        override fun getArticleNumber() = number
        override fun getTitle() = title
        override fun getSummary() = summary
        override fun getUrlName() = urlName
        override fun getLastPublished() = lastPublished
    }

    /** The data category groups of the articles, each with its top categories. */
    fun requestCategories(callback: CategoryCallbackWrapper) {
        get(support("dataCategoryGroups").addQueryParameter("sObjectName", "KnowledgeArticleVersion")
            .addQueryParameter("topCategoriesOnly", "true"), callback::onError) { body ->
            val groups = JSONObject(body).getJSONArray("categoryGroups")
            callback.onResult((0 until groups.length()).map { groups.getJSONObject(it) }.map { group ->
                val top = group.getJSONArray("topCategories")
                CategoryGroup(group.getString("name"), group.getString("label"), (0 until top.length()).map {
                    val c = top.getJSONObject(it)
                    Category(c.getString("name"), c.getString("label"), c.optJSONArray("childCategories")?.length() ?: 0)
                })
            })
        }
    }

    /** All the articles. */
    fun loadArticles(callback: ArticleListCallback) = loadArticles(null, null, callback)

    /** The articles of the top category [topicId] (all when null) that match [query] (all when null). */
    fun loadArticles(topicId: String?, query: String?, callback: ArticleListCallback) {
        val url = support("knowledgeArticles").addQueryParameter("pageSize", "100")
        topicId?.let { url.addQueryParameter("categories", JSONObject().put(groupName, it).toString()) }
        query?.let { url.addQueryParameter("q", it) }
        get(url, callback::onError) { body ->
            val articles = JSONObject(body).getJSONArray("articles")
            callback.onResult((0 until articles.length()).map { articles.getJSONObject(it) }.map {
                Article(it.getString("id"), it.optString("articleNumber"), it.getString("title"),
                    it.optString("summary"), it.optString("urlName"),
                    it.optString("lastPublishedDate").takeIf { d -> d.isNotEmpty() }?.let { d -> dateFormat().parse(d) })
            })
        }
    }

    private fun support(path: String) = communityUrl.newBuilder().addPathSegments("services/data/v44.0/support")
        .addPathSegments(path)

    private fun get(url: HttpUrl.Builder, onError: (Throwable) -> Unit, onBody: (String) -> Unit) {
        val request = Request.Builder().url(url.build()).header("Accept-Language", Locale.getDefault().toLanguageTag())
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body?.string().orEmpty() }
                main.post {
                    try {
                        if (response.isSuccessful) onBody(body) else onError(IOException("${response.code}: $body"))
                    } catch (e: Exception) {
                        onError(e)
                    }
                }
            }
        })
    }

    companion object {
        private const val DEFAULT_COMMUNITY_URL = "https://help.service.example/"
        /** The app's settings (SharedPreferences) that hold the community site and its access token. */
        const val COMMUNITY_URL_KEY = "communityURL"
        const val COMMUNITY_TOKEN_KEY = "communityToken"
        private const val groupName = "Help"
        private val http = OkHttpClient()
        private val main = Handler(Looper.getMainLooper())

        private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

        fun create(context: Context): HelpCentreClient = HelpCentreClient(
            AppDependencies.prefs.getString(COMMUNITY_URL_KEY, DEFAULT_COMMUNITY_URL)!!.toHttpUrl(),
            AppDependencies.prefs.getString(COMMUNITY_TOKEN_KEY, null)
        )
    }
}
