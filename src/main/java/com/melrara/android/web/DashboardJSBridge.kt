/*
 * Forwards each call the page's JavaScript makes to a wrapped JSBridge delegate, passing the raw
 * data string through unchanged. Every override uses a safe call with an elvis to Unit, so while
 * the delegate is null a call does nothing instead of throwing. The delegate is a public var, so
 * it can be swapped at any time, and onDestroy clears it, after which all later calls from the
 * page are dropped silently. The class is open, so a subclass can replace single entry points and
 * keep forwarding the rest.
 */
package com.melrara.android.web

import android.webkit.JavascriptInterface

/**
 * The constructor argument may already be null, in which case every entry point is a no-op from
 * the start.
 */
open class DashboardJSBridge(var jsBridge: JSBridge?) : JSBridge {
    @JavascriptInterface
    override fun add_to_calendar(data: String) = jsBridge?.add_to_calendar(data) ?: Unit

    @JavascriptInterface
    override fun open_overlay(data: String) = jsBridge?.open_overlay(data) ?: Unit

    @JavascriptInterface
    override fun close_overlay(data: String) = jsBridge?.close_overlay(data) ?: Unit

    @JavascriptInterface
    override fun close_modal(data: String) = jsBridge?.close_modal(data) ?: Unit

    @JavascriptInterface
    override fun app_browser(data: String) = jsBridge?.app_browser(data) ?: Unit

    @JavascriptInterface
    override fun native_browser(data: String) = jsBridge?.native_browser(data) ?: Unit

    @JavascriptInterface
    override fun celebration(data: String) = jsBridge?.celebration(data) ?: Unit

    @JavascriptInterface
    override fun workout_completed_celebration(data: String) = jsBridge?.workout_completed_celebration(data) ?: Unit

    @JavascriptInterface
    override fun change_calendar(data: String) = jsBridge?.change_calendar(data) ?: Unit

    @JavascriptInterface
    override fun geolocateme(data: String) = jsBridge?.geolocateme(data) ?: Unit

    @JavascriptInterface
    override fun heartratemonitors(data: String) = jsBridge?.heartratemonitors(data) ?: Unit

    @JavascriptInterface
    override fun linkgooglefit(data: String) = jsBridge?.linkgooglefit(data) ?: Unit

    @JavascriptInterface
    override fun logout(data: String) = jsBridge?.logout(data) ?: Unit

    @JavascriptInterface
    override fun open_audio_app(data: String) = jsBridge?.open_audio_app(data) ?: Unit

    @JavascriptInterface
    override fun navigate(data: String) = jsBridge?.navigate(data) ?: Unit

    @JavascriptInterface
    override fun cancel_ccs(data: String) = jsBridge?.cancel_ccs(data) ?: Unit

    @JavascriptInterface
    override fun google_review_primer(data: String) = jsBridge?.google_review_primer(data) ?: Unit

    @JavascriptInterface
    override fun page_update(data: String) = jsBridge?.page_update(data) ?: Unit

    @JavascriptInterface
    override fun permission_prompt(data: String) = jsBridge?.permission_prompt(data) ?: Unit

    @JavascriptInterface
    override fun purchase_subscription(data: String) = jsBridge?.purchase_subscription(data) ?: Unit

    @JavascriptInterface
    override fun remove_from_calendar(data: String) = jsBridge?.remove_from_calendar(data) ?: Unit

    @JavascriptInterface
    override fun scheduled_count(data: String) = jsBridge?.scheduled_count(data) ?: Unit

    @JavascriptInterface
    override fun segment(data: String) = jsBridge?.segment(data) ?: Unit

    @JavascriptInterface
    override fun share_dialog(data: String) = jsBridge?.share_dialog(data) ?: Unit

    @JavascriptInterface
    override fun sharelink(data: String) = jsBridge?.sharelink(data) ?: Unit

    @JavascriptInterface
    override fun tel(data: String) = jsBridge?.tel(data) ?: Unit

    @JavascriptInterface
    override fun upload_avatar(data: String) = jsBridge?.upload_avatar(data) ?: Unit

    @JavascriptInterface
    override fun refresh_geo(data: String) = jsBridge?.refresh_geo(data) ?: Unit

    /**
     * Releases the delegate; any call the page makes after this returns Unit without reaching the
     * old handler.
     */
    fun onDestroy() {
        jsBridge = null
    }
}
