/*
 * Binds a Groupie card for a favoritable workout or plan element and turns taps into typed
 * navigation data. handleClick maps the element's runtime type to a
 * SingleElementCardItemNavigation case, wraps it in click data and hands it to the caller's
 * function. bind draws the card through updateView and sends taps on the favorite button to the
 * model's listener, so bind must run before either view is used.
 */
package com.melrara.android.collections.item.singleelementcard

import com.xwray.groupie.GroupieViewHolder
import com.melrara.android.R
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.collections.item.ClickableItem
import com.melrara.android.collections.item.FavoritableCardViewModel
import com.melrara.android.databinding.ViewItemWorkoutSingleElementCardBinding
import com.melrara.android.model.stream.Stream
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan

class FavoritableCardItem(
    var data: FavoritableCardViewModel
) : ClickableItem<SingleElementCardItemClickData>() {

    private var _binding: ViewItemWorkoutSingleElementCardBinding? = null
    private val binding get() = _binding!!

    override fun handleClick(func: (SingleElementCardItemClickData) -> Boolean): Boolean {
        // A matched element type returns func's result, and any other element type returns false.
        return when {
            // A disabled card returns false and never calls func, whatever its element type.
            data.cardInfo.isDisabled -> false
            data.element is Stream -> {
                // The explicit cast is needed because data is a var, so the is-check above cannot
                // smart-cast data.element.
                val stream = data.element as Stream
                val navigationData = SingleElementCardItemNavigation.ToWorkoutDetails(
                    stream = stream,
                    collectionName = data.collectionName
                )
                val clickData = SingleElementCardItemClickData(navigationData)
                func(clickData)
            }
            // UserPlan is tested before Plan, so an element that matches both goes to user-plan
            // details.
            data.element is UserPlan -> {
                val userPlan = data.element as UserPlan
                val navigationData = SingleElementCardItemNavigation.ToUserPlanDetails(userPlan)
                val clickData = SingleElementCardItemClickData(navigationData)
                func(clickData)
            }
            data.element is Plan -> {
                val plan = data.element as Plan
                val navigationData = SingleElementCardItemNavigation.ToPlanDetails(plan)
                val clickData = SingleElementCardItemClickData(navigationData)
                func(clickData)
            }
            else -> false
        }
    }


    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        _binding = ViewItemWorkoutSingleElementCardBinding.bind(viewHolder.itemView)
        binding.updateView(data.cardInfo)
        binding.favButton.setOnClickListener {
            // Passes the isFavorite value held in cardInfo along with the element; this item does
            // not change isFavorite itself.
            data.favoriteClickListener(data.cardInfo.isFavorite, data.element)
        }
    }

    override fun getLayout(): Int = R.layout.view_item_workout_single_element_card
}
