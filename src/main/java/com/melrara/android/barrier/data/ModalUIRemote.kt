package com.melrara.android.barrier.data

import com.melrara.android.ui.serverdriven.ClickableComponent
import com.melrara.android.ui.serverdriven.InfoItem
import com.squareup.moshi.Json

/**
 * One barrier modal of the remote config "modals_ui" map (or of the bundled R.raw.default_barriers),
 * keyed there by modal type.
 */
data class ModalUIRemote(
    @Json(name = "poster") val poster: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "items") val items: List<InfoItem>? = null,
    @Json(name = "primary_button") val primaryButton: ClickableComponent? = null,
    @Json(name = "secondary_button") val secondaryButton: ClickableComponent? = null,
)
