// Stand-in for the help-centre knowledge base (the community site's Knowledge REST API, an outside server), on loopback.
package knowledgebase

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.util.UUID

/**
 * Holds data categories (one group, "Help", of top categories and their children) and articles in memory and answers the Knowledge
 * REST calls from them under `services/data/v44.0/support/`: `dataCategoryGroups`,
 * `dataCategoryGroups/{group}/dataCategories/{category}`, `knowledgeArticles` (filtered by `categories` and by the
 * search query `q`) and `knowledgeArticles/{id}` (the article with its body). Each call must carry
 * `Authorization: Bearer` [token]; another token is answered 401 as the server does.
 */
class KnowledgeBaseStandIn(port: Int = 0, private val log: (String) -> Unit = { println("[knowledge] $it") }) : loopback.LoopbackServer<KnowledgeBaseStandIn>(port) {
    class Article(val id: String, val number: String, val category: String, val title: String, val summary: String, val body: String)

    val token: String = UUID.randomUUID().toString()
    /** Category name to its label, in the order added. */
    val categories = LinkedHashMap<String, String>()
    /** A category's parent, for those under another (the rest are top categories). */
    val parents = HashMap<String, String>()
    val articles = ArrayList<Article>()

    fun category(name: String, label: String, parent: String? = null) = apply { categories[name] = label; parent?.let { parents[name] = it } }

    fun article(category: String, title: String, summary: String, body: String) = apply {
        articles += Article("kA0${articles.size + 1}", "%09d".format(articles.size + 1), category, title, summary, body)
    }

    override fun handle(ex: HttpExchange) = try {
        val path = ex.requestURI.path.substringAfter("/services/data/v44.0/support/", "")
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        log("${ex.requestMethod} ${ex.requestURI}")
        val parts = path.split("/")
        when {
            ex.requestHeaders.getFirst("Authorization") != "Bearer $token" ->
                reply(ex, 401, JSONArray().put(JSONObject().put("errorCode", "INVALID_SESSION_ID").put("message", "Session expired or invalid")))
            path == "dataCategoryGroups" -> reply(ex, 200, JSONObject().put("categoryGroups", JSONArray().put(
                JSONObject().put("name", GROUP).put("label", GROUP).put("objectUsage", "KnowledgeArticleVersion")
                    .put("topCategories", JSONArray(categories.keys.filter { it !in parents }.map { categoryJson(it) })))))
            parts.size == 4 && parts[0] == "dataCategoryGroups" && parts[2] == "dataCategories" && parts[3] in categories ->
                reply(ex, 200, categoryJson(parts[3]))
            path == "knowledgeArticles" -> {
                val category = query["categories"]?.let { JSONObject(it).optString(GROUP, null) }
                // The search is a plain case-insensitive substring test over title, summary and
                // body, with none of the word matching or relevance ordering of the real full-text
                // search.
                val q = query["q"]?.lowercase()
                val found = articles.filter { a ->
                    (category == null || a.category == category) &&
                        (q == null || listOf(a.title, a.summary, a.body).any { q in it.lowercase() })
                }
                // Every match comes back on one page with no next page, whatever paging parameters
                // the request carries, where the real service splits its article list into pages.
                reply(ex, 200, JSONObject().put("articles", JSONArray(found.map { articleJson(it) }))
                    .put("pageNumber", 1).put("currentPageUrl", ex.requestURI.toString()).put("nextPageUrl", JSONObject.NULL))
            }
            parts.size == 2 && parts[0] == "knowledgeArticles" && articles.any { it.id == parts[1] } -> {
                val a = articles.first { it.id == parts[1] }
                reply(ex, 200, articleJson(a).put("layoutItems", JSONArray().put(
                    JSONObject().put("name", "Body").put("label", "Body").put("type", "RICH_TEXT_AREA").put("value", a.body))))
            }
            else -> reply(ex, 404, JSONArray().put(JSONObject().put("errorCode", "NOT_FOUND").put("message", "The requested resource does not exist")))
        }
    } catch (e: Exception) {
        log("error: $e"); reply(ex, 500, JSONArray().put(JSONObject().put("errorCode", "UNKNOWN_EXCEPTION").put("message", e.toString())))
    }

    private fun categoryJson(name: String): JSONObject = JSONObject().put("name", name).put("label", categories[name])
        .put("url", "/services/data/v44.0/support/dataCategoryGroups/$GROUP/dataCategories/$name").put("childCategories", JSONArray(categories.keys.filter { parents[it] == name }.map { categoryJson(it) }))

    // Every article gets the same fixed publish date, where the real service reports each
    // article's own.
    private fun articleJson(a: Article) = JSONObject().put("id", a.id).put("articleNumber", a.number).put("title", a.title)
        .put("summary", a.summary).put("urlName", a.title.lowercase().replace(Regex("[^a-z0-9]+"), "-"))
        .put("lastPublishedDate", "2026-01-01T00:00:00Z").put("url", "/services/data/v44.0/support/knowledgeArticles/${a.id}")
        .put("categoryGroups", JSONArray().put(JSONObject().put("groupName", GROUP)
            .put("selectedCategories", JSONArray().put(JSONObject().put("categoryName", a.category)))))

    private fun reply(ex: HttpExchange, status: Int, body: Any) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json;charset=UTF-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val GROUP = "Help"
    }
}
