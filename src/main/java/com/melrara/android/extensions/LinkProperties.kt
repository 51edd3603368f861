/*
 * Reads and writes the marketing title and deep link path in a Branch link's control params; the
 * setters mutate the same object and return it for chaining.
 */
package com.melrara.android.extensions

import io.branch.referral.util.LinkProperties

fun LinkProperties.getMarketingTitle(): String? =
    controlParams["\$marketing_title"]

fun LinkProperties.getDeeplinkPath(): String? =
    controlParams["\$deeplink_path"]

fun LinkProperties.setMarketingTitle(title: String): LinkProperties {
    controlParams["\$marketing_title"] = title
    return this
}

fun LinkProperties.setDeeplinkPath(path: String): LinkProperties {
    controlParams["\$deeplink_path"] = path
    return this
}
