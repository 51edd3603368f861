/*
 * Shows workout format options as a one-column list in a bottom sheet where the user picks a
 * single option, and hands the choice to the presenter on Apply. The presenter receives this
 * dialog as its WorkoutsFormatFilterPresentation during view creation and supplies the options
 * through setFormatOptions, which also sets the initial choice. Clicks only move the pending
 * choice held in currentFormatFilterOption and swap the selected state between items, matching
 * options by label. Apply passes that choice to the presenter, and Cancel falls back to the first
 * option when the presenter holds none.
 */
package com.melrara.android.workout.home.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.collections.decoration.InsetItemDecoration
import com.melrara.android.collections.item.FormatFilterOptionItem
import com.melrara.android.databinding.FragmentWorkoutBrowseBinding
import com.melrara.android.databinding.ViewWorkoutsFormatFilterBinding
import com.melrara.android.model.workout.WorkoutBrowseFilter
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.workout.filtered.WorkoutFilterDialogsHandler

class WorkoutFormatFilterDialog : FilterDialog<WorkoutFilterDialogsHandler>(),
    WorkoutsFormatFilterPresentation {

    private var _binding: ViewWorkoutsFormatFilterBinding? = null
    private var _filterBinding: FragmentWorkoutBrowseBinding? = null
    private val binding get() = checkNotNull(_binding)
    private val filterBinding get() = checkNotNull(_filterBinding)

    private val collectionsSection = Section()
    private lateinit var formatFilterOptionsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    private lateinit var groupLayoutManager: GridLayoutManager
    /**
     * The pending choice: set by setFormatOptions, changed by clicks and by Cancel, read on Apply;
     * as a lateinit it throws if read before setFormatOptions has run.
     */
    private lateinit var currentFormatFilterOption: WorkoutBrowseFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        formatFilterOptionsAdapter = InfiniteScrollGroupAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        presenter?.onFormatFilterDialogCreateView(this)
        _binding = ViewWorkoutsFormatFilterBinding.inflate(inflater, container, false)
        // On show, the peek height becomes layoutRoot's laid-out height and the view two levels up
        // is laid out again so it applies.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            _binding?.layoutRoot?.let { rootView ->
                val height = rootView.height
                bottomSheetDialog.behavior.peekHeight = height
                rootView.parent.parent.requestLayout()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only Cancel and Apply are offered; the close button is hidden.
        showCloseButton(false)
        showCancelButton(true)
        setOnApplyClicked {
            presenter?.onApplySelectedFormatFilterOption(currentFormatFilterOption)
        }
        // Resets the pending choice only when the presenter has no selected option or there is no
        // presenter: it falls back to the first item's option, while an empty section or a first
        // group that isn't a FormatFilterOptionItem leaves it unchanged.
        setOnCancelClicked {
            val workoutFormatFilterOption = presenter?.workoutFormatFilterOptionSelected
            if (workoutFormatFilterOption == null) {
                val firstFormatOptionItem =
                    collectionsSection.groups.firstOrNull() as? FormatFilterOptionItem
                val firstFormatOption = firstFormatOptionItem?.workoutFormatFilterOption
                if (firstFormatOption != null) {
                    currentFormatFilterOption = firstFormatOption
                }
            }
        }

        // Bound to the returned root before initFilterView, which reads filterBinding.
        _filterBinding = FragmentWorkoutBrowseBinding.bind(view)
        initFilterView()
        presenter?.onFormatFilterDialogViewCreated()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _filterBinding = null
    }

    private fun initFilterView() {
        formatFilterOptionsAdapter.add(collectionsSection)
        // One span, so every option takes a full row.
        formatFilterOptionsAdapter.spanCount = 1
        groupLayoutManager = GridLayoutManager(context, formatFilterOptionsAdapter.spanCount).apply {
            spanSizeLookup = formatFilterOptionsAdapter.spanSizeLookup
        }
        // Every item click goes through onOptionClicked, which ignores anything but
        // FormatFilterOptionItem.
        formatFilterOptionsAdapter.setOnItemClickListener(::onOptionClicked)

        with(filterBinding.filtersRecyclerView) {
            layoutManager = groupLayoutManager
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    InsetItemDecoration(
                        insetColor = resources.getColor(
                            R.color.snow
                        ), insetSize = 10
                    )
                )
            }
            adapter = formatFilterOptionsAdapter
        }

        filterBinding.noFiltersCta.setOnClickListener {
            presenter?.refreshContents()
        }
    }

    /**
     * Compares by label, not identity, so clicking the option already chosen does nothing.
     * Otherwise, with current A and a click on C, the item labelled A is unselected, C is selected
     * and becomes the pending choice, which the presenter receives only on Apply.
     */
    private fun onOptionClicked(item: Item<GroupieViewHolder>, view: View) {
        if (item is FormatFilterOptionItem) {
            val currentFormatOptionLabel = currentFormatFilterOption.label
            val selectedOptionLabel = item.workoutFormatFilterOption.label

            if (currentFormatOptionLabel != selectedOptionLabel) {
                collectionsSection.groups.forEach {
                    if (it is FormatFilterOptionItem) {
                        val currentSelectionOption =
                            it.workoutFormatFilterOption.label == currentFormatFilterOption.label
                        if (currentSelectionOption) {
                            it.setUnselectedState()
                        }
                    }
                }

                item.setSelectedState()
                currentFormatFilterOption = item.workoutFormatFilterOption
            }
        }
    }

    override fun showProgressBar(shouldShow: Boolean) {
        // The options' load can end after the dialog was closed and its view released.
        _filterBinding?.fetchFiltersProgress?.let {
            if (shouldShow) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    override fun setFormatOptions(formatOptions: List<WorkoutBrowseFilter>) {
        // formatOptions must not be empty, since first() throws NoSuchElementException; the
        // presenter's selection wins, otherwise the first option becomes the pending choice.
        currentFormatFilterOption = presenter?.workoutFormatFilterOptionSelected ?: formatOptions.first()

        collectionsSection.clear()
        val formatFiltersGroups = mutableListOf<Group>()
        // Each item is marked selected when its label matches the presenter's selection; with no
        // selection none match, which the step below corrects.
        formatOptions.forEach { formatOption ->
            formatFiltersGroups.add(
                FormatFilterOptionItem(
                    workoutFormatFilterOption = formatOption,
                    isSelected = formatOption.label == presenter?.workoutFormatFilterOptionSelected?.label
                )
            )
        }
        // With no presenter selection the first item is rebuilt as selected to match the pending
        // choice, so options A, B, C give A selected and current A.
        if (presenter?.workoutFormatFilterOptionSelected == null) {
            val firstFormatFilter = formatOptions.first()
            formatFiltersGroups[0] =
                FormatFilterOptionItem(workoutFormatFilterOption = firstFormatFilter, isSelected = true)
        }
        // The section was cleared above, so update inserts every new item.
        this.collectionsSection.update(formatFiltersGroups)
    }

    override fun setDialogTitle(title: String?) {
        // A null title falls back to the format string resource.
        setTitle(title ?: getString(R.string.format))
    }

    override fun onResetClicked() {
        // do nothing
    }

    companion object {
        const val TAG = "WorkoutFormatFilterDialog"
    }
}
