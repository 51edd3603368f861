/*
 * Carries the display data for a coach session details view as an immutable value object.
 */
package com.melrara.android.classes.coachsession.ui.details

import com.melrara.android.ui.details.DetailsCTAModel
import com.melrara.android.ui.details.DetailsProperty

/**
 * Poster, title and description have no default and must always be given, though poster may be
 * null; every other field defaults to null.
 */
data class CCSDetailsUIViewModel(
    val poster: String?,
    val title: String,
    val description: String,
    val dateAndTimeProperty: DetailsProperty? = null,
    val durationProperty: DetailsProperty? = null,
    val instructorProperty: DetailsProperty? = null,
    val clubInfo: ClubInfo? = null,
    val primaryCTAModel: DetailsCTAModel? = null,
    val secondaryCTAModel: DetailsCTAModel? = null
)
