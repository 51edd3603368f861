/*
 * Opens at most one OkHttp web socket at a time and turns its text frames into an RxJava stream of
 * strings. connect() starts the socket and returns the current PublishSubject, and onMessage
 * pushes each frame into that subject. onFailure or onClosed clears the socket reference and ends
 * the subject, so the next connect() starts over. send() and cancel() act only on the socket
 * currently held.
 */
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
 * The handler is its own listener, so its socket reports into the publisher connect() returned. A
 * connect after a close or failure opens a new socket with a new publisher.
 */
class WebSocketHandler(
    private val httpClient: OkHttpClient,
    environment: Environment
) : WebSocketListener() {

    private var isSocketConnected = false
    private var webSocket: WebSocket? = null
    private val request = Request.Builder().url(environment.wsUrl).build()
    private var publisher = PublishSubject.create<String>()

    fun send(text: String) {
        Timber.tag(TAG).d("send: $text")
        // The safe call makes this a no-op when no socket is held, so text sent before connect()
        // or after a close is dropped without an error.
        webSocket?.send(text)
    }

    fun connect(): PublishSubject<String> {
        // The flag turns true only in onOpen and false in onFailure or onClosed.
        if (!isSocketConnected && webSocket == null) {
            Timber.tag(TAG).d("connecting to web socket...")
            // A subject that has already completed or errored ignores further events, so it is
            // replaced before the new socket starts feeding it.
            if (publisher.hasComplete() || publisher.hasThrowable()) {
                publisher = PublishSubject.create<String>()
            }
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
        this.webSocket = null

        publisher.onError(Exception())
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        isSocketConnected = false
        this.webSocket = null
        publisher.onComplete()
    }

    fun isConnected() = isSocketConnected

}
