/*
 * Shows a list of favorites in a RecyclerView, using one of two layouts depending on the resource
 * type: a Plan gets a card, and every other resource gets a row. getItemViewType returns a layout
 * id, which onCreateViewHolder uses both to inflate the view and to pick the binding.
 * onBindViewHolder then calls bind or bindAsCard on that holder. Clicks reach callers through the
 * onClick and onNavigate callbacks, which are read when the click happens, so they can be assigned
 * after binding.
 */
package com.melrara.android.app.ui.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrara.android.R
import com.melrara.android.app.domain.models.Favorite
import com.melrara.android.collections.item.singleelementcard.updateView
import com.melrara.android.dashboard.data.ActivityCollection
import com.melrara.android.databinding.ViewItemUserFavoriteBinding
import com.melrara.android.databinding.ViewItemWorkoutSingleElementCardBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.setText
import com.melrara.android.logging.data.WorkoutHistory
import com.melrara.android.model.stream.Stream
import com.melrara.android.model.workout.demoexercises.domain.DemoExerciseTag
import com.melrara.android.plans.domain.Plan

class FavoritesAdapter : ListAdapter<Favorite, FavoritesAdapter.FavoriteViewHolder>(
    object : DiffUtil.ItemCallback<Favorite>() {
        /**
         * Identity comes from the id alone, so a favorite whose other fields change is treated as
         * the same item and is updated in place rather than removed and re-inserted.
         */
        override fun areItemsTheSame(oldItem: Favorite, newItem: Favorite) = oldItem.id == newItem.id
        /**
         * Contents count as equal only when the favorites themselves are equal, so a changed
         * resource that keeps its id is rebound.
         */
        override fun areContentsTheSame(oldItem: Favorite, newItem: Favorite) = oldItem == newItem
    }
) {

    // Invoked from the favorite icon or button, while onNavigate is invoked from the row or card
    // root; while either is null, its clicks do nothing.
    var onClick: ((Favorite) -> Unit)? = null
    var onNavigate: ((Favorite) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LayoutInflater.from(parent.context).inflate(viewType, parent, false).let {
            // The view type is itself the layout resource id, so one value drives both inflation
            // and the choice of binding; any other id throws.
            when (viewType) {
                R.layout.view_item_user_favorite -> FavoriteViewHolder(ViewItemUserFavoriteBinding.bind(it))
                R.layout.view_item_workout_single_element_card -> FavoriteViewHolder(
                    ViewItemWorkoutSingleElementCardBinding.bind(it)
                )
                else -> throw IllegalArgumentException()
            }
        }

    // For example, a Plan resource gives the card layout, and a Stream or a null resource gives
    // the row layout.
    override fun getItemViewType(position: Int) =
        if (getItem(position).resource is Plan) {
            R.layout.view_item_workout_single_element_card
        } else {
            R.layout.view_item_user_favorite
        }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favrite = getItem(position)
        val resource = favrite.resource
        // Only these four resource types are bound as rows; a resource that is none of them and
        // not a Plan leaves the holder as it was.
        if (resource is Stream || resource is WorkoutHistory || resource is DemoExerciseTag || resource is ActivityCollection) {
            holder.bind(favrite)
        } else if (resource is Plan) {
            holder.bindAsCard(favrite)
        }
    }

    // Each constructor sets at most one binding, so bind and bindAsCard do nothing on a holder of
    // the other kind, and the View constructor leaves both unset.
    inner class FavoriteViewHolder : RecyclerView.ViewHolder {
        private var bindingRow: ViewItemUserFavoriteBinding? = null
        private var bindingCard: ViewItemWorkoutSingleElementCardBinding? = null

        constructor(view: View) : super(view)
        constructor(binding: ViewItemWorkoutSingleElementCardBinding) : super(binding.root) {
            bindingCard = binding
        }

        constructor(binding: ViewItemUserFavoriteBinding) : super(binding.root) {
            this.bindingRow = binding

        }

        fun bind(favorite: Favorite) {
            bindingRow?.run {

                val listItemData = favorite.resource?.toListItemInfo()

                Glide.with(imageBanner)
                    .load(listItemData?.image)
                    .into(imageBanner)

                textTitle.text = listItemData?.title

                // Both views are made visible again first because a recycled row may have hidden
                // them for an earlier item; gone() is applied only when the matching text is null.
                textSubtitle.visibility = View.VISIBLE
                textDuration.visibility = View.VISIBLE

                listItemData?.secondaryText
                    ?.let(textSubtitle::setText)
                    ?: textSubtitle.gone()

                listItemData?.ternaryText
                    ?.let(textDuration::setText)
                    ?: textDuration.gone()

                iconFavorite.setFavoritedState()
                // Listeners are reassigned on every bind so that they capture the favorite now
                // shown, not one from an earlier binding.
                iconFavorite.setOnClickListener { onClick?.invoke(favorite) }

                root.setOnClickListener { onNavigate?.invoke(favorite) }

            }
        }

        fun bindAsCard(favorite: Favorite) {
            bindingCard?.run {

                // A resource that is not a Plan yields null, and then nothing on the card is
                // updated.
                val listItemData = (favorite.resource as? Plan)?.toCardViewInfo(true)

                // Disabled cards get a null root listener, which clears any navigation handler
                // left over from the item the recycled view showed before; the favorite button
                // stays clickable either way.
                listItemData?.let { data ->

                    if (!data.isDisabled) {
                        root.setOnClickListener { onNavigate?.invoke(favorite) }
                    } else {
                        root.setOnClickListener(null)
                    }

                    updateView(data)
                    favButton.setOnClickListener {
                        onClick?.invoke(favorite)
                    }
                }
            }
        }
    }
}
