/*
 * Draws one workout card in a filtered list from an ActivityElement, filling the image, title, two
 * subtitles and a favorite icon. Only Stream and WorkoutHistory activities fill the content; any
 * other type gets just the favorite state and its listener. A tap on the favorite icon calls
 * onFavoriteClick, while a tap on the card goes through handleClick. Both hand over the same click
 * data given at construction. The binding is kept after bind so that a running favorite animation
 * can be cancelled when the view leaves the window.
 */
package com.melrara.android.collections.item

import android.net.Uri
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.app.ui.favorites.FavoritesViewModel
import com.melrara.android.app.ui.favorites.toListItemInfo
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.databinding.FilteredWorkoutItemBinding
import com.melrara.android.extensions.setText
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream

class FilteredWorkoutItem(
    private val activity: ActivityElement,
    private val favoriteVM: FavoritesViewModel?,
    private val filteredWorkoutItemClickData: FilteredWorkoutItemClickData,
    private val onFavoriteClick: (FilteredWorkoutItemClickData) -> Unit
) : ClickableItem<FilteredWorkoutItemClickData>() {

    /**
     * Set on each bind and read again in onViewDetachedFromWindow.
     */
    private var binding: FilteredWorkoutItemBinding? = null

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.apply {
            binding = FilteredWorkoutItemBinding.bind(this)

            binding?.let { b ->
                if (favoriteVM?.isFavorite(activity) == true) {
                    b.iconFavorite.setFavoritedState()
                } else {
                    b.iconFavorite.setUnFavoritedState()
                }

                when (activity) {
                    is Stream -> {
                        // The whole card view gets the activity name as its transition name, which
                        // ties it to a shared-element transition.
                        ViewCompat.setTransitionName(
                            this,
                            activity.name
                        )
                        // Clipping to the outline makes the image follow the shape of its
                        // background.
                        b.itemImage.setClipToOutline(true)
                        Glide.with(b.itemImage.context)
                            .load(activity.thumbnail)
                            .apply(RequestOptions.centerCropTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(b.itemImage)

                        b.itemTitle.text = activity.name
                        b.itemSubTitle.setText(activity.secondaryInformation)
                        // The duration string resource is a format pattern that receives
                        // displayDuration.
                        b.itemSubTitle2.text = String.format(
                            context.resources.getString(R.string.workout_duration_label),
                            activity.displayDuration
                        )
                    }
                    is WorkoutHistory -> {
                        // The list info may be null. In that case the title is set to null and
                        // both subtitles keep their current text.
                        val activityListItem =
                            activity.toListItemInfo()

                        ViewCompat.setTransitionName(
                            this,
                            activity.name
                        )
                        b.itemImage.setClipToOutline(true)
                        Glide.with(b.itemImage.context)
                            .load(Uri.parse(activityListItem?.image))
                            .apply(RequestOptions.centerCropTransform())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(b.itemImage)

                        b.itemTitle.text = activityListItem?.title
                        activityListItem?.let { item ->
                            item.secondaryText?.let {
                                b.itemSubTitle.setText(it)
                            }
                        }
                        activityListItem?.let { item ->
                            item.ternaryText?.let {
                                b.itemSubTitle2.setText(it)
                            }
                        }
                    }
                }

                // A new listener is set on every bind, so it reports this item's click data.
                b.iconFavorite.setOnClickListener {
                    onFavoriteClick(filteredWorkoutItemClickData)
                }
            }
        }
    }

    override fun unbind(holder: GroupieViewHolder) {
        holder.itemView.setOnClickListener(null)
        super.unbind(holder)
        holder.unbind()
    }

    override fun onViewDetachedFromWindow(viewHolder: GroupieViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)

        // Only a running animation is cancelled, so an icon that is recycled or scrolled away does
        // not keep animating off screen.
        if (binding?.iconFavorite?.isAnimating == true) {
            binding?.iconFavorite?.cancelAnimation()
        }
    }

    override fun handleClick(func: (FilteredWorkoutItemClickData) -> Boolean): Boolean {
        // Passes the constructor's click data unchanged and returns the callback's result.
        return func(filteredWorkoutItemClickData)
    }

    override fun getLayout(): Int {
        return R.layout.filtered_workout_item
    }
}
