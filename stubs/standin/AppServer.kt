// Stand-in for the app's server: it takes each request the reporters send, logs it and keeps it
// in [received], where a test or the launcher reads it.
package standin

import unnamed.LogUtil

object AppServer {
    data class Request(val path: String, val body: String)

    @JvmField
    val received = ArrayList<Request>()

    @JvmStatic
    fun post(path: String, body: String) {
        LogUtil.log("$path $body", "AppServer")
        received += Request(path, body)
    }
}
