// Stand-in for net.gotev.uploadservice 3.x's ServerResponse (not served by any registry here): the status
// code and body the upload server answered with.
package net.gotev.uploadservice

class ServerResponse(val httpCode: Int, val body: ByteArray) {

    val bodyAsString: String
        get() = String(body, Charsets.UTF_8)
}
