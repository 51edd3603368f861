package com.melrara.android.plans.data

// Local UI case for a join-plan screen; JoinPlanScreen.joinPlanScreenType maps
// the screen_type string to this.
enum class JoinPlanScreenType {
    Primer,
    StartDate,
    WhereWhatWhen,
    SelectionView,   // single_select / multi_select / workout_days / frequency / weeks
    /**
     * Only fitplan_trainer maps here; trainer_code falls through to Unknown.
     */
    PinInputView,    // fitplan_trainer
    TextInputView,   // fitplan_name
    DayDetails,      // day_details
    /**
     * Fallback for any screen_type that joinPlanScreenType does not list.
     */
    Unknown,
}
