package com.melrara.android.web

import android.location.Location
import android.net.Uri
import com.melrara.android.YTApplication
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.service.JwtManager
import java.util.HashMap

/**
 * Web
 * Builds the URLs loaded by the Web Views
 */
class WebUtil {

    companion object {
        /**
         * The theme is shared by every URL built in the process. When it is null, the theme
         * parameter is left out.
         */
        private var theme: String? = null

        fun setWebViewsTheme(darkModeEnabled: Boolean) {
            theme =
                if (darkModeEnabled) {
                    "dark"
                } else {
                    null
                }
        }

        /**
         * Builds a URL based on the postfix requested and the current environment.
         * @param postfix The url without a domain
         * @return A URL built off the postfix provided + the current base url
         */
        fun buildWebViewUrl(postfix: String): String {
            val url = PreferencesManager.getEnvironment().webUrl + postfix
            // With only an encoded path set, the base plus the postfix comes back as-is. No query
            // parameters are added here.
            return Uri.Builder().encodedPath(url).toString()
        }

        /**
         * Builds a URL based on the postfix requested and the current environment.
         * Will add the location if possible
         * @param postfix The url without a domain
         * @param lastLocation A location if present
         * @return A URL built off the postfix provided + the current base url + location
         */
        fun buildWebViewUrl(postfix: String, lastLocation: Location?): String {
            return buildWebViewUrl(postfix, lastLocation, null)
        }

        /**
         * Builds a URL based on the postfix requested and the current environment.
         * Will add the location if possible
         * Will also add any extra parameters specified
         * @param postfix The url without a domain
         * @param lastLocation A location if present
         * @return A URL built off the postfix provided + the current base url + location
         */
        fun buildWebViewUrl(
            postfix: String,
            lastLocation: Location?,
            query: HashMap<String, String>?
        ): String {
            val url = PreferencesManager.getEnvironment().webUrl + postfix

            val builder = Uri.Builder().encodedPath(url)
                .appendQueryParameter("uuid", YTApplication.getAdvertiseID())
                .appendQueryParameter("androidversion", "1.75.1".replace('.', '_'))
                .appendQueryParameter("blocknavigate", "1")

            // Logged-out users get no jwt_token parameter at all, rather than an empty one.
            JwtManager.jwt?.let {
                builder.appendQueryParameter("jwt_token", it)
            }

            theme?.let {
                builder.appendQueryParameter("theme", it)
            }

            lastLocation?.let {
                // A zero on either axis counts as no fix, and then neither lat nor lng is sent.
                if (it.latitude != 0.0 && it.longitude != 0.0) {
                    builder
                        .appendQueryParameter("lat", it.latitude.toString())
                        .appendQueryParameter("lng", it.longitude.toString())
                }
            }

            // Extra parameters come last and do not replace earlier ones, so a repeated key such
            // as uuid appears twice. HashMap order makes their sequence unspecified.
            query?.let {
                for (key in it.keys) {
                    builder.appendQueryParameter(key, it[key])
                }
            }

            return builder.toString()
        }

        /**
         * Builds a URL based on the tab DashboardTab specified and the user's location
         * @param tab The DashboardTab to attach based on postfix
         * @param lastLocation A location if present
         * @return A URL built off the postfix provided + the current base url + location
         */
        fun buildWebViewUrlForTab(tab: DashboardTab, lastLocation: Location?): String {
            return buildWebViewUrl(getUrl(tab), lastLocation, null)
        }

        /**
         * @param tab The DashboardTab to map to a URL
         * @return The tab's URL
         */
        private fun getUrl(tab: DashboardTab): String {
            // Only HOME and ACTIVITY have web pages. Any other tab throws, so callers must not
            // pass native tabs.
            return when (tab) {
                DashboardTab.HOME -> "go"
                DashboardTab.ACTIVITY -> "dashboard"
                else -> {
                    throw IllegalStateException("$tab should not load a URL, it's either Native or it's not a Tab")
                }
            }
        }
    }
}
