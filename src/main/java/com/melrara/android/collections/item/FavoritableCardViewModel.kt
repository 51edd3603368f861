/*
 * Card data for a favoritable element; favoriteClickListener receives a Boolean and that element.
 */
package com.melrara.android.collections.item

import com.melrara.android.app.domain.models.FavoritableElement

data class FavoritableCardViewModel(
  val cardInfo: CardViewInfo,
  val element: FavoritableElement,
  val collectionName: String? = null,
  val favoriteClickListener: (Boolean, FavoritableElement) -> Unit,
  val sectionHeaderViewModel: SectionHeaderViewModel? = null
)
