// Stand-in for the offers SDK's ad service (the outside ad server behind its API host), on loopback.
package offers

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID

/**
 * Answers the SDK's calls: `v1/init` (its feature flags and one custom font, served at `fonts/open_sans.ttf`), `v1/experiences` (one experience for the view name sent: a
 * layout with one offer built from the attributes sent, shown as the layout's display asks: an overlay by default,
 * [display] otherwise), and keeps what it is sent: each call in [calls] ("METHOD path"), and the bodies of `v2/events`,
 * `v1/timings` and `v1/diagnostics` in [events], [timings] and [diagnostics].
 */
class OffersAdServiceStandIn(port: Int = 0, private val log: (String) -> Unit = { println("[offers] $it") }) : loopback.LoopbackServer<OffersAdServiceStandIn>(port) {
    val calls: MutableList<String> = Collections.synchronizedList(ArrayList())
    val events: MutableList<JSONObject> = Collections.synchronizedList(ArrayList())
    val timings: MutableList<JSONObject> = Collections.synchronizedList(ArrayList())
    val diagnostics: MutableList<JSONObject> = Collections.synchronizedList(ArrayList())
    /** The requests of v1/experiences, as sent. */
    val experienceRequests: MutableList<JSONObject> = Collections.synchronizedList(ArrayList())
    /** Feature flags answered at init, by name. */
    val featureFlags = linkedMapOf("mobile-sdk-use-sdk-cache" to true)
    /** How the experience is shown: "Overlay" (full screen) or "Embedded". */
    var display = "Overlay"

    override fun handle(ex: HttpExchange) = try {
        val path = ex.requestURI.path.trimStart('/')
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        calls += "${ex.requestMethod} $path"
        log("${ex.requestMethod} $path $body")
        when (path) {
            "v1/init" -> reply(ex, JSONObject().put("timeoutMillis", 5000)
                .put("fontFiles", JSONArray().put(JSONObject().put("fontName", "Open Sans").put("fontUrl", baseUrl + "fonts/open_sans.ttf")
                    .put("fontStyle", "Normal").put("fontWeight", "400").put("fontPostScriptName", "OpenSans-Regular")))
                .put("featureFlags", JSONObject(featureFlags.mapValues { JSONObject().put("match", it.value) })))
            "v1/experiences" -> JSONObject(body).let { experienceRequests += it; ex.responseHeaders.add("rokt-experience-type", "layouts"); reply(ex, experience(it, ex.requestHeaders.getFirst("rokt-tag-id").orEmpty())) }
            "v2/events" -> { JSONArray(body).let { a -> (0 until a.length()).forEach { events += a.getJSONObject(it) } }; reply(ex, null) }
            "v1/timings" -> { timings += JSONObject(body); reply(ex, null) }
            "v1/diagnostics" -> { diagnostics += JSONObject(body); reply(ex, null) }
            "icons/icons.otf", "fonts/open_sans.ttf" -> font(ex, File("src/main/res/font/" + path.substringAfter("/").replace("icons.otf", "rokt_icons.ttf")))
            else -> { ex.sendResponseHeaders(404, -1); ex.close() }
        }
    } catch (e: Exception) {
        log("error: $e"); ex.sendResponseHeaders(500, -1); ex.close()
    }

    /** One plugin for the view: its outer layout holds the offer's slot; the offer's copy is made from the attributes. */
    private fun experience(request: JSONObject, tagId: String): JSONObject {
        val viewName = request.getString("pageIdentifier")
        val attributes = request.optJSONObject("attributes") ?: JSONObject()
        val name = attributes.optString("firstname").ifEmpty { "there" }
        val where = attributes.optString("destinationname").ifEmpty { attributes.optString("country") }
        val copy = JSONObject().put("creative.title", "Hi $name, a ride credit for your next trip" + if (where.isNotEmpty()) " to $where" else "")
            .put("creative.copy", "Tap Yes please to claim it.")
        val offer = JSONObject().put("campaignId", "c-$viewName").put("creative", JSONObject()
            .put("referralCreativeId", "cr-1").put("instanceGuid", uuid()).put("token", uuid()).put("copy", copy)
            .put("responseOptions", JSONArray().put(response(true)).put(response(false))))
        val slot = JSONObject().put("instanceGuid", uuid()).put("token", uuid()).put("offer", offer)
            .put("layoutVariant", JSONObject().put("layoutVariantId", "lv-1").put("moduleName", "offer")
                .put("layoutVariantSchema", offerSchema(copy).toString()))
        val plugin = JSONObject().put("id", "plugin-$viewName").put("name", viewName).put("targetElementSelector", "RoktEmbedded1")
            .put("config", JSONObject().put("instanceGuid", uuid()).put("token", uuid())
                .put("outerLayoutSchema", outerSchema().toString()).put("slots", JSONArray().put(slot)))
        return JSONObject().put("sessionId", uuid()).put("token", uuid())
            .put("placementContext", JSONObject().put("roktTagId", tagId).put("pageInstanceGuid", uuid()).put("token", uuid()))
            .put("page", JSONObject().put("pageId", viewName).put("pageType", "checkout").put("platformType", "Android"))
            .put("plugins", JSONArray().put(JSONObject().put("plugin", plugin)))
    }

    private fun response(positive: Boolean) = JSONObject().put("id", uuid()).put("instanceGuid", uuid()).put("token", uuid())
        .put("isPositive", positive)

    private fun node(type: String, vararg fields: Pair<String, Any>) = JSONObject().put("type", type).apply { fields.forEach { put(it.first, it.second) } }

    /** The layout around the offers: the offer's slot (one by one) in an overlay, or as it is. */
    private fun outerSchema(): JSONObject {
        val slots = node("OneByOneDistribution", "id" to "dist", "styles" to JSONObject())
        val layout = if (display == "Overlay") node("Overlay", "id" to "overlay", "children" to JSONArray().put(slots)) else slots
        return JSONObject().put("breakpoints", JSONObject().put("default", 0)).put("layout", layout)
            .put("settings", JSONObject().put("closeOnComplete", true))
    }

    /** One offer: its title and copy, then its two responses as buttons. */
    private fun offerSchema(copy: JSONObject) = node("Column", "id" to "offer", "children" to JSONArray()
        .put(node("BasicText", "id" to "title", "text" to copy.getString("creative.title")))
        .put(node("BasicText", "id" to "copy", "text" to copy.getString("creative.copy")))
        .put(button("yes", "positive", "Yes please"))
        .put(button("no", "negative", "No thanks")))

    private fun button(id: String, key: String, label: String) = node("CreativeResponse", "id" to id, "responseKey" to key,
        "accessibilityElements" to JSONArray(), "children" to JSONArray().put(node("BasicText", "text" to label)))

    /** A font file, with its ETag (its content's hash); a HEAD gets the headers only. */
    private fun font(ex: HttpExchange, file: File) {
        val bytes = file.readBytes()
        ex.responseHeaders.add("ETag", MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
        if (ex.requestMethod == "HEAD") { ex.sendResponseHeaders(200, -1); ex.close(); return }
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun uuid() = UUID.randomUUID().toString()

    private fun reply(ex: HttpExchange, json: JSONObject?) {
        val bytes = (json?.toString() ?: "").toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }
}
