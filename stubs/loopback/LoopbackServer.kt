// Not a stand-in itself: the loopback HTTP server that the stand-ins for outside servers in stubs/ run on (started on a
// free port, or the one given; its base URL; stopped). Each stand-in answers the calls in its own handle.
package loopback

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

abstract class LoopbackServer<T : LoopbackServer<T>>(private val port: Int) {
    private var server: HttpServer? = null
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    @Suppress("UNCHECKED_CAST")
    fun start(): T = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool()
            start()
        }
    } as T

    fun stop() { server?.stop(0) }

    protected abstract fun handle(ex: HttpExchange)
}
