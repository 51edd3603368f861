/*
 * Holds a user's run of a plan, read from JSON by Gson field names plus progress and status flags,
 * and turns it into list-card data. The active and published flags decide the card's subtitle,
 * disabled state and status tag.
 */
package com.melrara.android.plans.domain

import com.google.gson.annotations.SerializedName
import com.melrara.android.R
import com.melrara.android.collections.item.CardViewInfo
import com.melrara.android.extensions.printDateText
import com.melrara.android.plans.data.UserPlanRemote
import com.melrara.android.plans.data.userplan.PlanScheduleWeek
import com.melrara.android.ui.details.InfoTag
import java.io.Serializable
import org.joda.time.DateTime

data class UserPlan(
    @SerializedName("id")
    var id: Long,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("weeks")
    var weeks: Int? = null,
    @SerializedName("start_int")
    var startInt: Long? = null,
    @SerializedName("completed_int")
    var completedInt: Long? = null,
    @SerializedName("poster")
    var poster: String? = null,
    @SerializedName("applied_proficiency_label")
    val appliedProficiencyLabel: String? = null,
    @SerializedName("plan")
    val plan: Plan,
    @SerializedName("is_published")
    val isPublished: Boolean? = true,
    @SerializedName("week_objects")
    val weekObjects: List<PlanScheduleWeek>?,
    val completedWorkouts: Int?,
    val totalWorkouts: Int?,
    val workoutCompletionPercent: Int?,
    val isUserActivePlan: Boolean,
    val isCompleted: Boolean,
    val restDayChangesAllowed: Boolean,
    val showProgressAsDays: Boolean,
    val userPlanRemote: UserPlanRemote
) : Serializable, FilteredPlan {
    /**
     * Favourites are keyed by the nested plan's id, so every user run of the same plan shares one
     * favourite state.
     */
    override val favoriteElementId: Long? = plan.id

    override val favoriteElementType: String? = "Plan"

    // Only an explicit false counts as unpublished; a missing flag does not
    private fun isNotPublished() = isPublished == false

    fun isPublishedPlan() = !isNotPublished()

    // Builds the card shown for this plan in lists
    override fun toCardViewInfo(isFavorite: Boolean): CardViewInfo {

        // Stays null when weeks is unknown; weeks = 8 gives "8 Weeks", then "8 Weeks •
        // Intermediate" for an active plan with that label.
        var cardViewSubtitle = weeks?.let { "$it Weeks" }

        if (isUserActivePlan) {
            appliedProficiencyLabel?.let { cardViewSubtitle += " • $it" }
        } else {
            // The date range is added only when both start and completion timestamps exist; a plan
            // without a completion time shows weeks alone.
            startInt?.let {
                DateTime(it).printDateText().let { startAt ->
                    completedInt?.let { completedAt ->
                        val completedText = DateTime(completedAt).printDateText()
                        cardViewSubtitle += " • $startAt - $completedText"
                    }
                }
            }
        }

        val tag = getInfoTagOrNull(this)

        return CardViewInfo(
            cardTitle = name,
            cardSubTitle = cardViewSubtitle,
            cardImage = poster,
            isFavorite = isFavorite,
            isDisabled = isNotPublished() && !isUserActivePlan,
            infoTag = tag
        )
    }

    private fun getInfoTagOrNull(userPlan: UserPlan): InfoTag? {
        // Active status is checked first, so an active but unpublished plan still shows IN
        // PROGRESS; other published plans get no tag.
        return if (userPlan.isUserActivePlan) {
            InfoTag("IN PROGRESS", R.color.white, R.color.black)
        } else if (userPlan.isNotPublished()) {
            InfoTag("UNAVAILABLE", R.color.brand_light_gray_06, R.color.white)
        } else null
    }
}
