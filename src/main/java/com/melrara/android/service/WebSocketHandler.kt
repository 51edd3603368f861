package com.melrara.android.service

import com.melrara.android.environment.Environment

import io.reactivex.rxjava3.subjects.PublishSubject

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import timber.log.Timber

private const val TAG = "WebSocketManager"

/**
 * The handler is its own listener, so every socket it opens reports into the one shared publisher.
 */
class WebSocketHandler(
    private val httpClient: OkHttpClient,
    environment: Environment
) : WebSocketListener() {

    private var isSocketConnected = false
    private var webSocket: WebSocket? = null
    private val request = Request.Builder().url(environment.wsUrl).build()
    private val publisher = PublishSubject.create<String>()

    fun send(text: String) {
        Timber.tag(TAG).d("send: $text")
        // Before the first connect the socket is null, so the text is dropped without error.
        webSocket?.send(text)
    }

    fun connect(): PublishSubject<String> {
        // The flag turns true only in onOpen and false only in onFailure.
        if (!isSocketConnected) {
            Timber.tag(TAG).d("connecting to web socket...")
            webSocket = httpClient.newWebSocket(request, this)
        }

        return publisher
    }

    fun cancel() {
        webSocket?.cancel()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Timber.tag(TAG).d("onOpen")

        isSocketConnected = true
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        Timber.tag(TAG).d("onMessage: text $text")
        super.onMessage(webSocket, text)
        publisher.onNext(text)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Timber.tag(TAG).d("onFailure ${t.localizedMessage}")
        super.onFailure(webSocket, t, response)

        isSocketConnected = false

        // Subscribers get a bare Exception; the cause is only logged above.
        publisher.onError(Exception())
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        publisher.onComplete()
    }

    fun isConnected() = isSocketConnected

}
