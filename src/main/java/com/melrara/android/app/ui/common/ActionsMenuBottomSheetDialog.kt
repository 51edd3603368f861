/*
 * Shows a bottom sheet that lists action items under an optional title and reports the tapped item
 * to a callback supplied by the caller. A caller builds it through one of the newInstance
 * factories. These put the title and item list into the fragment arguments and keep the callback
 * in a field. Once the view exists, loadViews reads the arguments, hides or fills the title, and
 * hands the list and callback to an inner RecyclerView adapter. A row click calls the callback and
 * then closes the sheet.
 */
package com.melrara.android.app.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.databinding.BottomSheetDialogActionsMenuBinding
import com.melrara.android.databinding.ViewItemBottomSheetActionBinding
import com.melrara.android.extensions.gone

class ActionsMenuBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view has been created.
     */
    private lateinit var binding: BottomSheetDialogActionsMenuBinding

    /**
     * Kept only in memory, not in the arguments, so an instance rebuilt from saved state has null
     * here, and row clicks then only dismiss the sheet.
     */
    private var optionSelectedListener: ((ActionItem) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetDialogActionsMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadViews()
    }

    private fun loadViews() {

        // A missing or empty title hides the header. The list-only factory never sets KEY_TITLE,
        // and the other factory turns a null title into "", so both cases end up here.
        if (requireArguments().getString(KEY_TITLE).isNullOrEmpty()) {
            binding.textTitle.gone()
        } else {
            binding.textTitle.text = requireArguments().getString(KEY_TITLE)
        }

        // This is an unchecked cast. The arguments hold the list as a Serializable, and the cast
        // relies on every element implementing ActionItem. The adapter keeps whatever listener
        // value is present at this point.
        binding.recyclerActions.adapter =
            ActionsAdapter(
                requireArguments().getSerializable(KEY_ACTION_ITEMS) as List<ActionItem>,
                optionSelectedListener
            )
    }

    private inner class ActionsAdapter(
        val actionItems: List<ActionItem>,
        val optionSelectedListener: ((ActionItem) -> Unit)?
    ) : RecyclerView.Adapter<ActionsAdapter.ActionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
            val binding = ViewItemBottomSheetActionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ActionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
            holder.bind(actionItems[position])
        }

        /**
         * Clears the row because bind leaves the icon untouched for an item without one, so
         * without this a recycled row could keep the previous item's icon.
         */
        override fun onViewRecycled(holder: ActionViewHolder) {
            holder.reset()
        }

        override fun getItemCount() = actionItems.size

        inner class ActionViewHolder(val itemBinding: ViewItemBottomSheetActionBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(actionItem: ActionItem) {
                actionItem.icon?.let { itemBinding.iconAction.setImageResource(it) }
                itemBinding.textAction.text = actionItem.title
                itemBinding.root.setOnClickListener {
                    optionSelectedListener?.invoke(actionItem)
                    // Dismisses even after the host's state has been saved, where a plain dismiss
                    // would throw.
                    this@ActionsMenuBottomSheetDialog.dismissAllowingStateLoss()
                }
            }

            fun reset() {
                itemBinding.iconAction.setImageResource(0)
                itemBinding.textAction.text = ""
            }
        }
    }

    companion object {
        const val TAG = "ActionsMenuBottomSheetDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_ACTION_ITEMS = "actionItems"

        /**
         * Stores a null title as "", which loadViews treats the same as no title.
         */
        fun newInstance(
            title: String?,
            actionItems: List<ScheduleActionItem>,
            optionSelectedListener: ((ActionItem) -> Unit)? = null
        ) =
            ActionsMenuBottomSheetDialog().apply {
                this.optionSelectedListener = optionSelectedListener
                arguments = bundleOf(
                    KEY_TITLE to (title ?: ""),
                    KEY_ACTION_ITEMS to actionItems
                )
            }

        /**
         * Puts no title into the arguments, so a sheet built this way always shows without a
         * header.
         */
        fun newInstance(
            actionItems: List<PlanScheduleActionItem>,
            optionSelectedListener: ((ActionItem) -> Unit)? = null
        ) =
            ActionsMenuBottomSheetDialog().apply {
                this.optionSelectedListener = optionSelectedListener
                arguments = bundleOf(
                    KEY_ACTION_ITEMS to actionItems
                )
            }
    }
}
