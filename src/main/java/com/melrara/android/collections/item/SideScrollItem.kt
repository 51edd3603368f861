/*
 * Binds one list card from sideScrollItemViewModel: a Glide-loaded poster, a title, a subtitle and
 * an optional favourite heart. bind can widen the card, sets the item view's transition name to
 * the item name, and wires the heart to the view model's favourite listener. handleClick wraps the
 * view model's navigation in SideScrollItemClickData and passes it on. unbind clears the item
 * view's click listener before Groupie's own cleanup runs.
 */
package com.melrara.android.collections.item

import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.databinding.SidescrollItemBinding
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.visible

class SideScrollItem(
    var sideScrollItemViewModel: SideScrollItemViewModel
) : ClickableItem<SideScrollItemClickData>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val containerView = viewHolder.itemView
        val binding = SidescrollItemBinding.bind(containerView)
        // Only fullWidth cards get a new width, the result of passing 310 through dpToPx, and
        // requestLayout makes that width take effect.
        if (sideScrollItemViewModel.fullWidth) {
            binding.sideScrollItemLayout.layoutParams.width =
                containerView.context.dpToPx(310)
            binding.sideScrollItemLayout.requestLayout()
        }
        viewHolder.itemView.apply {
            // The transition name is the item name, so two items with the same name share one
            // transition name.
            ViewCompat.setTransitionName(this, sideScrollItemViewModel.name)
            Glide.with(binding.ivBackground.context)
                .load(sideScrollItemViewModel.poster)
                .apply(RequestOptions.centerCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivBackground)
            binding.tvTitle.text = sideScrollItemViewModel.name

            //optional subtitle
            binding.tvSubtitle.text = sideScrollItemViewModel.subtitle

            if (sideScrollItemViewModel.showFavorite) {
                binding.heartIcon.visible()
                //set favorite or un-favorite state; notify the listener on click
                if (sideScrollItemViewModel.isFavorite) {
                    binding.heartIcon.setFavoritedState()
                } else {
                    binding.heartIcon.setUnFavoritedState()
                }
                // The lambda reads sideScrollItemViewModel when tapped, so a reassigned view model
                // decides what is reported; nothing is sent while element is null or no listener
                // is set.
                binding.heartIcon.setOnClickListener {
                    sideScrollItemViewModel.element?.let {
                        sideScrollItemViewModel.favoriteClickListener?.invoke(
                            sideScrollItemViewModel.isFavorite,
                            it
                        )
                    }
                }
            } else {
                binding.heartIcon.gone()
            }
            invalidate()
        }
    }

    /**
     * Unlike SectionHeader, this always calls func, so every tap is forwarded.
     */
    override fun handleClick(func: (clickData: SideScrollItemClickData) -> Boolean): Boolean {
        return func(SideScrollItemClickData(sideScrollItemViewModel.navigation))
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        viewHolder.itemView.setOnClickListener(null)
        super.unbind(viewHolder)
        viewHolder.unbind()
    }

    override fun getLayout(): Int {
        return R.layout.sidescroll_item
    }
}
