package com.melrara.android.testing

import android.content.Context
import android.content.SharedPreferences
import com.melrara.android.app.domain.PreferencesManager
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the stand-in backend (stubs/server/server.py) once per test JVM as a child process on a
 * free port, and points the app at it through the DEVELOPMENT environment setting.
 */
object StubServer {

    private var baseUrl: String? = null

    /** Starts the server on first use and returns its base URL, e.g. "http://127.0.0.1:41234/". */
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        val script = File(System.getProperty("stub.server") ?: "stubs/server/server.py")
        // Port 0: the server binds a free port and prints its URL as the first line.
        val process = ProcessBuilder("python3", script.absolutePath, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val out = BufferedReader(InputStreamReader(process.inputStream))
        val url = out.readLine()?.substringAfter(" on ", "")?.trim()
        check(!url.isNullOrEmpty()) { "stand-in server did not start: $script" }
        Thread { out.useLines { lines -> lines.forEach { } } }.apply { isDaemon = true }.start()
        waitUntilAnswering(url)
        baseUrl = url
        return url
    }

    /** Selects the DEVELOPMENT environment with the stand-in server as its base URL. */
    fun pointApp(context: Context) {
        val base = start()
        // PreferencesManager keeps the preferences of the first application of the test JVM: write there too
        val kept = runCatching {
            PreferencesManager::class.java.getDeclaredField("preferences")
                .apply { isAccessible = true }.get(null) as SharedPreferences
        }.getOrNull()
        listOfNotNull(context.getSharedPreferences("24go", Context.MODE_PRIVATE), kept).forEach {
            it.edit()
                .putString("environment_key", "DEVELOPMENT")
                .putString("dev_server_url", base)
                .commit()
        }
    }

    private fun waitUntilAnswering(url: String) {
        repeat(100) {
            try {
                val connection = URL(url + "registration").openConnection() as HttpURLConnection
                connection.connectTimeout = 500
                if (connection.responseCode == 200) return
            } catch (e: Exception) {
                Thread.sleep(100)
            }
        }
        error("stand-in server at $url does not answer")
    }
}
