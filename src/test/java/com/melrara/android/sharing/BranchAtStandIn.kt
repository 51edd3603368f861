/*
 * Sends Branch SDK traffic to StubServer by replacing Branch's remote interface. Each GET or POST
 * URL has its https origin swapped for the server's branch/ path. The reply body and status code
 * are wrapped as a BranchResponse. install sets an instance on Branch.getInstance().
 */
package com.melrara.android.sharing

import com.melrara.android.testing.StubServer
import io.branch.referral.Branch
import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Branch's SDK talks https to its own host only: its requests go to the stand-in's link service instead. */
class BranchAtStandIn : BranchRemoteInterface() {
    private fun call(url: String, body: JSONObject?): BranchResponse {
        val connection = URL(url.replace(Regex("^https://[^/]+/"), StubServer.start() + "branch/")).openConnection() as HttpURLConnection
        // A payload makes the request a JSON POST; without one, the connection's default GET is
        // used.
        body?.let {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { out -> out.write(it.toString().toByteArray()) }
        }
        // Codes of 400 and above are read from the error stream, since HttpURLConnection's
        // inputStream throws for them.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return BranchResponse(stream.bufferedReader().use { it.readText() }, connection.responseCode)
    }
    override fun doRestfulGet(url: String) = call(url, null)
    override fun doRestfulPost(url: String, payload: JSONObject) = call(url, payload)

    companion object {
        fun install() = Branch.getInstance().setBranchRemoteInterface(BranchAtStandIn())
    }
}
