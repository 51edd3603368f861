/*
 * Sealed set of item models, each wrapping the data for one kind of input, so a `when` over the
 * subtypes can be exhaustive.
 */
package com.melrara.android.plans.ui.join

import com.melrara.android.auth.register.profile.view.DateSelectionData
import com.melrara.android.auth.register.profile.view.TextInputData
import com.melrara.android.plans.domain.WorkoutDayData

sealed class JoinPlanScreenUIModel {
    /**
     * The selection defaults to an empty string when none is given.
     */
    data class SelectionUIModel(
            val selection: String = "",
    ) : JoinPlanScreenUIModel()

    data class TextInputUIModel(
            val textInputData: TextInputData,
    ) : JoinPlanScreenUIModel()

    /**
     * Both fields default to null, so an instance can be built before a trainer name or code is
     * known.
     */
    data class TrainerCodeUIModel(
            val trainerName: String? = null,
            val trainerCode: String? = null,
    ) : JoinPlanScreenUIModel()

    data class DateSelectionUIModel(
        val dateSelectionData: DateSelectionData,
    ) : JoinPlanScreenUIModel()

    data class WorkoutDaysUIModel(
        val workoutDays: List<WorkoutDayData>,
    ) : JoinPlanScreenUIModel()
}
