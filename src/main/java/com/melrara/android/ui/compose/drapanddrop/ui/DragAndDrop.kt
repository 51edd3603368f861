package com.melrara.android.ui.compose.drapanddrop.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem
import com.melrara.android.ui.compose.drapanddrop.model.SlideState
import kotlin.math.roundToInt

/**
 * Lets the user drag [item] up and down its list of [slots], each [itemHeight] pixels high. While
 * it is dragged, the slots it passes over are told to slide out of its way (UP when it moves down
 * past them, DOWN when it moves up); on release every slide is cleared and [onItemPlaced] gets the
 * item's old and new index. With [hasHandle] the drag starts at once; without it, after a long
 * press.
 */
fun Modifier.dragAndDrop(
    item: ExerciseItem,
    slots: List<ExerciseItem>,
    itemHeight: Int,
    updateSlideState: (ExerciseItem, SlideState) -> Unit,
    hasHandle: Boolean = false,
    onItemGrabbed: () -> Unit = {},
    onItemPlaced: (indexFrom: Int, indexTo: Int) -> Unit,
): Modifier = composed {
    var offsetY by remember { mutableFloatStateOf(0f) }
    val currentSlots by rememberUpdatedState(slots)
    val currentUpdateSlideState by rememberUpdatedState(updateSlideState)
    val currentOnItemGrabbed by rememberUpdatedState(onItemGrabbed)
    val currentOnItemPlaced by rememberUpdatedState(onItemPlaced)

    fun fromIndex() = currentSlots.indexOf(item)

    fun targetIndex(): Int {
        val from = fromIndex()
        if (from < 0 || itemHeight <= 0) return from
        return (from + (offsetY / itemHeight).roundToInt()).coerceIn(0, currentSlots.lastIndex)
    }

    fun slideOthers(to: Int) {
        val from = fromIndex()
        currentSlots.forEachIndexed { index, slot ->
            if (slot == item) return@forEachIndexed
            val state = when {
                from < to && index in from + 1..to -> SlideState.UP
                to < from && index in to until from -> SlideState.DOWN
                else -> SlideState.NONE
            }
            currentUpdateSlideState(slot, state)
        }
    }

    fun drop() {
        val from = fromIndex()
        val to = targetIndex()
        currentSlots.forEach { currentUpdateSlideState(it, SlideState.NONE) }
        offsetY = 0f
        if (from >= 0) currentOnItemPlaced(from, to)
    }

    offset { IntOffset(0, offsetY.roundToInt()) }
        .pointerInput(item, itemHeight, hasHandle) {
            var lastTarget = -1
            val onDragStart: (androidx.compose.ui.geometry.Offset) -> Unit = {
                lastTarget = fromIndex()
                currentOnItemGrabbed()
            }
            val onDrag: (androidx.compose.ui.input.pointer.PointerInputChange, androidx.compose.ui.geometry.Offset) -> Unit =
                { change, dragAmount ->
                    change.consume()
                    offsetY += dragAmount.y
                    val target = targetIndex()
                    if (target != lastTarget) {
                        lastTarget = target
                        slideOthers(target)
                    }
                }
            if (hasHandle) {
                detectDragGestures(onDragStart = onDragStart, onDragEnd = { drop() }, onDragCancel = { drop() }, onDrag = onDrag)
            } else {
                detectDragGesturesAfterLongPress(onDragStart = onDragStart, onDragEnd = { drop() }, onDragCancel = { drop() }, onDrag = onDrag)
            }
        }
}
