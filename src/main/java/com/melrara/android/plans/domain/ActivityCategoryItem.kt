/*
 * Category with a numeric key and a name. equals and hashCode use only key, so names are ignored,
 * and toString gives the name.
 */
package com.melrara.android.plans.domain

data class ActivityCategoryItem(
    val key: Long,
    val name: String
) {
    override fun toString(): String = name

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ActivityCategoryItem) return false

        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
