/*
 * Shares links built from JSON payloads through the platform's send intent. One path parses a
 * ShareLinkData with Moshi, builds a Branch short URL from its LinkData, and sends the message
 * with that URL. The other path reads a plain message and url from a JSONObject and sends them
 * directly. A context must first be set with with(). While it is null, every sharing call does
 * nothing, and only the parse errors are logged.
 */
package com.melrara.android.sharing

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.melrara.android.R
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.model.web.LinkData
import com.melrara.android.model.web.ShareLinkData
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class GenericSharing : LinkSharing() {


    /**
     * Returns this same instance, so callers can chain with(context).share(...).
     */
    fun with(context: Context): GenericSharing =
        apply { this.context = context }

    fun share(jsonLinkData: String) {
        try {
            // A parse failure is caught below and only logged. A null result from fromJson makes
            // the !! throw, and that is caught and logged too.
            val linkData = ApiManager.defaultMoshi.adapter(ShareLinkData::class.java).fromJson(jsonLinkData)
            share(linkData!!)
        } catch (e: Exception) {
            Logger.report(TAG, "sharelink error: ${e.message}", e)
        }
    }

    fun share(message: String, url: String) {
        context?.run {
            val intent = Intent()
                .setAction(Intent.ACTION_SEND)
            // share_link_msg takes two format arguments in this order: message, then url.
            val content = resources.getString(R.string.share_link_msg)

            intent.putExtra(Intent.EXTRA_TEXT, String.format(content, message, url))
                .type = "text/plain"

            startActivity(intent)
        }
    }

    fun shareUrl(jsonData: String) {
        try {

            val data = JSONObject(jsonData)
            // getString throws JSONException when a key is missing. The catch below then logs the
            // raw payload and shows a short toast.
            val message = data.getString("message")
            val url = data.getString("url")

            share(message, url)

        } catch(e: JSONException){
            Logger.report("Sharing", "Trying to share with invalid data: $jsonData", e)
            context?.run { Toast.makeText(this, R.string.error_sharing_link, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * The short URL arrives in a callback. The message is sent only when error is null, and a
     * failed link creation shows nothing.
     */
    private fun share(linkData: ShareLinkData) {
        context?.run {
            shareObject(linkData.linkData)
                .generateShortUrl(this, properties(linkData.linkData)) { s, error ->
                    if( error == null ) share(linkData.message, s)
                }
        }
    }

    /**
     * The canonical identifier embeds the user id, for example userId 42 gives
     * "webview/account/42".
     */
    private fun shareObject(linkData: LinkData) = getBranchUniversalObject("webview/account/${linkData.userId}")

    /**
     * Copies each LinkData field onto fresh generic properties. The escaped "\$" keeps keys such
     * as "$og_title" literal, not templates.
     */
    private fun properties(linkData: LinkData) =
        getGenericLinkProperties()
            .setFeature(linkData.feature)
            .setCampaign(linkData.campaign)
            .setDeeplinkPath(linkData.deeplinkPath)
            .addControlParameter("\$og_title", linkData.ogTitle)
            .addControlParameter("\$og_description", linkData.ogDescription)
            .addControlParameter("\$og_image_url", linkData.ogImageUrl)
            .addControlParameter("\$og_image_width", linkData.ogImageWidth)
            .addControlParameter("\$og_image_height", linkData.ogImageHeight)
            .addControlParameter("\$og_video", linkData.ogVideo)
            .addControlParameter("\$og_type", linkData.ogType)
            .addControlParameter("\$og_redirect", linkData.ogRedirect)
            .addControlParameter("\$og_app_id", linkData.ogAppId)

    companion object {

        const val TAG = "GenericSharing"
    }


}
