/*
 * Holds a plan's display fields next to the PlanRemote it was mapped from, and turns itself into a
 * CardViewInfo for plan lists. The publication state sets both the card's disabled flag and an
 * "UNAVAILABLE" tag, and the permissions list decides whether a given user may use the plan.
 */
package com.melrara.android.plans.domain

import com.melrara.android.R
import com.melrara.android.collections.item.CardViewInfo
import com.melrara.android.model.User
import com.melrara.android.plans.data.PlanRemote
import com.melrara.android.ui.details.InfoTag
import java.io.Serializable

data class Plan(
    val id: Long?,
    val name: String? = null,
    val whatToExpect: String? = null,
    val poster: String? = null,
    val duration: String? = null,
    val appliedProficiencyLabel: String? = null,
    val equipmentRequired: List<String>?,
    val isPublished: Boolean? = true,
    val permissions: List<String> = listOf(),
    val userPlanId: Long?,
    val barrierType: String?,
    val planRemote: PlanRemote
) : Serializable, FilteredPlan {
    override val favoriteElementType: String = "Plan"

    override val favoriteElementId: Long? = id

    /**
     * A null isPublished counts as published; only an explicit false disables the card and shows
     * the tag.
     */
    private val isNotPublished: Boolean
        get() = isPublished == false

    override fun toCardViewInfo(isFavorite: Boolean) = CardViewInfo(
        cardTitle = name,
        cardSubTitle = (duration ?: "").let { duration ->
            appliedProficiencyLabel?.let { proficiency ->
                if (duration.isNotEmpty()) {
                    "$duration \u2022 $proficiency"
                } else {
                    proficiency
                }
            } ?: duration
        },
        cardImage = poster,
        isFavorite = isFavorite,
        isDisabled = isNotPublished,
        infoTag = getInfoTagOrNull()
    )

    private fun getInfoTagOrNull(): InfoTag? {
        val tag = InfoTag(
            text = "UNAVAILABLE",
            backgroundColor = R.color.brand_light_gray_06,
            textColor = R.color.white
        )
        return if (isNotPublished) {
            tag
        } else {
            null
        }
    }

    /**
     * True when the user holds at least one listed permission, so an empty permissions list gives
     * false.
     */
    fun isUserEnabled(user: User): Boolean =
        permissions.any {
            user.hasPermission(it)
        }

}
