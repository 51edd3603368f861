/*
 * Describes a shareable link for Moshi: one required deep link path, optional Open Graph preview
 * fields, then tracking and app fields.
 */
package com.melrara.android.model.web

import com.squareup.moshi.Json

data class LinkData(
    @Json(name = "\$deeplink_path") val deeplinkPath: String,
    @Json(name = "\$og_title") val ogTitle: String?,
    @Json(name = "\$og_description") val ogDescription: String?,
    @Json(name = "\$og_image_url") val ogImageUrl: String?,
    @Json(name = "\$og_image_width") val ogImageWidth: String?,
    @Json(name = "\$og_image_height") val ogImageHeight: String?,
    @Json(name = "\$og_video") val ogVideo: String?,
    @Json(name = "\$og_url") val ogUrl: String?,
    @Json(name = "\$og_type") val ogType: String?,
    @Json(name = "\$og_redirect") val ogRedirect: String?,
    @Json(name = "\$og_app_id") val ogAppId: String?,
    val campaign: String?,
    val feature: String?,
    val channels: String?,

    @Json(name = "user_id") val userId: String?,
    @Json(name = "share_code") val shareCode: String?,
    @Json(name = "club_of_access") val clubOfAccess: String?,
)
