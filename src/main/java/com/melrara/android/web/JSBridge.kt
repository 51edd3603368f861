/*
 * Declares the calls that the page's JavaScript can make into the app: every method takes one
 * String payload and returns nothing, so no result goes back to script through these calls. The
 * method names, snake_case as written, are the names script uses, so renaming one breaks its
 * callers in the page. DashboardJSBridge implements it by forwarding each call to another
 * instance.
 */
package com.melrara.android.web

import android.webkit.JavascriptInterface

/**
 * Handles all of the methods called from JavaScript while the WebView is loaded.
 */

interface JSBridge {
    companion object {
        /**
         * Script reaches these methods through a global object of this name when an implementation
         * is registered with WebView.addJavascriptInterface under it.
         */
        const val JS_BRIDGE_NAME = "Android"
    }

    /**
     * DashboardJSBridge repeats this annotation on every override, since annotations on interface
     * methods do not carry over to the implementing methods.
     */
    @JavascriptInterface
    fun add_to_calendar(data: String)

    @JavascriptInterface
    fun open_overlay(data: String)

    @JavascriptInterface
    fun close_overlay(data: String)

    @JavascriptInterface
    fun close_modal(data: String)

    @JavascriptInterface
    fun app_browser(data: String)

    @JavascriptInterface
    fun native_browser(data: String)

    @JavascriptInterface
    fun celebration(data: String)

    @JavascriptInterface
    fun workout_completed_celebration(data: String)

    @JavascriptInterface
    fun change_calendar(data: String)

    @JavascriptInterface
    fun geolocateme(data: String)

    @JavascriptInterface
    fun heartratemonitors(data: String)

    @JavascriptInterface
    fun linkgooglefit(data: String)

    @JavascriptInterface
    fun logout(data: String)

    @JavascriptInterface
    fun open_audio_app(data: String)

    @JavascriptInterface
    fun navigate(data: String)

    @JavascriptInterface
    fun cancel_ccs(data: String)

    @JavascriptInterface
    fun google_review_primer(data: String)

    @JavascriptInterface
    fun page_update(data: String)

    @JavascriptInterface
    fun permission_prompt(data: String)

    @JavascriptInterface
    fun purchase_subscription(data: String)

    @JavascriptInterface
    fun remove_from_calendar(data: String)

    @JavascriptInterface
    fun scheduled_count(data: String)

    @JavascriptInterface
    fun segment(data: String)

    @JavascriptInterface
    fun share_dialog(data: String)

    @JavascriptInterface
    fun sharelink(data: String)

    @JavascriptInterface
    fun tel(data: String)

    @JavascriptInterface
    fun upload_avatar(data: String)

    @JavascriptInterface
    fun refresh_geo(data: String)
}
