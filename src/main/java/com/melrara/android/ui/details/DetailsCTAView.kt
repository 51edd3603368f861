/*
 * A ConstraintLayout that inflates the call-to-action layout and fills it from a DetailsCTAModel:
 * texts, lock icon, text tint, click action, background drawable and margins. setStyle stores the
 * button colour and the outlined flag, and enable() later reads both to repaint the button.
 * disable() greys the button and can swap its text for a progress indicator, while enable() undoes
 * that. In outlined mode, enable() casts the background to StateListDrawable, so it relies on the
 * drawable that setStyle set being one.
 */
package com.melrara.android.ui.details

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.melrara.android.R
import com.melrara.android.databinding.DetailsCtaViewBinding
import com.melrara.android.extensions.dpToPx
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.updateMargins
import com.melrara.android.extensions.visible

class DetailsCTAView : ConstraintLayout {

    private lateinit var binding: DetailsCtaViewBinding
    lateinit var view: View
    /**
     * Chooses whether enable() recolours a 3dp stroke or tints the whole background. Only setStyle
     * changes it, and only when the model has a background colour.
     */
    private var isOutlinedStyle: Boolean = false

    constructor(context: Context) : super(context) {

        view = inflate(context, R.layout.details_cta_view, this)
        binding = DetailsCtaViewBinding.bind(view)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        view = inflate(context, R.layout.details_cta_view, this)
        binding = DetailsCtaViewBinding.bind(view)
    }

    /**
     * Holds a colour resource id, not a colour value. It is kept across setStyle calls, so a model
     * with no background colour reuses the previous one.
     */
    private var enabledButtonColor = R.color.brand_light_blue

    fun setStyle(detailsCTAModel: DetailsCTAModel) {
        val background = detailsCTAModel.backgroundColor
        enabledButtonColor = detailsCTAModel.backgroundColor ?: enabledButtonColor
        if (detailsCTAModel.showLockIcon) {
            binding.ctaPrimaryLock.visible()
        } else {
            binding.ctaPrimaryLock.gone()
        }
        binding.ctaMainText.setText(detailsCTAModel.mainText)
        binding.ctaMainText.visible()
        if (detailsCTAModel.secondaryText != null) {
            binding.ctaSecondaryText.setText(detailsCTAModel.secondaryText)
            binding.ctaSecondaryText.visible()
        } else {
            binding.ctaSecondaryText.gone()
        }

        // textColor is a resource id, applied alike to both texts and to the lock icon's
        // background tint.
        detailsCTAModel.textColor?.let {
            binding.ctaMainText.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, it
                    )
                )
            )
            binding.ctaSecondaryText.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, it
                    )
                )
            )
            binding.ctaPrimaryLock.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        getContext(), it
                    )
                )
            )
        }

        // Each setStyle call replaces this listener, so only the latest model's action runs.
        binding.ctaPrimaryActionView.setOnClickListener {
            detailsCTAModel.clickListener.invoke()
        }

        // Without a background colour this block is skipped, leaving the drawable, margins and
        // enabled look from earlier calls unchanged.
        background?.let {
            when (detailsCTAModel.outlinedStyle) {
                true -> {
                    isOutlinedStyle = true
                    binding.ctaPrimaryActionView.setBackgroundResource(R.drawable.btn_outline_filled)
                }
                else -> {
                    isOutlinedStyle = false
                    binding.ctaPrimaryActionView.setBackgroundResource(R.drawable.btn_brand_primary)
                    // SRC_IN makes the tint replace the drawable's colours while keeping its
                    // alpha, so the shape is painted solid in the tint colour.
                    binding.ctaPrimaryActionView.setBackgroundTintMode(PorterDuff.Mode.SRC_IN)
                }
            }
            // Paints the freshly set drawable with enabledButtonColor and restores the text in
            // place of the progress indicator.
            enable()
            // Gives 16dp start and end margins, no top margin and a 4dp bottom margin.
            val startHorizontalMargins = context.dpToPx(16)
            val bottomMargins = context.dpToPx(4)
            binding.ctaPrimaryActionView.updateMargins(
                startHorizontalMargins,
                0,
                startHorizontalMargins,
                bottomMargins
            )
        }

        // Runs last so its grey tint overrides the one enable() just applied. Passing false keeps
        // the text visible instead of showing progress.
        if (detailsCTAModel.isDisabled) {
            disable(false)
        }
    }

    /**
     * By default, this also hides the text and shows the progress indicator; enable() reverses
     * both.
     */
    fun disable(showLoading: Boolean = true) {
        binding.ctaPrimaryActionView.setBackgroundTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.brand_light_gray
                )
            )
        )
        if (showLoading) {
            binding.classDetailButtonProgress.visible()
            binding.ctaPrimaryTextElements.gone()
        }
        setEnabled(false)
    }

    fun enable() {
        if (isOutlinedStyle) {
            // Clearing the tint lets the stroke colour show. mutate() keeps the stroke change from
            // reaching other users of the same drawable resource.
            binding.ctaPrimaryActionView.setBackgroundTintList(null)
            var strokedDrawable =
                binding.ctaPrimaryActionView.background.mutate() as StateListDrawable
            // Only the drawable for the current state is restroked. If that drawable is not a
            // GradientDrawable, no stroke is changed.
            var currentStateDrawable = strokedDrawable.current

            if (currentStateDrawable is GradientDrawable) {

                currentStateDrawable.setStroke(
                    binding.root.context.dpToPx(3),
                    ContextCompat.getColor(context, enabledButtonColor)
                )
            }
        } else {
            binding.ctaPrimaryActionView.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        enabledButtonColor
                    )
                )
            )
        }
        binding.classDetailButtonProgress.gone()
        binding.ctaPrimaryTextElements.visible()
        setEnabled(true)
    }

}
