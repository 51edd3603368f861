/*
 * Pairs a title with remote-config schedule info items for one info card.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.utils.remoteconfig.model.CCSScheduleCardInfoItem

data class CCSInfoCardUI(
    val title: String,
    val items: List<CCSScheduleCardInfoItem>,
)
