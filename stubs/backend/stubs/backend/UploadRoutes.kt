// Stand-in for the app's REST backend: upload tokens, the storage server that takes the file as an
// S3-style form upload (answering in XML), and the registration of stored files as media or file
// attachments, acting on BackendState.
package stubs.backend

import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.HttpExchange
import stubs.backend.BackendServer.HttpError
import stubs.backend.BackendServer.Response
import java.util.UUID

internal object UploadRoutes {
    /** Path of the storage server's form upload, outside the API and its Authorization. */
    const val STORAGE_PATH = "/storage/"

    private class Registration(
        val key: String?,
        val name: String?,
        @SerializedName("mime_type") val mimeType: String?,
        val size: Long?,
        val duration: Long?,
        val width: Int?,
        val height: Int?,
    )

    fun register(server: BackendServer) {
        val state = server.state

        fun registered(request: BackendServer.Request, fields: (Int, Registration) -> Map<String, Any?>): Response {
            val registration = request.body(Registration::class.java)
            val file = state.storedFiles[registration.key] ?: throw HttpError(400, "bad_request", "Nothing stored under ${registration.key}")
            if (registration.size != file.size.toLong()) throw HttpError(400, "bad_request", "The stored file has ${file.size} bytes")
            val id = state.registeredFiles.size + 1
            return Response(201, fields(id, registration).also { state.registeredFiles[id] = it })
        }

        server.route("GET", "files/upload_token") {
            val key = "uploads/${UUID.randomUUID()}"
            val signature = UUID.randomUUID().toString()
            state.uploadTokens[key] = signature
            val formData = listOf(mapOf("name" to "key", "value" to key), mapOf("name" to "signature", "value" to signature))
            Response(200, mapOf("upload_url" to "http://${server.tenantDomain}$STORAGE_PATH", "form_data" to formData))
        }
        server.route("POST", "files/media") { request ->
            registered(request) { id, it ->
                mapOf("id" to id, "url" to "http://${server.tenantDomain}$STORAGE_PATH${it.key}", "width" to (it.width ?: 0), "height" to (it.height ?: 0), "duration" to it.duration)
            }
        }
        server.route("POST", "files") { request ->
            registered(request) { id, it ->
                mapOf("id" to id, "name" to it.name, "url" to "http://${server.tenantDomain}$STORAGE_PATH${it.key}", "mediaType" to it.mimeType, "size" to it.size)
            }
        }
    }

    /** Stores the form's file under its key if the signature is the one issued for the key and the file is not too large. */
    fun store(exchange: HttpExchange, state: BackendState) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        val parts = parseMultipart(exchange.requestBody.readBytes(), boundary)
        val key = parts["key"]?.toString(Charsets.UTF_8)
        val file = parts["file"]
        val (status, xml) = synchronized(state) {
            when {
                key == null || file == null -> 400 to error("InvalidArgument", "A key and a file are needed")
                state.uploadTokens[key] != parts["signature"]?.toString(Charsets.UTF_8) -> 403 to error("AccessDenied", "No token for $key")
                file.size > state.maxUploadSize -> 400 to error("EntityTooLarge", "More than ${state.maxUploadSize} bytes")
                else -> {
                    state.uploadTokens.remove(key)
                    state.storedFiles[key] = file
                    201 to "<PostResponse><Key>$key</Key></PostResponse>"
                }
            }
        }
        val bytes = xml.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/xml")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(code: String, message: String) = "<Error><Code>$code</Code><Message>$message</Message></Error>"

    /** Form parts by name; ISO-8859-1 keeps one char per byte, so file bodies come back unchanged. */
    private fun parseMultipart(body: ByteArray, boundary: String): Map<String, ByteArray> =
        String(body, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
}
