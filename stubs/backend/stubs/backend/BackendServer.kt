// Stand-in for the app's REST backend, which can't be had here. An HTTP server (the JDK's
// com.sun.net.httpserver) on a loopback port with in-memory state (BackendState), serving only the
// endpoints that the app's Retrofit interfaces declare and its jobs call. Every request must carry
// the Authorization header the app's APIAuthenticationInterceptor sets for the signed-in token;
// without it the answer is 401. Errors are JSON bodies {"message": …, "error": …}.
// Runs in-process in tests (start() on a free port) and as a program (main below) for the start command.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendServer(val token: String, val state: BackendState = BackendState()) : Closeable {

    class Request(
        val method: String,
        val path: Map<String, String>,
        val query: Map<String, String>,
        val body: String,
    ) {
        fun <T> body(type: Class<T>): T = gson.fromJson(body, type)
    }

    class Response(val status: Int, val body: Any?)

    /** Thrown by handlers to answer with an error status. */
    class HttpError(val status: Int, val error: String, message: String) : RuntimeException(message)

    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server?.address?.port ?: error("not started")

    /** The tenant domain the app is pointed at (the tenant-domain setting): loopback and this port. */
    val tenantDomain: String get() = "$HOST:$port"

    init {
        ConfigRoutes.register(this)
        ProfileRoutes.register(this)
        ChatRoutes.register(this)
        UploadRoutes.register(this)
        StreamRoutes.register(this)
    }

    /** Adds an endpoint; [pattern] is the path below [API_PATH] with `{name}` placeholders. */
    fun route(method: String, pattern: String, handler: (Request) -> Response) {
        routes += Route(method, pattern.split('/'), handler)
    }

    fun start(port: Int = 0): BackendServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName(HOST), port), 0)
        executor = Executors.newCachedThreadPool().also { server.executor = it }
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.createContext(UploadRoutes.STORAGE_PATH) { exchange -> exchange.use { UploadRoutes.store(it, state) } }
        server.start()
        this.server = server
        return this
    }

    override fun close() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val response = try {
            dispatch(exchange)
        } catch (e: HttpError) {
            Response(e.status, mapOf("error" to e.error, "message" to e.message))
        } catch (e: RuntimeException) {
            Response(400, mapOf("error" to "bad_request", "message" to e.toString()))
        }
        val bytes = if (response.body == null) ByteArray(0) else gson.toJson(response.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun dispatch(exchange: HttpExchange): Response {
        if (exchange.requestHeaders.getFirst("Authorization") != authorizationFor(token)) {
            throw HttpError(401, "unauthorized", "Missing or wrong Authorization header")
        }
        val path = exchange.requestURI.rawPath
        if (!path.startsWith(API_PATH)) throw HttpError(404, "not_found", "No such endpoint: $path")
        val segments = path.removePrefix(API_PATH).trimEnd('/').split('/')
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        for (route in routes) {
            if (route.method != exchange.requestMethod || route.segments.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.segments.indices.all { i ->
                val expected = route.segments[i]
                if (expected.startsWith("{")) {
                    params[expected.trim('{', '}')] = decode(segments[i])
                    true
                } else {
                    expected == segments[i]
                }
            }
            if (matches) {
                val request = Request(exchange.requestMethod, params, parseQuery(exchange.requestURI.rawQuery), body)
                return synchronized(state) { route.handler(request) }
            }
        }
        throw HttpError(404, "not_found", "No such endpoint: ${exchange.requestMethod} $path")
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }

    private fun decode(value: String) = URLDecoder.decode(value, "UTF-8")

    companion object {
        const val HOST = "127.0.0.1"
        const val API_PATH = "/api/2/"
        val gson: Gson = GsonBuilder().serializeNulls().create()

        /** The Authorization header value the app sends for [token]. */
        fun authorizationFor(token: String) = "Bearer $token"

        /**
         * The start command's entry: settings come from system properties (backend.port, 0 for a
         * free one; backend.token; backend.userId, backend.userName; xmpp.ssl, xmpp.host, xmpp.port, xmpp.domain, xmpp.username,
         * xmpp.secret, xmpp.jidPattern, xmpp.mucLightJidPattern). Prints the tenant domain, then serves until killed.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(System.getProperty("backend.token", "token"))
            server.state.seedFromSettings { key, default -> System.getProperty(key, default) }
            server.start(System.getProperty("backend.port", "0").toInt())
            println("backend.tenantDomain=${server.tenantDomain}")
        }
    }
}
