/*
 * Turns an AppBarLayout's scroll offset into a fraction of its total scroll range and checks that
 * fraction against two thresholds. onOffsetChanged computes the fraction and passes it first to
 * updateMainHeader, which only flips a flag, then to updateSecondaryHeader, which fades the small
 * header in or out. The visibility flags let each fade start only once per threshold crossing.
 */
package com.melrara.android.view

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

open class AppBarViewHelper(
    private val largeHeader: View,
    private val smallHeader: View,
    private val percentageToHideLargeHeader: Float = PERCENTAGE_TO_HIDE_LARGE_HEADER,
    private val percentageToShowSmallHeader: Float = PERCENTAGE_TO_SHOW_SMALL_HEADER
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Shared with subclasses so an overriding updateSecondaryHeader keeps the same
     * once-per-crossing rule.
     */
    protected var isSmallHeaderVisible = false
    private var isLargeHeaderVisible = true

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset is zero when fully expanded and negative while collapsing, so abs gives the
        // scrolled distance; offset -150 over a range of 200 gives 0.75, past the 0.6 hide
        // threshold but below the 0.8 show threshold.
        val scrollPercentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

        updateMainHeader(scrollPercentage)
        updateSecondaryHeader(scrollPercentage)
    }

    protected fun updateMainHeader(scrollPercentage: Float) {
        if (scrollPercentage >= percentageToHideLargeHeader) {
            if (isLargeHeaderVisible) {
                isLargeHeaderVisible = false
            }
        } else {
            if (!isLargeHeaderVisible) {
                isLargeHeaderVisible = true
            }
        }
    }

    protected open fun updateSecondaryHeader(scrollPercentage: Float) {
        if (scrollPercentage >= percentageToShowSmallHeader) {
            // The flag guard means the fade starts on the crossing, not on every callback beyond
            // the threshold.
            if (!isSmallHeaderVisible) {
                doAlphaAnimation(smallHeader, ALPHA_ANIMATION_MS, View.VISIBLE)
                isSmallHeaderVisible = true
            }
        } else {
            if (isSmallHeaderVisible) {
                doAlphaAnimation(smallHeader, ALPHA_ANIMATION_MS, View.INVISIBLE)
                isSmallHeaderVisible = false
            }
        }
    }

    private fun doAlphaAnimation(view: View, duration: Long, visibility: Int) {
        val alphaAnimation = if (visibility == View.VISIBLE) {
            // fillAfter keeps the final alpha after the animation ends.
            AlphaAnimation(0f, 1f).also { it.fillAfter = true }
        } else {
            AlphaAnimation(1f, 0f).also { it.fillAfter = true }
        }

        alphaAnimation.duration = duration
        if (visibility == View.VISIBLE) {
            // A fade-in needs the view visible first; a fade-out changes visibility only when the
            // fade ends.
            view.visibility = visibility
        } else {
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Hides the view only if this fade is still its current animation, so a later
                    // fade-in is not undone.
                    if (view.animation === animation) view.visibility = visibility
                }
            })
        }

        view.startAnimation(alphaAnimation)
    }

    protected open val ALPHA_ANIMATION_MS: Long = 175L

    companion object {
        const val PERCENTAGE_TO_HIDE_LARGE_HEADER = 0.6f
        const val PERCENTAGE_TO_SHOW_SMALL_HEADER = 0.8f
    }
}
