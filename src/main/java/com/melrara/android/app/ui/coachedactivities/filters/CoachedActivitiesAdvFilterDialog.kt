/*
 * Shows a bottom sheet of checkbox filters grouped into sections and lets the user toggle, reset
 * or save a selection. The filters come from the shared view model's tree. The selection lives in
 * a local set. Every toggle, reset or incoming Elements state rewrites that set, rebuilds the
 * whole list through loadData and then refreshes the reset button. Saving hands a copy of the set
 * to the activity-scoped view model and dismisses the sheet. The Builder stores an optional list
 * of section names in the arguments, and loadData uses that list to limit which sections appear.
 */
package com.melrara.android.app.ui.coachedactivities.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.databinding.BottomSheetDialogCoachedActAdvFilterBinding
import com.melrara.android.databinding.ViewItemFilterHeaderBinding
import com.melrara.android.databinding.ViewItemFilterItemWithCheckboxBinding
import com.melrara.android.extensions.gone
import com.melrara.android.model.filter.FilterCheckbox
import java.io.Serializable

class CoachedActivitiesAdvFilterDialog : BottomSheetDialogFragment() {

    private var binding: BottomSheetDialogCoachedActAdvFilterBinding? = null
    private var groupAdapter: GroupAdapter<GroupieViewHolder>? = null

    /**
     * This is a working copy of the user's choices. It reaches the view model only when the bottom
     * button is pressed, so closing the sheet discards any edits.
     */
    private val selectedFilterOptions: MutableSet<FilterCheckbox> = mutableSetOf()
    /**
     * Scoped to the host activity, so the dialog and its host share one instance and one saved
     * selection.
     */
    private val coachedActivitiesAdvFilterViewModel: CoachedActivitiesAdvFilterViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        groupAdapter = GroupAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (dialog as? BottomSheetDialog)?.behavior?.peekHeight = resources.displayMetrics.heightPixels
        binding = BottomSheetDialogCoachedActAdvFilterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before loadData fills it. The list is drawn once from the
        // current selection, and a later Elements state replaces the selection and redraws.
        loadViews()
        respondToEvents()
        listenToObservables()
        loadData()
        updateResetButtonVisibility()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view. After this, binding calls and loadData do nothing
        // until a new view is created.
        binding = null
        groupAdapter = null
        super.onDestroyView()
    }

    private fun loadViews() {
        binding?.headerLayout?.tvTitle?.setText(R.string.filters)

        // Set recycler view
        binding?.recyclerFilters?.run {
            layoutManager = GridLayoutManager(requireContext(), groupAdapter!!.spanCount)
            adapter = groupAdapter
        }
    }

    private fun respondToEvents() {
        // Closing never calls save, so the view model keeps its previous selection.
        binding?.headerLayout?.ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.headerLayout?.tvReset?.setOnClickListener {
            // Reset clears only the local set. The view model is unchanged until the bottom button
            // is pressed.
            selectedFilterOptions.clear()
            loadData()
            updateResetButtonVisibility()
        }
        binding?.filterBottomButton?.setOnClickListener {
            // toList passes a snapshot, so later changes to the set do not alter what was saved.
            coachedActivitiesAdvFilterViewModel.save(selectedFilterOptions.toList())
            dismiss()
        }
    }

    private fun listenToObservables() {
        coachedActivitiesAdvFilterViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState is CoachedActivitiesAdvFilterViewModel.UIState.Elements) {
                selectedFilterOptions.clear()
                selectedFilterOptions.addAll(uiState.selectedFilters)
                loadData()
                updateResetButtonVisibility()
            }
        }
    }

    private fun loadData() {
        // The value is null when the Builder set no sections, and then every section is shown.
        val sectionsToShow = arguments?.getSerializable(Keys.SectionsToShow) as? List<String>
        // Returns when the view has been destroyed and the adapter released.
        val groupAdapter = groupAdapter ?: return
        // The list is fully rebuilt on every change. Clearing first stops sections from being
        // added twice.
        groupAdapter.clear()

        val sectionData = coachedActivitiesAdvFilterViewModel.tree.filters
        sectionData.forEach { sectionData ->
            if (sectionsToShow == null || sectionData.name in sectionsToShow) {
                // A section with a null label is skipped entirely, together with its checkboxes.
                sectionData.label?.let { sectionHeader ->
                    groupAdapter.add(
                        Section(FilterHeaderViewHolder(title = sectionHeader)).apply {
                            // Add section items
                            sectionData.checkboxes.forEach { filterOption ->
                                filterOption.section = sectionData.name
                                add(
                                    FilterViewHolder(
                                        element = filterOption,
                                        isChecked = filterOption in selectedFilterOptions,
                                        clickListener = {
                                            if (filterOption in selectedFilterOptions) {
                                                // This toggles membership. An unchecked option is
                                                // added, and the rebuild that follows draws it with
                                                // isChecked true.
                                                selectedFilterOptions.remove(filterOption)
                                            } else {
                                                selectedFilterOptions.add(filterOption)
                                            }
                                            loadData()
                                            updateResetButtonVisibility()
                                        }
                                    )
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    private fun updateResetButtonVisibility() {
        // Reset is shown only while at least one option is selected.
        binding?.headerLayout?.tvReset?.visibility =
            if (selectedFilterOptions.isEmpty()) View.GONE else View.VISIBLE
    }

    // ----------------------- SECTION HEADER -----------------------

    private class FilterHeaderViewHolder(val title: String) : Item<GroupieViewHolder>() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            with(ViewItemFilterHeaderBinding.bind(viewHolder.itemView)) {
                // Position is the adapter position, so only the header at the very top hides its
                // divider, and every lower header shows one.
                if (position == 0) viewDivider.visibility = View.GONE
                else viewDivider.visibility = View.VISIBLE

                textHeader.text = title
            }
        }

        override fun getLayout(): Int = R.layout.view_item_filter_header
    }

    // ----------------------- SECTION ITEM -----------------------

    private class FilterViewHolder(
        val element: FilterCheckbox,
        val isChecked: Boolean,
        val clickListener: (FilterCheckbox) -> Unit
    ) : Item<GroupieViewHolder>() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            with(ViewItemFilterItemWithCheckboxBinding.bind(viewHolder.itemView)) {
                // Title
                textItemTitle.text = element.label

                // Subtitle
                textItemSubtitle.gone()

                // Checkbox
                checkboxItem.isChecked = isChecked

                // Listener
                root.setOnClickListener {
                    // A tap on the row is forwarded to the checkbox. Both paths then end in the
                    // same clickListener, and the rebuild sets the checkbox state from the set.
                    checkboxItem.performClick()
                }
                // The item's own element is passed to clickListener, which toggles it in the
                // dialog's set.
                checkboxItem.setOnClickListener { clickListener(element) }
            }
        }

        override fun getLayout(): Int = R.layout.view_item_filter_item_with_checkbox
    }

    // ----------------------- BUILDER -----------------------

    companion object {
        const val TAG: String = "CoachedActivitiesAdvFilterD"
    }

    class Builder {

        private var sectionToShow: List<String>? = null

        /**
         * A second call replaces the earlier list instead of merging with it.
         */
        fun sectionsToShow(sectionToShow: List<String>): Builder {
            this.sectionToShow = sectionToShow
            return this
        }

        fun build(): CoachedActivitiesAdvFilterDialog {
            val fragment = CoachedActivitiesAdvFilterDialog()

            val bundle = Bundle()
            // If no sections were given, the bundle stays empty and the dialog shows every
            // section.
            sectionToShow?.let { bundle.putSerializable(Keys.SectionsToShow, it as Serializable) }
            fragment.arguments = bundle

            return fragment
        }
    }

    private object Keys {
        /**
         * build writes this key and loadData reads it, so the two must stay in sync.
         */
        const val SectionsToShow = "section_to_show_key"
    }
}
