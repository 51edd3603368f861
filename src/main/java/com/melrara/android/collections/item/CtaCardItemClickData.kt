/*
 * Click payload; navigation is null when the card model has none.
 */
package com.melrara.android.collections.item

data class CtaCardItemClickData(
  val navigation: CtaCardNavigation?
)
