/*
 * Shows a filter row like the plain checkbox item, adding an optional Lottie heart for favourites
 * and a public isChecked that mirrors the selection. Bind sets isChecked from
 * FilterRepository.classesPrimaryFilter, copies it to both controls, and wires the heart,
 * checkbox, radio button and title row. Selection taps update isChecked and then go to
 * filterClickListener. Heart taps go to heartClickListener and then animate the heart according to
 * filter.userFilterId.
 */
package com.melrara.android.model.filter

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton

import com.airbnb.lottie.LottieAnimationView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.melrara.android.R
import com.melrara.android.classes.filters.FilterClickListener
import com.melrara.android.classes.filters.HeartClickListener
import com.melrara.android.databinding.FilterCheckboxWFavItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.workout.home.filters.FilterRepository

class ClassFilterFavCheckboxItem(
    val filter: FilterItem,
    private var heartClickListener: HeartClickListener?,
    private var filterClickListener: FilterClickListener?
) : Item<GroupieViewHolder>() {

    /**
     * Written on each bind and each selection tap, so it holds the latest state this item has
     * seen.
     */
    var isChecked = false

    /**
     * The callback runs first, and userFilterId is read only after it returns. If the id is null,
     * the animation plays from its halfway point. Otherwise the heart resets to progress 0 without
     * animating.
     */
    private var heartViewClickListener = View.OnClickListener { view ->
        heartClickListener?.onHeartClicked(this)
        (view as LottieAnimationView)
            .run {
                if (filter.userFilterId == null) {
                    setMinProgress(.5f)
                    playAnimation()
                } else {
                    setMinProgress(0f)
                    progress = 0f
                }
            }
    }

    /**
     * isChecked is assigned before the listener is notified, so it already holds the new state
     * when filterClickListener runs.
     */
    private var itemSelectionViewClickListener = View.OnClickListener { view ->
        isChecked =
            when (view) {
                is AppCompatCheckBox -> {
                    view.isChecked
                }
                is AppCompatRadioButton -> {
                    view.isChecked
                }
                else -> {
                    false
                }
            }
        filterClickListener?.onFilterClicked(filter, isChecked)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) =
        with(FilterCheckboxWFavItemBinding.bind(viewHolder.itemView)) {
            isChecked = FilterRepository.classesPrimaryFilter.isFilterSelected(filter)
            checkbox.isChecked = isChecked
            radioButton.isChecked = isChecked
            title.text = filter.name

            // No distance is shown here; subline alone decides whether the line appears.
            if (filter.subline != null) {
                subline.text = filter.subline
                subline.visibility = View.VISIBLE
            } else {
                subline.visibility = View.GONE
            }

            if (filter.isFavoritable) {
                // A filter with a userFilterId starts at 0.75 progress and one without starts at
                // 0. Filters that are not favoritable hide the heart entirely.
                heartIcon.progress = if (filter.userFilterId != null) 0.75f else 0f
                heartIcon.setOnClickListener(heartViewClickListener)
                heartIcon.visible()
            } else {
                heartIcon.gone()
            }

            if (filter.isSingleSelect) {
                checkbox.visibility = View.GONE
                radioButton.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.VISIBLE
                radioButton.visibility = View.GONE
            }

            checkbox.setOnClickListener(itemSelectionViewClickListener)
            radioButton.setOnClickListener(itemSelectionViewClickListener)
            // Title taps go through performClick on the visible control. That toggles it and then
            // runs itemSelectionViewClickListener, exactly as a direct tap would.
            titleLayout.setOnClickListener {
                if (filter.isSingleSelect) radioButton.performClick() else checkbox.performClick()
            }
        }

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        with(FilterCheckboxWFavItemBinding.bind(holder.itemView)) {
            heartIcon.setOnClickListener(null)
            checkbox.setOnClickListener(null)
        }
    }


    override fun getLayout() = R.layout.filter_checkbox_w_fav_item
}
