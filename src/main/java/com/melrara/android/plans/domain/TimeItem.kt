/*
 * A picker entry that displays its name. Equality and hashing use only key and groupClassId, so
 * entries that differ only in name count as equal.
 */
package com.melrara.android.plans.domain

data class TimeItem(
    val key: String,
    val name: String,
    val groupClassId: Long? = null
) {
    override fun toString() = name

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is TimeItem) return false

        return key == other.key &&
                groupClassId == other.groupClassId
    }

    override fun hashCode() = key.hashCode() * 31 + groupClassId.hashCode()

}
