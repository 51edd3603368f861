/*
 * Renders a section header row in a Groupie list from a SectionHeaderViewModel and reports taps on
 * it. bind fills the title, subtitle, colours and call-to-action from the view model, hides the
 * whole row when there is no title text, and keeps the title view in titleTV. handleClick passes
 * the view model's SectionClickData to the callback only while the call-to-action is shown.
 */
package com.melrara.android.collections.item

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.databinding.TileHeaderV2Binding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setBackgroundColor
import com.melrara.android.extensions.setTextColor
import com.melrara.android.extensions.visible

class SectionHeader(
    private val sectionHeaderViewModel: SectionHeaderViewModel
) : ClickableItem<SectionClickData>() {

    /**
     * Assigned on each bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleTV: AppCompatTextView

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = TileHeaderV2Binding.bind(viewHolder.itemView)

        titleTV = binding.tvTitle
        // A null, empty or whitespace-only title collapses the whole row, not just the title view.
        if (sectionHeaderViewModel.title != null && !sectionHeaderViewModel.title.isBlank()) {
            binding.tvTitle.text = sectionHeaderViewModel.title
            binding.tvTitle.visible()
            binding.root.visible()
        } else {
            binding.root.gone()
        }

        sectionHeaderViewModel.backgroundColor?.let { color ->
            binding.root.setBackgroundColor(color)
        }

        if (sectionHeaderViewModel.subtitle != null && !sectionHeaderViewModel.subtitle.isBlank()) {
            binding.tvDescription.text = sectionHeaderViewModel.subtitle
            binding.tvDescription.visible()
        } else {
            binding.tvDescription.gone()
        }

        sectionHeaderViewModel.titleColor?.let { color ->
            binding.tvTitle.setTextColor(color)
        }
        sectionHeaderViewModel.subtitleColor?.let { color ->
            binding.tvDescription.setTextColor(color)
        }

        // The same flag gates handleClick, so a hidden call-to-action also makes the header
        // unclickable.
        binding.tvCta.visibility = if (sectionHeaderViewModel.shouldShowCta) View.VISIBLE else View.GONE
    }

    override fun handleClick(func: (SectionClickData) -> Boolean): Boolean {
        return if (sectionHeaderViewModel.shouldShowCta) {
            func(sectionHeaderViewModel.sectionClickData)
        } else {
            // Returning false without calling func reports the click as not handled.
            false
        }
    }

    override fun getLayout(): Int {
        return R.layout.tile_header_v2
    }
}
