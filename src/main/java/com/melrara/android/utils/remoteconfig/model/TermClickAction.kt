/*
 * Names two kinds of click action: opening a URL or sending an email.
 */
package com.melrara.android.utils.remoteconfig.model

enum class TermClickAction {
        OPEN_URL,
        SEND_EMAIL
}
