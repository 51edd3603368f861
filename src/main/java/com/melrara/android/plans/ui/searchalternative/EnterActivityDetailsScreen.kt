/*
 * Turns the view model's state stream into Compose state and draws one composable per state: the
 * details form for data, or an error or loading bottom sheet. Selection callbacks pass straight
 * through to the form, and the caller's onCTAClick becomes its see-workouts action.
 */
package com.melrara.android.plans.ui.searchalternative

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.melrara.android.plans.domain.ActivityCategoryItem
import com.melrara.android.plans.domain.ActivityItem
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.ui.compose.bottomsheet.ErrorComposeBottomSheet
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet
import com.melrara.android.workout.filtered.WorkoutFilterBundle

import org.joda.time.DateTime

@Composable
fun EnterActivityDetailsScreen(
    viewModel: EnterActivityDetailsViewModel,
    onLocationOptionSelected: (ClubItem) -> Unit = {},
    onTypeOptionSelected: (ActivityItem) -> Unit = {},
    onDateOptionSelected: (DateTime) -> Unit = {},
    onClassCategoryOptionSelected: (ActivityCategoryItem) -> Unit = {},
    onWorkoutCategoryOptionSelected: (WorkoutFilterBundle) -> Unit = { },
    isCtaEnabled: Boolean = true,
    onCTAClick: () -> Unit = {},
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and viewModel, so a new owner or view model restarts collection; until
    // the first emission the loading sheet shows.
    val uiState by produceState<UIState>(
        initialValue = UIState.DataLoading,
        key1 = lifecycle,
        key2 = viewModel
    ) {
        // Collect the view model state only while the screen is at least started
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            // Leaving STARTED cancels this collect, and it resumes when the screen starts again.
            viewModel.uiState.collect { value = it }
        }
    }

    // Copies the delegated state into a local so the branches can smart-cast it.
    when (val state = uiState) {
        is UIState.Data -> EnterActivityDetails(
            screenData = state.screenData.copy(isCtaEnabled = state.screenData.isCtaEnabled && isCtaEnabled),
            onLocationOptionSelected = onLocationOptionSelected,
            onTypeOptionSelected = onTypeOptionSelected,
            onDateOptionSelected = onDateOptionSelected,
            onClassCategoryOptionSelected = onClassCategoryOptionSelected,
            onWorkoutCategoryOptionSelected = onWorkoutCategoryOptionSelected,
            onSeeWorkoutsClick = onCTAClick
        )
        is UIState.DataError -> ErrorComposeBottomSheet(state.error)
        UIState.DataLoading -> LoadingInComposeBottomSheet()
        else -> Unit
    }
}
