/*
 * One-off screen commands: open plan details, show a toast, or show workouts using a
 * SelectWorkoutNavBundle.
 */
package com.melrara.android.plans.ui.searchalternative

sealed class UIAction {
    class NavigateToUserPlanDetails(val userPlanId: Long) : UIAction()
    class ShowToast(val text: String) : UIAction()
    class ShowWorkouts(val selectWorkoutNavBundle: SelectWorkoutNavBundle) : UIAction()
}
