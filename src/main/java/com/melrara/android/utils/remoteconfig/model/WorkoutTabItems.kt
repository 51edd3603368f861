/*
 * Tab list read from JSON, with lookups from index to title or key and from key back to index.
 */
package com.melrara.android.utils.remoteconfig.model

import com.squareup.moshi.Json
import java.util.Locale

data class WorkoutTabItems(
    @Json(name = "tabs")
    val tabs: List<TabItem>
) {

    data class TabItem(
        @Json(name = "title")
        val title: String,
        @Json(name = "key")
        val key: String
    )

    /**
     * A position at or past the end gives an empty string instead of throwing; a negative position
     * still throws.
     */
    fun getTitle(position: Int): String {
        return if (tabs.size > position) tabs[position].title else ""
    }

    fun getKey(position: Int): String {
        return if (tabs.size > position) tabs[position].key else ""
    }

    /**
     * Keys match case-insensitively, so "For_You" finds "for_you"; the first match wins, and a
     * null key matches nothing and yields -1.
     */
    fun getPosition(key: String?): Int {
        tabs.forEachIndexed { index, it ->
            if (it.key.lowercase(Locale.ROOT) == key?.lowercase(Locale.ROOT))
                return index
        }
        return -1
    }

    companion object {
        const val KEY_FOR_YOU = "for_you"
        const val KEY_COACHES = "coaches"
    }
}
