// Replacement for the CustomTabs helper library (saschpe.android.customtabs), written from this
// app's calls (dashboard/DashboardActivity): shows the URI in this app's own WebViewActivity.
package saschpe.android.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

class WebViewFallback : CustomTabFallback {
    override fun openUri(context: Context, uri: Uri) {
        val intent = Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, uri.toString())
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
