/*
 * Presents workout sort options as a one-column list in a bottom sheet and reports the chosen one
 * to the presenter. The presenter pushes options through setSortOptions once onViewCreated has
 * bound the list and called onSortDialogViewCreated. Taps then move the selection locally, in
 * currentSortOption and in the rows' highlight state. Apply passes currentSortOption to
 * onApplySelectedSortOption; the selection reaches the presenter only then, and Cancel only resets
 * the local choice.
 */
package com.melrara.android.workout.home.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.collections.decoration.InsetItemDecoration
import com.melrara.android.collections.item.SortOptionItem
import com.melrara.android.databinding.FragmentWorkoutBrowseBinding
import com.melrara.android.databinding.ViewWorkoutsSortBinding
import com.melrara.android.model.workout.WorkoutsSortOption
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.workout.filtered.WorkoutFilterDialogsHandler

/**
 * Sort Workouts Bottom dialog
 *
 */

class WorkoutSortDialog :
    FilterDialog<WorkoutFilterDialogsHandler>(),
    WorkoutsSortPresentation {

    companion object {
        const val TAG: String = "WorkoutSortDialog"
    }

    /**
     * Holds the SortOptionItem rows; click handling scans it to find the row to unselect.
     */
    private val collectionsSection = Section()
    private var _binding: ViewWorkoutsSortBinding? = null
    private var _filterBinding: FragmentWorkoutBrowseBinding? = null
    private val binding get() = _binding!!
    private val filterBinding get() = _filterBinding!!
    private lateinit var groupLayoutManager: GridLayoutManager
    private lateinit var sortOptionsAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    /**
     * The option shown as selected; setSortOptions must set it before any tap or Apply reads it.
     */
    private lateinit var currentSortOption: WorkoutsSortOption

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortOptionsAdapter = InfiniteScrollGroupAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presenter?.onSortDialogCreateView(this)
        _binding = ViewWorkoutsSortBinding.inflate(inflater, container, false)
        // When the sheet is shown, its peek height is set to the sheet's measured height so it
        // opens fully, and layout is requested on an ancestor to apply it.
        dialog?.setOnShowListener { di ->
            val dialog = di as BottomSheetDialog
            _binding?.layoutRoot?.let { sheet ->
                dialog.behavior?.let {
                    it.setPeekHeight(sheet.height)
                    sheet.parent.parent.requestLayout()
                }
            }
        }
        return binding.root
    }

    private fun initFilterView() {
        sortOptionsAdapter.add(collectionsSection)
        sortOptionsAdapter.setSpanCount(1)
        groupLayoutManager = GridLayoutManager(context, sortOptionsAdapter.getSpanCount()).apply {
            spanSizeLookup = sortOptionsAdapter.getSpanSizeLookup()
        }

        sortOptionsAdapter.setOnItemClickListener { item, _ ->
            onOptionClicked(item)
        }
        filterBinding?.apply {
            filtersRecyclerView.apply {
                layoutManager = groupLayoutManager
                // This guard stops a second initialisation from stacking another inset decoration.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        InsetItemDecoration(
                            insetSize = 10,
                            insetColor = resources.getColor(R.color.snow)
                        )
                    )
                }
                adapter = sortOptionsAdapter
            }
            noFiltersCta.setOnClickListener {
                presenter?.refreshContents()
            }
        }
    }

    /**
     * Ignores taps on the already selected option, compared by paramValue. Otherwise the row
     * matching the old option is unselected and the tapped one is selected. With A current,
     * tapping B leaves only B highlighted and makes currentSortOption B; tapping B again does
     * nothing.
     */
    private fun onOptionClicked(item: Item<GroupieViewHolder>) {
        if (item is SortOptionItem &&
            currentSortOption.paramValue != item.workoutsSortOption.paramValue
        ) {
            collectionsSection.groups.forEach {
                if (it is SortOptionItem &&
                    it.workoutsSortOption.paramValue == currentSortOption.paramValue
                ) {
                    (it).setUnselectedState()
                }
            }
            item.setSelectedState()
            currentSortOption = item.workoutsSortOption
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCloseButton(false)
        showCancelButton(true)
        setOnApplyClicked {
            presenter?.onApplySelectedSortOption(currentSortOption)
        }
        setOnCancelClicked {
            // Without a saved presenter selection, the local choice falls back to the first row's
            // option; row highlight states are left as they are.
            if (presenter?.workoutsSortOptionSelected == null) {
                val sortItem = collectionsSection.groups.firstOrNull() as? SortOptionItem
                sortItem?.workoutsSortOption?.let {
                    currentSortOption = it
                }
            }
        }
        _filterBinding = FragmentWorkoutBrowseBinding.bind(view)
        initFilterView()
        presenter?.onSortDialogViewCreated()
    }

    override fun showProgressBar(shouldShow: Boolean) {
        filterBinding.fetchFiltersProgress.isVisible = shouldShow
    }

    override fun setSortOptions(sortOptions: List<WorkoutsSortOption>) {
        // Requires a non-empty list, since index 0 is the fallback. Rows match the presenter's
        // selection by paramValue; if none match, row 0 is replaced with a selected copy. With
        // options A, B, C and B saved, B is selected; with nothing saved, A is.
        currentSortOption = presenter?.workoutsSortOptionSelected ?: sortOptions[0]
        collectionsSection.clear()
        val option: MutableList<Group> = mutableListOf()
        var setFirstAsActive = true
        sortOptions.forEach { collectionSort ->
            if (collectionSort.paramValue == presenter?.workoutsSortOptionSelected?.paramValue) {
                option.add(SortOptionItem(workoutsSortOption = collectionSort, isSelected = true))
                setFirstAsActive = false
            } else {
                option.add(SortOptionItem(workoutsSortOption = collectionSort))
            }
        }

        if (setFirstAsActive) {
            option[0] = SortOptionItem(workoutsSortOption = sortOptions[0], isSelected = true)
        }
        // Update replaces the section's rows with the new list, so repeated calls don't append.
        collectionsSection.update(option)
    }

    override fun setDialogTitle(title: String?) {
        setTitle(
            title = title ?: getString(
                R.string.sort_by
            )
        )
    }

    override fun onDestroyView() {
        // The presenter is told before the views go; the bindings are nulled afterwards so the
        // views aren't held past destruction.
        presenter?.onFilterDialogDismissed()
        super.onDestroyView()
        _binding = null
        _filterBinding = null
    }

    /**
     * Reset has no effect in this dialog.
     */
    override fun onResetClicked() {
    }
}
