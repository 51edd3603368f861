/*
 * Reports demo-exercise screen views and user actions to the shared Analytics base through its
 * screen and track calls. Each call builds a fresh Segment Properties map. Filtering by tag and
 * filtering by tag group share one event name and one count key, and the filter_display_type value
 * tells them apart. Starting a demo copies the stream's fields into a flat property set.
 */
package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTagGroup

object DemoExercisesAnalytics : Analytics() {

    object EventNames {
        const val DemosFiltered = "Demos Filtered"
    }

    object EventPropertyKeys {
        const val FilterDisplayType = "filter_display_type"
        const val FilterCount = "filter_results"
    }

    fun onDemoGroupsScreenLoaded(totalDemos: Int?) {
        screen("Demo Groups", Properties().apply {
            putValue("total_demos", totalDemos)
        })
    }
    fun onDemoTagsScreenLoaded() = screen("Demo Tags")

    /**
     * Accepts a null tag: the event still fires with display type "tag", but its count and name
     * values are null.
     */
    fun onDemosFilteredByTag(demoExerciseTag: DemoExerciseTag?) {
        track(EventNames.DemosFiltered, Properties().apply {
            putValue(EventPropertyKeys.FilterDisplayType, "tag")
            putValue(EventPropertyKeys.FilterCount, demoExerciseTag?.count)
            putValue("filter_tag_name", demoExerciseTag?.name)
        })
    }
    /**
     * Mirrors onDemosFilteredByTag, but sets display type "tag_group" and uses a group-specific
     * name key, so reports can split the one event by filter kind.
     */
    fun onDemosFilteredByTagGroup(demoExerciseTagGroup: DemoExerciseTagGroup) {
        track(EventNames.DemosFiltered, Properties().apply {
            putValue(EventPropertyKeys.FilterDisplayType, "tag_group")
            putValue(EventPropertyKeys.FilterCount, demoExerciseTagGroup.count)
            putValue("filter_group_name", demoExerciseTagGroup.name)
        })
    }

    fun onDemoStarted(stream: Stream) {
        track("Demo Started", Properties().apply {
            putValue("description", stream._description)
            putValue("display_duration", stream.displayDurationText)
            putValue("id", stream.id)
            putValue("is_equipment_required", stream.isEquipmentRequired)
            putValue("is_published", stream.isPublished)
            putValue("name", stream.name)
            putValue("permissions", stream.permissions)
            putValue("poster", stream.poster)
            putValue("publisher", stream.publisher)
        })
    }
}
