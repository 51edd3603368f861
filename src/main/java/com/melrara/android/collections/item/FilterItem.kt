/*
 * Renders one selectable filter chip from a WorkoutFilterItemViewModel: an icon loaded with Glide,
 * a label, an optional sublabel and colors that reflect selection. bind attaches the view binding
 * and calls updateView. handleClick calls updateView again after toggling selection, so the chip
 * always shows the current view model. The layout depends on style, but both layouts are bound
 * through ModalFilterItemBinding. Only the modal style changes colors when selected.
 */
package com.melrara.android.collections.item

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.databinding.ModalFilterItemBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible
import com.melrara.android.workout.filtered.WorkoutFilterItemViewModel
import androidx.core.content.ContextCompat

class FilterItem(
    val style: FilterUIStyle,
    private var filterItemViewModel: WorkoutFilterItemViewModel
) : ClickableItem<FilterItemClickData>() {

    private var _binding: ModalFilterItemBinding? = null

    /**
     * Throws if used before the first bind has set _binding.
     */
    private val binding: ModalFilterItemBinding
        get() = _binding!!

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        _binding = ModalFilterItemBinding.bind(viewHolder.itemView)
        updateView()
    }

    private fun updateView() {
        with(filterItemViewModel.filter) {

            // The image is made visible first, so a view hidden by an earlier failed load can show
            // the new icon.
            binding.filterImage.visible()
            Glide.with(binding.filterImage.context)
                .load(icon)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true tells Glide the failure is handled, so nothing else is
                        // set on the target and the image stays hidden.
                        binding.filterImage.gone()
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded drawable into the view with
                        // the cross-fade.
                        return false
                    }
                })
                .apply(RequestOptions.fitCenterTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.filterImage)

            // A null label leaves whatever text the view already shows.
            label?.let {
                binding.filterLabel.text = it
            }

            binding.filterSubLabel.visible()
            // The sublabel is shown only when present; a null sublabel hides the view.
            sublabel?.let {
                binding.filterSubLabel.text = it
                binding.filterSubLabel.visible()
            } ?: binding.filterSubLabel.gone()

            setItemSelectionStyle(filterItemViewModel.isSelected)
        }
    }

    private fun setItemSelectionStyle(isSelected: Boolean) {
        // Example: selected in FILTER_MODAL gives a black card with white text. Selected in
        // FILTER_BROWSE, or unselected in either style, gives a light gray card with black text.
        val cardColor =
            if (isSelected && style == FilterUIStyle.FILTER_MODAL) R.color.black else R.color.brand_light_gray_03
        val filterTextColor =
            if (isSelected && style == FilterUIStyle.FILTER_MODAL) R.color.white else R.color.black

        binding.apply {
            cardView.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    root.context,
                    cardColor
                )
            )
            filterLabel.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    filterTextColor
                )
            )
            filterSubLabel.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    filterTextColor
                )
            )
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    override fun getLayout(): Int {
        return if (style == FilterUIStyle.FILTER_MODAL) R.layout.modal_filter_item
        else R.layout.browse_filter_item
    }

    override fun handleClick(func: (FilterItemClickData) -> Boolean): Boolean {
        // Example: an unselected filter becomes selected and the card is redrawn. The callback
        // then receives the new view model, and its Boolean is returned as the click result.
        val selected = !filterItemViewModel.isSelected
        filterItemViewModel = filterItemViewModel.copy(isSelected = selected)
        updateView()
        return func(FilterItemClickData(filterItemViewModel))
    }
}
