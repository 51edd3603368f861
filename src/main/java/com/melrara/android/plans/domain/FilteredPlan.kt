/*
 * Contract for favoritable plans that can render as a card, with the favorite state passed in by
 * the caller.
 */
package com.melrara.android.plans.domain

import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.collections.item.CardViewInfo

interface FilteredPlan : FavoritableElement {
    fun toCardViewInfo(
        isFavorite: Boolean
    ): CardViewInfo
}
