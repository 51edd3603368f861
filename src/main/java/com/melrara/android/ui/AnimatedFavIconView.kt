package com.melrara.android.ui

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.melrara.android.R

/**
 * The heart that marks a favorite: filled when favorited, outlined otherwise. Turning it to
 * favorited while it is shown gives a short pop.
 */
class AnimatedFavIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LottieAnimationView(context, attrs, defStyleAttr) {

    private var favorited: Boolean? = null
    private var animationOnClickEnabled = true

    /** With false, turning to favorited shows no pop. */
    fun setAnimationOnClickEnabled(enabled: Boolean) {
        animationOnClickEnabled = enabled
    }

    fun setFavoritedState() {
        val wasUnfavorited = favorited == false
        favorited = true
        setImageResource(R.drawable.ic_heart_filled)
        if (animationOnClickEnabled && wasUnfavorited && isAttachedToWindow) {
            animate().scaleX(POP_SCALE).scaleY(POP_SCALE).setDuration(POP_DURATION_MS)
                .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(POP_DURATION_MS) }
        }
    }

    fun setUnFavoritedState() {
        favorited = false
        cancelAnimation()
        setImageResource(R.drawable.ic_heart_outlined)
    }

    override fun isAnimating(): Boolean = super.isAnimating() || scaleX != 1f

    override fun cancelAnimation() {
        super.cancelAnimation()
        animate().cancel()
        scaleX = 1f
        scaleY = 1f
    }

    private companion object {
        const val POP_SCALE = 1.3f
        const val POP_DURATION_MS = 150L
    }
}
