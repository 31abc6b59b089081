// Stand-in for the in-ride ad SDK's ad server (placement configs, ad assets and event reports; an outside server), on loopback.
package adserver

import com.quarera.ad.AdBehavior
import com.sun.net.httpserver.HttpExchange
import loopback.LoopbackServer
import org.json.JSONArray
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/**
 * Answers the SDK's calls under `ads/advertisement/`: `2.0/config` (POST) gives a config for the placement asked (its
 * behaviour from [behaviors] and, for CURB, one image ad), with an ETag, and 304 when the request's
 * `If-None-Match` names it or it carries the config's campaign index; `2.0/assets/{placement}.png` the ad's
 * asset, a plain placeholder picture [width] by [height]; `1.0/event` (POST) keeps the events sent in [events].
 * A call without the `API-Key` and `API-Token` headers is answered 401.
 */
class AdServerStandIn(port: Int = 0, private val log: (String) -> Unit = { println("[adserver] $it") }) : LoopbackServer<AdServerStandIn>(port) {
    /** The config requests received (their bodies), oldest first. */
    val requests = CopyOnWriteArrayList<JSONObject>()
    /** The events reported, oldest first. */
    val events = CopyOnWriteArrayList<JSONObject>()
    var width = 320
    var height = 100
    val campaignIndex = 1
    /** The ad behaviour code the config gives a placement (1 CURB where none is set, 2 ROKT); only a CURB placement carries the image ad. */
    val behaviors: MutableMap<String, Int> = linkedMapOf()

    override fun handle(ex: HttpExchange) = try {
        val path = ex.requestURI.path.substringAfter("/ads/advertisement/", "")
        log("${ex.requestMethod} ${ex.requestURI}")
        when {
            path.startsWith("2.0/assets/") -> reply(ex, 200, asset(), "image/png")
            ex.requestHeaders.getFirst("API-Key").isNullOrEmpty() || ex.requestHeaders.getFirst("API-Token").isNullOrEmpty() ->
                reply(ex, 401, "{}".toByteArray())
            path == "2.0/config" && ex.requestMethod == "POST" -> {
                val request = JSONObject(ex.requestBody.readBytes().decodeToString())
                requests += request
                val placement = request.getString("placementId")
                val etag = "\"$campaignIndex-$placement\""
                ex.responseHeaders.add("ETag", etag)
                if (ex.requestHeaders.getFirst("If-None-Match") == etag || request.optInt("campaignIndex", -1) == campaignIndex) {
                    reply(ex, 304, null)
                } else {
                    reply(ex, 200, config(placement).toString().toByteArray())
                }
            }
            path == "1.0/event" && ex.requestMethod == "POST" -> {
                val sent = JSONArray(ex.requestBody.readBytes().decodeToString())
                for (i in 0 until sent.length()) events += sent.getJSONObject(i)
                log("events: $sent")
                reply(ex, 200, "{}".toByteArray())
            }
            else -> reply(ex, 404, "{}".toByteArray())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        reply(ex, 500, "{}".toByteArray())
    }

    private fun config(placement: String): JSONObject {
        val media = JSONObject().put("id", "media-$placement").put("type", "image")
            .put("url", "${baseUrl}ads/advertisement/2.0/assets/$placement.png").put("silent", true)
        val ad = JSONObject().put("adId", "ad-$placement").put("placementId", placement).put("media", media)
            .put("clickUrl", "https://sponsor.example/$placement").put("campaignId", "campaign-$campaignIndex")
            .put("sponsoredBy", "Sponsor")
        val behavior = behaviors[placement] ?: AdBehavior.CURB.code
        return JSONObject().put("adBehavior", behavior).put("campaignIndex", campaignIndex).put("ads", if (behavior == AdBehavior.CURB.code) JSONArray().put(ad) else JSONArray())
    }

    private fun asset(): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(0x3F, 0x51, 0xB5); fillRect(0, 0, width, height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun reply(ex: HttpExchange, code: Int, body: ByteArray?, type: String = "application/json") {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (body == null) -1 else body.size.toLong())
        body?.let { ex.responseBody.write(it) }
        ex.close()
    }
}
