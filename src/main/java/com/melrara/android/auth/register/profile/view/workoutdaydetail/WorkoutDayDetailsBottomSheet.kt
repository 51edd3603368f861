/*
 * newInstance puts the day's data into arguments and keeps clubs and the callback in fields, and
 * the view model is built from both on first access. The collected uiState drives the loader, the
 * three drop-downs and Save. Each drop-down pick goes to the view model, and the result comes back
 * through uiAction.
 */
package com.melrara.android.auth.register.profile.view.workoutdaydetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.databinding.DialogWorkoutDayDetailsBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.plans.domain.ActivityItem
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.plans.domain.TimeItem
import com.melrara.android.plans.domain.WorkoutDayData
import kotlinx.coroutines.launch

/**
 * The join flow's sheet for one workout day: where, what and when. Save hands the completed
 * WorkoutDayData to the callback given to newInstance and closes the sheet. The callback and clubs
 * are not kept when the system recreates the sheet, so a recreated sheet closes itself.
 */
class WorkoutDayDetailsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance, and read by the view model factory, so it must be assigned before
     * viewModel is first touched.
     */
    private var clubs: List<ClubItem> = emptyList()
    private var onCompleted: ((WorkoutDayData) -> Unit)? = null
    private var _binding: DialogWorkoutDayDetailsBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy: it is created on first access in onViewCreated, after newInstance has set arguments
     * and clubs.
     */
    private val viewModel: WorkoutDayDetailsViewModel by viewModels {
        WorkoutDayDetailsViewModel.Factory(arguments, clubs)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogWorkoutDayDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null callback means the sheet was not made through newInstance in this process. The
        // state-loss variant does not throw if state is already saved.
        if (onCompleted == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.imageClose.setOnClickListener { dismiss() }
        binding.saveButton.setOnClickListener { viewModel.onSaveClicked() }
        // The adapter holds the view model's typed options, so each cast matches the item type
        // that drop-down was bound with.
        binding.workoutDayWhereDropDown.setOnItemClickListener { parent, _, position, _ ->
            viewModel.onWhereOptionSelected(parent.getItemAtPosition(position) as ClubItem)
        }
        binding.workoutDayWhatDropDown.setOnItemClickListener { parent, _, position, _ ->
            viewModel.onWhatOptionSelected(parent.getItemAtPosition(position) as ActivityItem)
        }
        binding.workoutDayWhenDropDown.setOnItemClickListener { parent, _, position, _ ->
            viewModel.onWhenOptionSelected(parent.getItemAtPosition(position) as TimeItem)
        }
        // Collection is tied to the view lifecycle, so it is cancelled at onDestroyView before the
        // binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (state) {
                    is WorkoutDayDetailsViewModel.UIState.DataLoading ->
                        if (state.isVisible) binding.loadingIndicator.visible() else binding.loadingIndicator.gone()
                    is WorkoutDayDetailsViewModel.UIState.Data -> render(state)
                    is WorkoutDayDetailsViewModel.UIState.DataError -> {
                        // On error only the subtitle changes, and the drop-downs keep their last
                        // state.
                        binding.loadingIndicator.gone()
                        binding.subtitle.text = state.error.message
                    }
                }
            }
        }
        // LiveData delivers only while the view is at least started.
        viewModel.uiAction.observe(viewLifecycleOwner) { action ->
            if (action is WorkoutDayDetailsViewModel.UIAction.ReturnSelectedDataAndDismiss) {
                // The callback runs before dismiss, so the caller gets the saved day while the
                // sheet is still attached.
                onCompleted?.invoke(action.workoutDayData)
                dismiss()
            }
        }
    }

    /**
     * Every Data state hides the loader and rebinds all three drop-downs and the Save button's
     * enabled state.
     */
    private fun render(state: WorkoutDayDetailsViewModel.UIState.Data) {
        binding.loadingIndicator.gone()
        binding.title.text = state.title
        bindDropdown(binding.workoutDayWhere, binding.workoutDayWhereDropDown, state.locations)
        bindDropdown(binding.workoutDayWhat, binding.workoutDayWhatDropDown, state.activities)
        bindDropdown(binding.workoutDayWhen, binding.workoutDayWhenDropDown, state.times)
        binding.saveButton.isEnabled = state.isSaveEnabled
    }

    /**
     * Options and selection are replaced only when the view model set them; a state that echoes the
     * user's own pick leaves the drop-down as it is.
     */
    private fun <T> bindDropdown(
        layout: TextInputLayout,
        dropDown: AutoCompleteTextView,
        data: WorkoutDayDetailsViewModel.UIState.Data.DropdownData<T>
    ) {
        // The enabled flag is applied on every render, even when the options are kept.
        layout.isEnabled = data.isEnabled
        if (data.refreshSelectionOptions) {
            dropDown.setAdapter(ArrayAdapter(dropDown.context, android.R.layout.simple_list_item_1, data.items))
            // Passing false skips filtering, so the list is not narrowed to the selected text. A
            // null selection clears the field.
            dropDown.setText(data.selectedItem?.toString() ?: "", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(
            daysOfWeek: Int,
            daysMonth: String,
            pickerTime: Long,
            clubs: List<ClubItem>,
            workoutData: WorkoutDayData,
            onCompleted: (WorkoutDayData) -> Unit
        ) = WorkoutDayDetailsBottomSheet().apply {
            // The view model factory receives this bundle as arguments.
            arguments = Bundle().apply {
                putSerializable("workout_day_data", workoutData)
                putInt("days_of_week", daysOfWeek)
                putString("days_month", daysMonth)
                putLong("picker_time", pickerTime)
            }
            this.clubs = clubs
            this.onCompleted = onCompleted
        }
    }
}
