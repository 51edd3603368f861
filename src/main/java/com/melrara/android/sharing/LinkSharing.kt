/*
 * Gives the sharers common helpers. Each subclass stores a Context in the field through its own
 * with(). It then builds Branch objects and properties with these factories and reports results
 * through a send intent or a toast. Every helper here does nothing when its context is null.
 */
package com.melrara.android.sharing

import android.content.Context
import android.content.Intent
import android.widget.Toast
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

/**
 * Base class for sharing links to content in the app
 */
abstract class LinkSharing {

    protected var context: Context? = null

    /**
     * Returns fresh properties on each call, with channel "native_share", for subclasses to chain
     * onto.
     */
    protected fun getGenericLinkProperties(): LinkProperties {
        return LinkProperties()
                .setChannel("native_share")
    }

    protected fun getBranchUniversalObject(identifier: String): BranchUniversalObject {
        return BranchUniversalObject().apply {
            // Public indexing mode, with the given route as the canonical identifier.
            setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            setCanonicalIdentifier(identifier)
        }
    }

    protected val logoUrl = "https://assets.example/theme/logo.png"

    protected fun triggerShareDialog(context: Context?, text: String) {
        context?.run {
            startActivity(
                Intent().setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, text)
                .setType("text/plain")
            )
        }
    }

    /**
     * msg is a string resource id whose text has one format placeholder, filled with url.
     */
    protected fun triggerShareDialog(context: Context?, msg: Int, url: String) {
        context?.run {
            val intent = Intent()
                .setAction(Intent.ACTION_SEND)
            val content = resources.getString(msg)

            intent.putExtra(Intent.EXTRA_TEXT, String.format(content, url))
                .type = "text/plain"

            startActivity(intent)
        }
    }

    protected fun toast(message: String) {
        context?.run {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The Int overload takes a string resource id, not literal text.
     */
    protected fun toast(message: Int) {
        context?.run {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }
}
