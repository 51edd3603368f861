// Replacement for the CustomTabs helper library (saschpe.android.customtabs), written from this
// app's calls (dashboard/DashboardActivity): opens a URL in a Custom Tab through the served
// androidx.browser, or hands it to a fallback when no browser on the device serves Custom Tabs.
package saschpe.android.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a URI some other way when no Custom Tabs browser is installed. */
fun interface CustomTabFallback {
    fun openUri(context: Context, uri: Uri)
}

class CustomTabsHelper {
    companion object {
        /** The Custom Tabs extra that lets the browser bind to a service of this app, so the app stays alive behind the tab. */
        private const val EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"

        @JvmStatic
        fun addKeepAliveExtra(context: Context, intent: Intent) {
            val keepAlive = Intent().setClassName(context.packageName, KeepAliveService::class.java.name)
            intent.putExtra(EXTRA_KEEP_ALIVE, keepAlive)
        }

        @JvmStatic
        fun openCustomTab(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabFallback?) {
            val packageName = CustomTabsClient.getPackageName(context, null)
            if (packageName == null) {
                fallback?.openUri(context, uri)
            } else {
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(context, uri)
            }
        }
    }
}
