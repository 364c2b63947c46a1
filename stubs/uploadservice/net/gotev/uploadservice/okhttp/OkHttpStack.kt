// Stand-in for net.gotev.uploadservice 3.x's okhttp.OkHttpStack (not served by any registry here): the
// OkHttp client that uploads go through.
package net.gotev.uploadservice.okhttp

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpStack(private val client: OkHttpClient = OkHttpClient()) {

    internal fun newCall(request: Request): Call = client.newCall(request)
}
