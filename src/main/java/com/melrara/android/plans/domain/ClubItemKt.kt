@file:JvmName("ClubItemKt")

package com.melrara.android.plans.domain

const val AtClubId: Long = -2L

val AtClubItem =
    ClubItem(
        AtClubId,
        "At Club",
    )

/**
 * AtHomeId is a const and is inlined at compile time, so declaring it below does not matter.
 */
val AtHomeItem =
    ClubItem(
        AtHomeId,
        "At Home",
    )

const val AtHomeId: Long = -1L
