/*
 * Shows workout filters as a two-column grid in a bottom sheet and passes the user's actions to
 * the presenter inherited from FilterDialog. The presenter receives this dialog as its
 * WorkoutFilterPresentation while the view is created. It then fills filterSection through
 * setFilters and updateFilters and toggles the progress bar and reset button. The view inflated in
 * onCreateView is bound again in onViewCreated with a second binding that reaches the list,
 * progress bar and empty-state button, and onDestroyView drops both.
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
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.collections.InfiniteScrollGroupAdapter
import com.melrara.android.collections.decoration.InsetItemDecoration
import com.melrara.android.databinding.FragmentWorkoutBrowseBinding
import com.melrara.android.databinding.ViewFilterWorkoutsBinding
import com.melrara.android.primaryfilters.FilterDialog
import com.melrara.android.workout.filtered.WorkoutFilterDialogsHandler

class WorkoutFilterDialog : FilterDialog<WorkoutFilterDialogsHandler>(),
    WorkoutFilterPresentation {
    /**
     * Nullable so onDestroyView can drop them; binding and filterBinding throw
     * IllegalStateException while they are null.
     */
    private var _binding: ViewFilterWorkoutsBinding? = null
    private var _filterBinding: FragmentWorkoutBrowseBinding? = null
    private val binding get() = checkNotNull(_binding)
    private val filterBinding get() = checkNotNull(_filterBinding)

    private val filterSection = Section()
    private lateinit var filtersAdapter: InfiniteScrollGroupAdapter<GroupieViewHolder>
    private lateinit var groupLayoutManager: GridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filtersAdapter = InfiniteScrollGroupAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the binding is inflated, so at this point showProgressBar finds no binding
        // and does nothing, while setFilters still fills the section.
        presenter?.onFilterDialogCreateView(this)

        _binding = ViewFilterWorkoutsBinding.inflate(inflater, container, false)
        // On show, sets the peek height to layoutRoot's laid-out height so the collapsed sheet
        // fits the content, then lays out the view two levels up again so the change applies.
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

    /**
     * Needs _filterBinding already bound. The grid takes its span sizes from the adapter, so each
     * item chooses how many of the two columns it fills.
     */
    private fun initFilterView() {
        filtersAdapter.add(filterSection)
        filtersAdapter.spanCount = 2
        groupLayoutManager = GridLayoutManager(context, filtersAdapter.spanCount).apply {
            spanSizeLookup = filtersAdapter.spanSizeLookup
        }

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
            adapter = filtersAdapter
        }

        filterBinding.noFiltersCta.setOnClickListener {
            presenter?.refreshContents()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the same root view that onCreateView returned, and must come before
        // initFilterView, whose filterBinding read would otherwise throw.
        _filterBinding = FragmentWorkoutBrowseBinding.bind(view)
        initFilterView()
        presenter?.onFilterDialogViewCreated()
        setTitle(getString(R.string.filters))
        showCancelButton(true)
        setOnApplyClicked { _ ->
            presenter?.onApplyFilter()
        }
        setOnCancelClicked { _ ->
            presenter?.onFilterDialogDismissed()
        }
    }

    override fun showResetButton(isVisible: Boolean) {
        showReset(isVisible)
    }

    override fun showProgressBar(isVisible: Boolean) {
        // The filters' load can end after the dialog was closed and its view released.
        _filterBinding?.fetchFiltersProgress?.let {
            if (isVisible) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    override fun setFilters(filters: List<Group>) {
        // Clearing first makes update diff against an empty section, so every given group is
        // inserted anew rather than matched to old ones.
        filterSection.clear()
        filterSection.update(filters)
    }

    override fun updateFilters(filters: List<Group>?) {
        // With a list, the section is diffed to it; with null, the current groups stay and are
        // reported as changed so they are bound again.
        filters?.let {
            filterSection.update(it)
        } ?: run { filterSection.notifyChanged() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _filterBinding = null
    }

    override fun onCloseButtonClicked() {
        // The presenter is told of the dismissal before the base class handles the close.
        presenter?.onFilterDialogDismissed()
        super.onCloseButtonClicked()
    }

    override fun onResetClicked() {
        presenter?.onResetFiltersClicked()
    }


    companion object {
        const val TAG = "WorkoutFilterDialog"
    }
}
