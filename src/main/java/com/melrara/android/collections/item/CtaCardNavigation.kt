/*
 * Closed set of destinations a CTA card can open, with one object.
 */
package com.melrara.android.collections.item

sealed class CtaCardNavigation {
  object ToSmartWorkoutBuilder : CtaCardNavigation()
}
