package com.melrara.android.plans.domain

data class ClubItem(
    val id: Long?,
    val name: String
) {
    override fun toString(): String = name

    /**
     * Equal by id alone. Two items with a null id are equal whatever their names, and both hash to
     * 0.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ClubItem) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
