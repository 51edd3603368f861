/*
 * Reserves a gap after every list item except the last and paints the divider into that gap.
 * getItemOffsets and onDraw both ask isLast, so the space reserved and the divider drawn always
 * match. The gap is the divider's intrinsic height when orientation is VERTICAL; any other value
 * is treated as horizontal and uses its intrinsic width.
 */
package com.melrara.android.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] between the items of a list laid out in [orientation] (LinearLayoutManager's
 * VERTICAL or HORIZONTAL), but not after the last item.
 */
class SimpleDividerItemDecorationLastExcluded(
    private val divider: Drawable,
    private val orientation: Int,
) : RecyclerView.ItemDecoration() {

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position (NO_POSITION) counts as last, so it gets no gap and no
        // divider. With no adapter the last index is -1, which no real position equals.
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) {
            outRect.setEmpty()
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts just below the child's bottom margin, inside the gap added
                // above. It spans the parent's width minus its left and right padding.
                val top = child.bottom + params.bottomMargin
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            } else {
                val left = child.right + params.rightMargin
                divider.setBounds(left, parent.paddingTop, left + divider.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            divider.draw(canvas)
        }
    }
}
