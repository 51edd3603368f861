/*
 * Shows a bottom sheet of filter checkboxes grouped under headers and hands the ticked ones to an
 * activity-scoped view model when the bottom button is pressed. The fragment keeps its own working
 * selection in a mutable set. The view model's Elements state replaces that set, and every change
 * (a tick, a reset or a new state) rebuilds the whole Groupie adapter from the view model's tree
 * and refreshes the reset link. The adapter made in onCreate is used by loadViews through a
 * non-null assertion. onDestroyView drops the binding and the adapter, so any later rebuild
 * returns early.
 */
package com.melrara.android.app.ui.classes.filters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import com.melrara.android.R
import com.melrara.android.databinding.BottomSheetDialogClassesAdvancedFilterBinding
import com.melrara.android.databinding.ViewItemFilterHeaderBinding
import com.melrara.android.databinding.ViewItemFilterItemWithCheckboxBinding
import com.melrara.android.extensions.gone
import com.melrara.android.model.filter.FilterCheckbox

class ClassesAdvancedFilterDialog : BottomSheetDialogFragment() {

    /**
     * Scoped to the hosting activity, so the saved selection and the filter tree outlive this
     * dialog.
     */
    private val classesAdvancedFilterViewModel: ClassesAdvancedFilterViewModel by activityViewModels()

    private var binding: BottomSheetDialogClassesAdvancedFilterBinding? = null
    /**
     * Working selection, edited freely until saved. Membership checks rely on FilterCheckbox
     * equality, so equal checkboxes collapse into one entry.
     */
    private val selectedFilterOptions: MutableSet<FilterCheckbox> = mutableSetOf()
    private var groupAdapter: GroupAdapter<GroupieViewHolder>? = null

    /**
     * Lifecycle
     * */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        groupAdapter = GroupAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bottomSheetDialog: Dialog? = dialog
        if (bottomSheetDialog is BottomSheetDialog) {
            // Setting the peek height to the full screen height makes the sheet open at full
            // height instead of a partial peek.
            bottomSheetDialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        }

        binding = BottomSheetDialogClassesAdvancedFilterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadViews attaches the adapter before loadData fills it. The reset link's visibility is
        // then set from whatever the set holds at this point.
        loadViews()
        respondToEvents()
        listenToObservables()
        loadData()
        updateResetButtonVisibility()
    }

    override fun onDestroyView() {
        binding = null
        groupAdapter = null
        super.onDestroyView()
    }

    /**
     * Public methods
     * */

    companion object {
        const val TAG = "ClassesAdvancedFilterDialog"

        fun newInstance() = ClassesAdvancedFilterDialog()
    }

    /**
     * Private methods
     * */

    private fun loadViews() {
        binding?.headerLayout?.tvTitle?.setText(R.string.filters)

        binding?.recyclerFilters?.apply {
            layoutManager = GridLayoutManager(requireContext(), groupAdapter!!.spanCount)
            adapter = groupAdapter
        }
    }

    private fun respondToEvents() {
        // Closes without saving, so any unsaved ticks are lost.
        binding?.headerLayout?.ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.headerLayout?.tvReset?.setOnClickListener {
            // Reset only empties the local selection. The view model is not touched until the
            // bottom button saves.
            selectedFilterOptions.clear()
            loadData()
            updateResetButtonVisibility()
        }
        binding?.filterBottomButton?.setOnClickListener {
            // toList passes a separate list, so later edits to the set do not change what was
            // saved.
            classesAdvancedFilterViewModel.save(selectedFilterOptions.toList())
            dismiss()
        }
    }

    private fun listenToObservables() {
        classesAdvancedFilterViewModel.uiState.observe(viewLifecycleOwner, { uiState ->
            if (uiState is ClassesAdvancedFilterViewModel.UIState.Elements) {
                // Each Elements state overwrites the local picks with the view model's selected
                // filters, discarding any unsaved ticks.
                selectedFilterOptions.clear()
                selectedFilterOptions.addAll(uiState.selectedFilters)

                loadData()
                updateResetButtonVisibility()
            }
        })
    }

    private fun loadData() {
        // Returns once the view is destroyed, which also covers click callbacks from items still
        // alive at that time.
        val groupAdapter = this.groupAdapter ?: return
        groupAdapter.clear()
        classesAdvancedFilterViewModel.tree.filters.forEach { filterOption ->
            filterOption.label?.let { header ->
                val headerHolder = FilterHeaderViewHolder(header)
                val section = Section(headerHolder)
                filterOption.checkboxes.forEach {
                    // Stamps each shared checkbox object with its option name before it is shown
                    // or saved.
                    it.section = filterOption.name
                    section.add(
                        FilterViewHolder(
                            element = it,
                            isChecked = selectedFilterOptions.contains(it),
                            clickListener = { titleItem ->
                                if (selectedFilterOptions.contains(titleItem)) {
                                    selectedFilterOptions.remove(titleItem)
                                } else {
                                    selectedFilterOptions.add(titleItem)
                                }
                                loadData()
                                updateResetButtonVisibility()
                            }
                        )
                    )
                }
                groupAdapter.add(section)
            }
        }
    }

    private fun updateResetButtonVisibility() {
        binding?.headerLayout?.tvReset?.visibility =
            if (selectedFilterOptions.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Adapter section items
     * */

    private class FilterHeaderViewHolder(
        val title: String,
    ) : Item<GroupieViewHolder>() {

        @Suppress("ViewBinding")
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val binding = ViewItemFilterHeaderBinding.bind(viewHolder.itemView)
            // The position is the adapter-wide index, so only the header at index 0 loses its
            // divider. Headers of later sections keep theirs.
            if (position == 0) {
                binding.viewDivider.visibility = View.GONE
            } else {
                binding.viewDivider.visibility = View.VISIBLE
            }
            binding.textHeader.text = title
        }

        override fun getLayout(): Int = R.layout.view_item_filter_header
    }

    private class FilterViewHolder(
        val element: FilterCheckbox,
        val isChecked: Boolean,
        val clickListener: (element: FilterCheckbox) -> Unit
    ) : Item<GroupieViewHolder>() {

        @Suppress("ViewBinding")
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val binding = ViewItemFilterItemWithCheckboxBinding.bind(viewHolder.itemView)
            binding.textItemTitle.text = element.label
            binding.textItemSubtitle.gone()
            binding.checkboxItem.isChecked = isChecked

            // Row clicks are forwarded to the checkbox, so both paths toggle it and reach the same
            // listener once.
            binding.root.setOnClickListener { binding.checkboxItem.performClick() }
            binding.checkboxItem.setOnClickListener { clickListener.invoke(element) }
        }

        override fun getLayout(): Int = R.layout.view_item_filter_item_with_checkbox
    }
}
