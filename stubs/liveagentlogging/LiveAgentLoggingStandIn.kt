// Stand-in for the Live Agent logging server (where the help-centre SDK's LiveAgentLoggingService sends its usage
// events; an outside server), on loopback.
package liveagentlogging

import com.sun.net.httpserver.HttpExchange
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Records what it is sent: each POSTed batch (`{"events": [{"type", "correlationId", "timestamp", "data"}]}`) is
 * kept, its events in [events]; every batch is answered 200.
 */
class LiveAgentLoggingStandIn(port: Int = 0) : loopback.LoopbackServer<LiveAgentLoggingStandIn>(port) {
    val events = CopyOnWriteArrayList<JSONObject>()

    override fun handle(ex: HttpExchange) {
        val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        if (ex.requestMethod == "POST") JSONObject(body).getJSONArray("events").let { a -> (0 until a.length()).forEach { events += a.getJSONObject(it) } }
        ex.sendResponseHeaders(200, -1)
        ex.close()
    }

    /** The types of the events received, in order. */
    fun types(): List<String> = events.map { it.getString("type") }
}
