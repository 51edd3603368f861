/*
 * Holds one browse section parsed by Moshi: @Json maps snake_case keys to properties, and null
 * defaults let absent keys parse.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import com.melrara.android.model.stream.Stream

data class WorkoutBrowseSection(
    val id: Long? = null,
    @Json(name = "display_type")
    val displayType: String? = null,
    @Json(name = "section_ident")
    val sectionIdent: String? = null,
    val label: String? = null,
    val description: String? = null,
    val streams: List<Stream>? = null,
    @Json(name = "filter_type")
    val filterType: String? = null,
    @Json(name = "filters")
    val browseFilters: List<WorkoutBrowseFilter>? = null,
) {
    /**
     * Both checks are exact, case-sensitive matches: isTile needs "tile" and isSingleSelection
     * needs "simple", so null or any other value gives false.
     */
    fun isTile() = displayType == TILE
    fun isSingleSelection() = filterType == SINGLE_SELECTION

    companion object {
        private const val TILE = "tile"
        private const val SIDESCROLL = "sidescroll"
        private const val SINGLE_SELECTION = "simple"

        const val CONTENT_PROVIDER_IDENT = "content_providers"
        const val CONTENT_PROVIDER_LABEL = "Content Providers"
    }
}

/**
 * A fixed filter that pairs the key "is_demo" with the value "1".
 */
val demoExercisesFilter = WorkoutFilter(filterKey = "is_demo", filterValue = "1")
