/*
 * Shows progress as a bar split into clickable steps: setup or setupWithSteps fills the
 * containerViews row with equal-width step views divided by separators and sets pbFlow's progress.
 * Each step view's id is its 1-based step number, which a click passes to the listener stored by
 * setupWithSteps.
 */
package com.melrara.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.melrara.android.R
import com.melrara.android.databinding.SegmentedProgressBarBinding

class SegmentedProgressBar : ConstraintLayout {
    private lateinit var binding: SegmentedProgressBarBinding

    private var onSectionCLicked: ((step: Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Inflating with this as root attaches the layout's views to this bar, and bind then needs
        // those views to be present.
        inflate(context, R.layout.segmented_progress_bar, this)
        binding = SegmentedProgressBarBinding.bind(this)
    }

    private fun createSegments(steps: Int) {
        // Example: steps 3 adds step, separator, step, separator, step; steps below 1 adds
        // nothing.
        for (i in 1..steps) {
            addSegment(binding.containerViews, i, i == steps)
        }
    }

    private fun addSegment(container: LinearLayout, id: Int, isLast: Boolean) {
        val inflater =
            container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val space = inflater.inflate(
            R.layout.segmented_progress_bar_space,
            binding.containerViews,
            false
        )
        space.id = id
        // Width 0 with weight 1 gives every step an equal share of the row.
        space.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
        space.setOnClickListener {
            onSectionCLicked?.invoke(id)
        }
        container.addView(space)

        if (isLast)
            return

        val separator = inflater.inflate(
            R.layout.segmented_progress_bar_separator,
            binding.containerViews, false
        )
        separator.id = id * 2
        container.addView(separator)
    }

    fun setup(progress: Int, steps: Int) {
        createSegments(steps)
        binding.pbFlow.progress = progress
    }

    /**
     * Steps start from 1, not from 0.
     */
    fun setupWithSteps(
        completedSteps: Int,
        steps: Int,
        onSectionCLicked: ((step: Int) -> Unit)? = null
    ) {
        if (binding.containerViews.childCount == 0)
            createSegments(steps)
        // Example: 2 of 5 gives 40; steps 0 gives NaN, which toInt turns into 0.
        binding.pbFlow.progress = (completedSteps.toDouble() / steps * 100).toInt()
        // A null argument keeps the listener set earlier.
        onSectionCLicked?.apply {
            this@SegmentedProgressBar.onSectionCLicked = this
        }
    }
}
