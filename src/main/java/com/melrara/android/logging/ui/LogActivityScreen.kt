/*
 * Turns the view model's UI state stream into one of several screens for logging a workout. State
 * is collected only while the host lifecycle is at least STARTED. It starts as a loading state
 * until the first emission. The main data view takes most of its callbacks from the caller. The
 * class picker, exercise editor and add-exercises screens report straight back to the view model,
 * whose next emitted state then decides which branch renders.
 */
package com.melrara.android.logging.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melrara.android.logging.domain.ActivityDuration
import com.melrara.android.logging.domain.IntensityItem
import com.melrara.android.logging.domain.WorkoutActivityTypeItem
import com.melrara.android.logging.ui.addexercises.AddExercisesScreen
import com.melrara.android.logging.ui.addexercises.edit.EditExerciseScreen
import com.melrara.android.logging.ui.selectclass.SelectClassScreen
import com.melrara.android.ui.compose.bottomsheet.ErrorComposeBottomSheet
import com.melrara.android.ui.compose.bottomsheet.LoadingInComposeBottomSheet
import org.joda.time.DateTime

/**
 * Every caller-supplied callback defaults to a no-op, so any left unset makes its control do
 * nothing.
 */
@Composable
fun LogActivityScreen(
    viewModel: LogActivityViewModel,
    onDurationSelected: (ActivityDuration) -> Unit = {},
    onCaloriesChanged: (String) -> Unit = {},
    onNotesChanged: (String) -> Unit = {},
    onClassNameComponentClick: () -> Unit = {},
    onActivityOptionSelected: (WorkoutActivityTypeItem) -> Unit = {},
    onDateOptionSelected: (DateTime) -> Unit = {},
    onIntensityOptionSelected: (IntensityItem) -> Unit = {},
    onCategoryOptionSelected: (WorkoutActivityTypeItem) -> Unit = {},
    onAddExerciseClick: () -> Unit = {},
    isCtaEnabled: Boolean = true,
    onCTAClick: () -> Unit = {}
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The producer is relaunched when lifecycle or viewModel changes, but the held value is not
    // reset, so the last shown state stays on screen until the new collector emits.
    val uiState by produceState<UIState>(
        initialValue = UIState.DataLoading,
        lifecycle,
        key2 = viewModel
    ) {
        // Collection is cancelled when the lifecycle falls below STARTED and restarted when it
        // returns, so a screen in the background takes no updates.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiState.collect { data ->
                value = data
            }
        }
    }
    // Binding uiState to a local val lets each branch smart-cast to its subtype and read
    // screenData, which the delegated property alone would not allow.
    when (val state = uiState) {
        is UIState.Data -> {
            // Focus manager and keyboard controller are read only in this branch because
            // LogActivity is the only screen here that receives them.
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current

            LogActivity(
                screenData = state.screenData,
                onDurationSelected = onDurationSelected,
                onCaloriesChanged = onCaloriesChanged,
                onNotesChanged = onNotesChanged,
                onActivityOptionSelected = onActivityOptionSelected,
                onClassNameComponentClick = onClassNameComponentClick,
                onDateOptionSelected = onDateOptionSelected,
                onIntensityOptionSelected = onIntensityOptionSelected,
                onCategoryOptionSelected = onCategoryOptionSelected,
                onAddExerciseClick = onAddExerciseClick,
                onEditClick = viewModel::onEditClick,
                onRemoveExerciseConfirm = viewModel::onRemoveExerciseConfirm,
                onLogWorkoutClick = onCTAClick,
                keyboardController = keyboardController,
                localFocusManager = focusManager
            )
        }

        is UIState.SelectClass -> {
            SelectClassScreen(
                screenData = state.screenData,
                onClassSelected = viewModel::onClassNameSelected
            )
        }
        is UIState.EditExercise -> {
            EditExerciseScreen(
                screenData = state.screenData,
                onSaveExerciseClick = viewModel::onSaveExerciseClick
            )
        }

        is UIState.AddExercises -> {
            AddExercisesScreen(
                screenData = state.screenData,
                onAddExercisesClick = viewModel::onAddExercisesClick,
                onCancelClick = viewModel::onAddExerciseCancelClick,
                onSearchTermChange = viewModel::onSearchTermChange,
                onLastItemReached = viewModel::onLastItemReached
            )
        }

        is UIState.DataError -> {
            ErrorComposeBottomSheet(state.error)
        }

        // DataLoading is matched as a single object rather than by type check. Any UIState case
        // not listed falls to the else branch and renders nothing.
        UIState.DataLoading -> {
            LoadingInComposeBottomSheet()
        }

        else -> Unit
    }
}
