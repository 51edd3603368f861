/*
 * Club with a nullable id. equals and hashCode use only id, so two null ids are equal and both
 * hash to 0; toString gives the name.
 */
package com.melrara.android.plans.domain

data class ClubItem(
    val id: Long?,
    val name: String
) {
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ClubItem) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

const val AtClubId: Long = -2L

val AtClubItem =
    ClubItem(
        AtClubId,
        "At Club",
    )

/**
 * AtHomeId can be used before its declaration because it is a compile-time constant.
 */
val AtHomeItem =
    ClubItem(
        AtHomeId,
        "At Home",
    )

const val AtHomeId: Long = -1L
