/*
 * Extends AppBarViewHelper for headers that each carry a button, swapping the buttons whenever the
 * small header is shown or hidden. The fade duration is overridden to zero, so header changes take
 * effect at once. A local doAlphaAnimation is needed because the base one is private, and unlike
 * the base it never changes the view's visibility.
 */
package com.melrara.android.view

import android.view.View
import android.view.animation.AlphaAnimation
import com.google.android.material.appbar.AppBarLayout
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.visible

@Suppress("LongParameterList")
class CalendarAppBarViewHelper(
    private val largeHeader: View,
    private val largeHeaderButton: View,
    private val smallHeader: View,
    private val smallHeaderButton: View,
    private val percentageToHideLargeHeader: Float = PERCENTAGE_TO_HIDE_LARGE_HEADER,
    private val percentageToShowSmallHeader: Float = PERCENTAGE_TO_SHOW_SMALL_HEADER
) : AppBarViewHelper(
    largeHeader,
    smallHeader,
    percentageToHideLargeHeader,
    percentageToShowSmallHeader
) {
    /**
     * Zero duration makes the alpha change apply immediately, so the small header switches without
     * a visible fade.
     */
    override val ALPHA_ANIMATION_MS: Long = 0L

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        // Same calculation as the base class; offset -160 over a range of 200 gives 0.8, which
        // meets the default show threshold.
        val scrollPercentage = Math.abs(verticalOffset).toFloat() / totalScrollRange

        updateMainHeader(scrollPercentage)
        updateSecondaryHeader(scrollPercentage)
    }

    override fun updateSecondaryHeader(scrollPercentage: Float) {
        if (scrollPercentage >= percentageToShowSmallHeader) {
            if (!isSmallHeaderVisible) {
                // The button calls sit inside the flag guard, so they run once per crossing along
                // with the header change.
                smallHeaderButton.visible()
                largeHeaderButton.invisible()
                doAlphaAnimation(smallHeader, ALPHA_ANIMATION_MS, View.VISIBLE)
                isSmallHeaderVisible = true
            }
        } else {
            if (isSmallHeaderVisible) {
                doAlphaAnimation(smallHeader, ALPHA_ANIMATION_MS, View.INVISIBLE)
                largeHeaderButton.visible()
                smallHeaderButton.invisible()
                isSmallHeaderVisible = false
            }
        }
    }

    /**
     * Hiding relies only on fillAfter holding alpha at 0; the view stays in its current visibility
     * state.
     */
    private fun doAlphaAnimation(view: View, duration: Long, visibility: Int) {
        val alphaAnimation = if (visibility == View.VISIBLE) {
            AlphaAnimation(0f, 1f).also { it.fillAfter = true }
        } else {
            AlphaAnimation(1f, 0f).also { it.fillAfter = true }
        }

        alphaAnimation.duration = duration

        view.startAnimation(alphaAnimation)
    }
}
