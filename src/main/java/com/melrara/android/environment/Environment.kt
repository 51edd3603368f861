package com.melrara.android.environment

import com.melrara.android.app.domain.PreferencesManager

/**
 * The backends the app can talk to, chosen with PreferencesManager.saveSelectedEnvironment.
 * DEVELOPMENT reads its base URL from the "dev_server_url" setting (a server on this machine).
 */
enum class Environment(private val baseUrl: String?) {
    PRODUCTION("https://api.trainer-app.example/"),
    STAGING("https://staging-api.trainer-app.example/"),
    DEVELOPMENT(null);

    /** Retrofit paths are relative to this base, so it ends with "/". */
    val apiUrl: String
        get() = baseUrl ?: PreferencesManager.getDevServerUrl()

    val webUrl: String
        get() = apiUrl + "web/"

    val wsUrl: String
        get() = apiUrl.replaceFirst(Regex("^http"), "ws") + "ws"
}

/** Shown before screen titles so a non-production build is told apart at a glance. */
fun Environment.getPrefix(): String = when (this) {
    Environment.PRODUCTION -> ""
    Environment.STAGING -> "[STG] "
    Environment.DEVELOPMENT -> "[DEV] "
}
