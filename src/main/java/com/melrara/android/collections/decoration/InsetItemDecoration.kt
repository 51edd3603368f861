/*
 * getItemOffsets reserves the inset on all four sides of each item, and onDraw paints a rectangle
 * that size behind it before the items draw. The item covers the middle, which leaves a coloured
 * frame.
 */
package com.melrara.android.collections.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/** Surrounds every item with [insetSize] pixels of [insetColor]. */
class InsetItemDecoration(
    @ColorInt private val insetColor: Int,
    private val insetSize: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = insetColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(insetSize, insetSize, insetSize, insetSize)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Between neighbouring items the two frames sit side by side, so the gap is twice
            // insetSize.
            canvas.drawRect(
                (child.left - insetSize).toFloat(), (child.top - insetSize).toFloat(),
                (child.right + insetSize).toFloat(), (child.bottom + insetSize).toFloat(), paint
            )
        }
    }
}
