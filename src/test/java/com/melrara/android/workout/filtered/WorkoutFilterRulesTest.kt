/*
 * Checks the filter, format and sort rules by calling FilterRepository and WorkoutsRepository
 * directly, without any screen. FilterRepository keeps the chosen filters between calls, so setUp
 * clears them before each test. Each page or count call runs the repository's suspend function
 * under runBlocking, where getOrThrow turns a failed result into a test failure.
 */
package com.melrara.android.workout.filtered

import com.melrara.android.model.filter.DomainWorkoutFilter
import com.melrara.android.model.filter.FilterSection
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.model.workout.WorkoutFilter
import com.melrara.android.model.workout.getAsMap
import com.melrara.android.workout.WorkoutTestSupport
import com.melrara.android.workout.domain.WorkoutsRepository
import com.melrara.android.workout.home.filters.FilterRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The filter, format and sort rules that finding workouts rests on, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WorkoutFilterRulesTest {

    @Before
    fun setUp() {
        WorkoutTestSupport.signIn()
        FilterRepository.clearWorkoutsFilters()
    }

    /**
     * Loads page 1 with the given sort map and whatever filters FilterRepository holds at that
     * moment.
     */
    private fun page(sort: Map<String, String> = emptyMap()) =
        runBlocking { WorkoutsRepository.getFilteredStreams(false, 1, sort).getOrThrow() }

    /**
     * A browse filter that sends its key with the value 1.
     */
    private fun format(label: String, key: String) =
        WorkoutBrowseFilter(label, backendKeyValueFilters = listOf(WorkoutFilter(key, "1")))

    @Test
    fun `a new format replaces the previous one instead of narrowing it`() {
        FilterRepository.onFormatFilterApplied(format("Video", "is_video"))
        val videos = page().results
        // isNotEmpty guards the all check, which is true on an empty list.
        assertTrue(videos.isNotEmpty() && videos.all { it.isVideo })

        FilterRepository.onFormatFilterApplied(format("List", "is_list"))
        val lists = page().results
        assertTrue(lists.isNotEmpty() && lists.all { it.isList })
    }

    @Test
    fun `two choices in one section widen the result, and the count preview is the page later shown`() {
        val section = FilterSection("Intensity", "intensity", false)
        val easy = WorkoutFilterBundle(section, DomainWorkoutFilter("Easy", listOf(WorkoutFilter("is_easy", "1"))))
        val hard = WorkoutFilterBundle(section, DomainWorkoutFilter("Hard", listOf(WorkoutFilter("is_hard", "1"))))

        val easyCount = runBlocking { WorkoutsRepository.getFilteredStreamsCountForFilter(listOf(easy)).getOrThrow() }
        val bothCount = runBlocking { WorkoutsRepository.getFilteredStreamsCountForFilter(listOf(easy, hard)).getOrThrow() }
        // 1 until bothCount needs at least one easy workout, and strictly fewer easy workouts than
        // easy and hard together.
        assertTrue(easyCount in 1 until bothCount)

        val cached = runBlocking { WorkoutsRepository.getFilteredStreams(true, 1, emptyMap()).getOrThrow() }
        // Neither page call passes the bundles, so equal totals show that the counted filters are
        // the ones the pages then use.
        assertEquals(bothCount, cached.total)
        assertEquals(bothCount, page().total)
    }

    @Test
    fun `the chosen sort orders the results`() {
        val shortest = com.melrara.android.model.workout.WorkoutsSortOption("Shortest", "sort", "duration-asc")
        // A workout with no duration counts as 0 here.
        val minutes = page(shortest.getAsMap()).results.map { it.durationSeconds ?: 0 }
        assertEquals(minutes.sorted(), minutes)
        // first < last rules out a list whose durations are all equal, which would also pass the
        // sorted check.
        assertTrue(minutes.first() < minutes.last())
    }
}
