/*
 * Carries a dashboard element's title, subtitle and background image, with className overriding
 * the ActivityDashboardComponentElement member.
 */
package com.melrara.android.dashboard.data

import com.squareup.moshi.Json

data class ImageCtaData(
    @property:Json(name = "class_name") override val className: String? = null,
    @property:Json(name = "title") val title: String? = null,
    @property:Json(name = "subtitle") val subtitle: String? = null,
    @property:Json(name = "background_image") val backgroundImage: String? = null
) : ActivityDashboardComponentElement
