/*
 * Hosts the log-workout form as a Compose screen inside a bottom sheet and forwards each screen
 * callback to LogActivityViewModel. The view model answers in two ways. One-shot actions arrive
 * through the uiAction observable and drive the parent BottomSheetContainer (dismiss prompts,
 * analytics names, closing) or the activity's LogActivityProvider. The uiState flow decides which
 * top bar the NavProvider activity shows. The activity theme is swapped while this fragment's view
 * exists, and the fragment must sit under a BottomSheetContainer because the parent is cast
 * without a check.
 */
package com.melrara.android.logging.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrara.android.R
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainer
import com.melrara.android.controller.BaseFragment
import com.melrara.android.logging.domain.LogActivityProvider
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.NavProvider
import com.melrara.android.ui.theme.AppTheme
import kotlinx.coroutines.launch

class LogActivityFragment : BaseFragment(), BackProvider {

    companion object {
        const val TAG = "LogActivityFragment"

        /**
         * A null id leaves the arguments bundle empty, so the key is absent rather than holding a
         * sentinel value. The view model factory reads this bundle through requireArguments.
         */
        fun newInstance(workoutHistoryItemId: Long? = null) =
            LogActivityFragment().apply {
                arguments = Bundle().apply {
                    workoutHistoryItemId?.let { putLong(Keys.WorkoutHistoryItemId, it) }
                }
            }

        object Keys {
            const val WorkoutHistoryItemId = "item_id_key"
        }
    }

    /**
     * requireArguments throws if the fragment was built without arguments, for example through the
     * bare constructor instead of newInstance. The view model is scoped to this fragment.
     */
    private val viewModel: LogActivityViewModel by viewModels { LogActivityViewModel.Factory(requireArguments()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The activity theme is switched before the Compose view is built, so it is already in
        // place while the screen is shown. It stays in place until onDestroyView resets it.
        requireActivity().setTheme(R.style.AppTheme_TimePickerDialog)

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    LogActivityScreen(
                        viewModel = viewModel,
                        onDurationSelected = viewModel::onDurationSelected,
                        onCaloriesChanged = viewModel::onCaloriesChanged,
                        onNotesChanged = viewModel::onNotesChanged,
                        onClassNameComponentClick = viewModel::onClassNameComponentClicked,
                        onActivityOptionSelected = viewModel::onActivityOptionSelected,
                        onDateOptionSelected = viewModel::onDateOptionSelected,
                        onIntensityOptionSelected = viewModel::onIntensityOptionSelected,
                        onCategoryOptionSelected = viewModel::onCategoryOptionSelected,
                        onAddExerciseClick = viewModel::onAddExerciseClick,
                        onCTAClick = viewModel::onCTAClick
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restore the app theme replaced in onCreateView
        requireActivity().setTheme(R.style.main24GoTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as BottomSheetContainer).apply {
            blockSwipeToDismiss()
            showAlertOnDismiss(R.string.discard_workout_prompt, R.string.dismiss_log_workout_message)
        }
        super.onViewCreated(view, savedInstanceState)
        // The bar is shown once with isEditWorkout null, which gives the log-workout title until
        // uiState delivers a Data state.
        showLogActivityTopNavBar()
        listenToObservables()
    }


    private fun listenToObservables() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // parent casts below only run while the view exists.
        viewModel.uiAction.observe(viewLifecycleOwner) { uiAction ->
            when (uiAction) {
                is UIAction.SaveScreenNamesForAnalytics -> {
                    (parentFragment as BottomSheetContainer).setScreenNamesForAnalytics(
                        uiAction.closeModalEventName,
                        uiAction.screenName
                    )
                }

                is UIAction.ShowEditWorkoutAlertText -> {
                    (parentFragment as BottomSheetContainer).showAlertOnDismiss(R.string.discard_eddited_workout_prompt)
                }

                is UIAction.ShowToast -> {
                    Toast.makeText(context, uiAction.text, Toast.LENGTH_SHORT).show()
                }

                UIAction.HideKeyboard -> hideKeyboard(context, view)
                is UIAction.CloseModal -> {
                    (parentFragment as BottomSheetContainer).closeBottomSheet(uiAction.hasChangedData)
                }
                is UIAction.NavigateToWorkoutSummary -> {
                    (parentFragment as BottomSheetContainer).closeBottomSheet()
                    (activity as? LogActivityProvider)?.onActivityLogged(uiAction.loggedActivitySummaryData)
                }
            }
        }
        // Collection is bound to the view lifecycle scope and is cancelled in onDestroyView.
        // DataLoading and DataError leave whatever top bar is already showing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                when (it) {
                    is UIState.Data -> {
                        showLogActivityTopNavBar(isEditWorkout = it.screenData.isUpdating)
                    }
                    is UIState.DataError,
                    UIState.DataLoading -> {}
                    is UIState.SelectClass -> showSelectClassNameTopNavBar()
                    is UIState.AddExercises -> showAddExercisesTopNavBar()
                    is UIState.EditExercise -> showEditExerciseTopNavBar()
                }
            }
        }
    }

    /**
     * A null or false isEditWorkout both fall to the log-workout title; only true selects the edit
     * title. For example, Data with isUpdating = true shows the edit title with the close icon
     * only.
     */
    private fun showLogActivityTopNavBar(isEditWorkout: Boolean? = null) {
        (activity as? NavProvider)?.setTopNavBarForBottomSheetModalScreen(
            title = getString(
                when (isEditWorkout) {
                    true -> R.string.edit_workout
                    else -> R.string.log_workout
                }
            ),
            showBackButton = false,
            showBackButtonWithCloseIcon = false,
            showShareIcon = false,
            showRightCloseIcon = true
        )
    }

    /**
     * The sub-screens (class name, add exercises, edit exercise) show a back button, unlike the
     * main form. Back presses are handled through onBack.
     */
    private fun showSelectClassNameTopNavBar() {
        (activity as? NavProvider)?.setTopNavBarForBottomSheetModalScreen(
            title = getString(R.string.class_name_title),
            showBackButton = true,
            showBackButtonWithCloseIcon = false,
            showShareIcon = false,
            showRightCloseIcon = true
        )
    }

    private fun showAddExercisesTopNavBar() {
        (activity as? NavProvider)?.setTopNavBarForBottomSheetModalScreen(
            title = getString(R.string.add_exercises_title),
            showBackButton = true,
            showBackButtonWithCloseIcon = false,
            showShareIcon = false,
            showRightCloseIcon = true
        )
    }

    private fun showEditExerciseTopNavBar() {
        (activity as? NavProvider)?.setTopNavBarForBottomSheetModalScreen(
            title = getString(R.string.edit_exercises_title),
            showBackButton = true,
            showBackButtonWithCloseIcon = false,
            showShareIcon = false,
            showRightCloseIcon = true
        )
    }

    /**
     * Back handling from BackProvider is left entirely to the view model, which decides whether to
     * leave a sub-screen or close.
     */
    override fun onBack() = viewModel.onBackButtonClicked()
}
