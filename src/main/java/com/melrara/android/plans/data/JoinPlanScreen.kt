/*
 * Describes one join-plan screen as read from JSON by Moshi, with each snake_case key mapped
 * through @Json. Only ident and screenType are non-null; all other fields default to null. The raw
 * screen_type string is kept as given, and joinPlanScreenType turns it into a JoinPlanScreenType
 * each time it is read rather than storing it.
 */
package com.melrara.android.plans.data

import com.squareup.moshi.Json
import com.melrara.android.model.registration.ScreenOption

data class JoinPlanScreen(
    val ident: String,
    @Json(name = "screen_type") val screenType: String,
    val required: Boolean? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: List<JoinPlanScreenDescription>? = null,
    @Json(name = "options_array") val optionsArray: List<ScreenOption>? = null,
    @Json(name = "continue_button") val continueButton: String? = null,
    @Json(name = "is_updating_user") val isUpdatingUser: Boolean? = null,
    @Json(name = "skip_button") val skipButtonText: String? = null,
) {
    companion object {
        /**
         * These are raw screen_type strings. The mapping below refers to Primer, StartDate,
         * FitPlanTrainer and DayDetails by name, writes others as literals, and does not use
         * FitPlanDays or TrainerCode.
         */
        object ScreenTypeKeys {
            const val Primer         = "primer"
            const val StartDate      = "start_date"
            const val WorkoutDays    = "workout_days"
            const val MultiSelect    = "multi_select"
            const val FitPlanDays    = "fitplan_days"
            const val FitPlanTrainer = "fitplan_trainer"
            const val DayDetails     = "day_details"
            const val TrainerCode    = "trainer_code"
        }

        object ScreenIdentKeys {
            const val CustomName = "custom_name"
        }
    }

    /**
     * The match is exact and case-sensitive. For example, "frequency" and "weeks" give
     * SelectionView, "fitplan_name" gives TextInputView, and an unlisted string such as
     * "fitplan_days" falls to Unknown.
     */
    val joinPlanScreenType: JoinPlanScreenType
        get() = when (screenType) {
            ScreenTypeKeys.Primer              -> JoinPlanScreenType.Primer
            ScreenTypeKeys.StartDate           -> JoinPlanScreenType.StartDate
            "where_what_when"                  -> JoinPlanScreenType.WhereWhatWhen
            "single_select", "multi_select",
            "workout_days", "frequency",
            "weeks"                            -> JoinPlanScreenType.SelectionView
            ScreenTypeKeys.FitPlanTrainer      -> JoinPlanScreenType.PinInputView
            ScreenTypeKeys.DayDetails          -> JoinPlanScreenType.DayDetails
            "fitplan_name"                     -> JoinPlanScreenType.TextInputView
            else                               -> JoinPlanScreenType.Unknown
        }
}
