package com.melrara.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

/**
 * A layout that, while its animation runs, draws rings of light that grow from its centre and
 * fade out behind its children (the press feedback of the video controls).
 */
class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = RIPPLE_DURATION_MS
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        setWillNotDraw(false)
    }

    val isRippleAnimationRunning: Boolean get() = animator.isRunning

    fun startRippleAnimation() {
        if (!animator.isRunning) animator.start()
    }

    fun stopRippleAnimation() {
        animator.cancel()
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!animator.isRunning) return
        val maxRadius = minOf(width, height) / 2f
        for (ring in 0 until RING_COUNT) {
            // Rings start one after the other, each a fraction of the cycle behind the last.
            val fraction = (progress + ring.toFloat() / RING_COUNT) % 1f
            paint.alpha = ((1f - fraction) * MAX_ALPHA).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * fraction, paint)
        }
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val RIPPLE_DURATION_MS = 1500L
        const val RING_COUNT = 3
        const val MAX_ALPHA = 90
    }
}
