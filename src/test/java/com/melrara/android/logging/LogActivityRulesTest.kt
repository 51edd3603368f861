/*
 * Checks, with plain JUnit assertions, the texts that LogActivityData derives from its selections:
 * the call-to-action text and enabled flag, the snackbar name and the summary title. The helpers
 * type and data build a minimal LogActivityData in which only the category, class name, activity
 * and loading flag change, so each assertion tests one rule on its own.
 */
package com.melrara.android.logging

import androidx.compose.runtime.mutableStateListOf
import com.melrara.android.logging.domain.WorkoutActivityTypeItem
import com.melrara.android.logging.ui.LogActivityData
import com.melrara.android.logging.ui.selectclass.ClassNameItem
import com.melrara.android.ui.compose.DateAndTimeSelect
import com.melrara.android.ui.compose.ExerciseSelector
import com.melrara.android.ui.compose.SingleSelect
import org.junit.Assert.assertEquals
import org.junit.Test

/** The log screen's texts follow the chosen category: the button, the snackbar and the celebration title. */
class LogActivityRulesTest {

    /**
     * The three float arguments are the same in every call, so cases differ only in id, label and
     * the class-selector flag.
     */
    private fun type(id: Long, label: String, classSelector: Boolean = false) =
        WorkoutActivityTypeItem(id, label, 3f, 5f, 8f, isClassSelector = classSelector)

    /**
     * Each given item becomes a SingleSelect whose list holds just that item, already selected.
     * Null gives an empty list with nothing selected. Only the category select is built visible,
     * and exercises, date and intensity stay empty.
     */
    private fun data(category: WorkoutActivityTypeItem?, className: ClassNameItem? = null,
                     activity: WorkoutActivityTypeItem? = null, loading: Boolean = false) = LogActivityData(
        isUpdating = false,
        categorySingleSelect = SingleSelect(listOfNotNull(category), category, isVisible = true),
        activitySingleSelect = SingleSelect(listOfNotNull(activity), activity),
        classNameSingleSelect = SingleSelect(listOfNotNull(className), className),
        exercisesSelector = ExerciseSelector(exercises = mutableStateListOf()),
        dateAndTimeSelect = DateAndTimeSelect(),
        intensitySingleSelect = SingleSelect(emptyList()),
        isLoading = loading,
    )

    @Test
    fun ctaTextNamesTheKindOfActivityAndTheMode() {
        val groupClass = type(1, "Group Class", classSelector = true)
        assertEquals("Log Group Class", data(groupClass).checkCtaText(isUpdating = false))
        // The expected text is not the label as given, and isUpdating = true turns the verb from
        // Log to Update.
        assertEquals("Update Personal Training", data(type(2, "Personal Training Session")).checkCtaText(isUpdating = true))
        // A "Sports" category gets the generic word Activity instead of its label.
        assertEquals("Log Activity", data(type(3, "Sports")).checkCtaText(false))
        // Strength, cardio and cross training all log a "Workout"
        assertEquals("Log Workout", data(type(4, "Strength")).checkCtaText(false))
        // While loading, the text ignores the category and the mode.
        assertEquals("Loading...", data(groupClass, loading = true).checkCtaText(false))
        assertEquals(false, data(groupClass, loading = true).checkCtaEnabled())
    }

    @Test
    fun snackbarAndSummaryUseTheChosenClassOrActivityWithFallbacks() {
        val groupClass = type(1, "Group Class", classSelector = true)
        val yoga = ClassNameItem(7, "Yoga Flow")
        // For a class-selector category, the chosen class name wins over the category label.
        assertEquals("Yoga Flow", data(groupClass, yoga).getSnackbarActivityName())
        assertEquals("Yoga Flow", data(groupClass, yoga).getSummaryTitle())
        // With no class chosen, the title falls back to the category label.
        assertEquals("Group Class", data(groupClass).getSummaryTitle())
        val sports = type(3, "Sports")
        // For Sports, a chosen activity gives the title; without one, the label gets " Activity"
        // appended.
        assertEquals("Tennis", data(sports, activity = type(31, "Tennis")).getSummaryTitle())
        assertEquals("Sports Activity", data(sports).getSummaryTitle())
        assertEquals("Cardio Workout", data(type(5, "Cardio")).getSummaryTitle())
        // An unmatched category such as Dance is named "Other" in the snackbar, and a null
        // category gives "Other Activity".
        assertEquals("Other", data(type(9, "Dance")).getSnackbarActivityName())
        assertEquals("Other Activity", data(null).getSummaryTitle())
    }
}
