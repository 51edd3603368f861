/*
 * Draws a vertical wheel picker that shows one selected string from an array, with a fixed number
 * of neighbours above and below, and can repeat the array so scrolling seems endless. A
 * LazyListState holds the scroll position. A debounced flow on its first visible index maps that
 * index back into the array, reports the value through the callback and updates the accessibility
 * text. The measured row height sizes the list and places two divider lines around the middle row,
 * while a gradient mask fades the outer rows.
 */
package com.melrara.android.barrier.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlin.reflect.KProperty

@Composable
fun Tumbler(
    modifier: Modifier = Modifier,
    initialValue: String,
    data: Array<String>,
    units: String = "",
    wrapSelectorWheel: Boolean = false,
    beyondBoundsPageCount: Int = 1,
    textStyle: TextStyle = LocalTextStyle.current,
    verticalPadding: Dp = 16.dp,
    dividerColor: Color = Color.Blue,
    dividerThickness: Dp = 1.dp,
    onValueChanged: (String) -> Unit
) {
    val itemList = data.toList().toImmutableWrapper()
    // data must not be empty: pageSize is the divisor in the cycles formula when wrapping and in
    // every modulo below.
    val pageSize = itemList.value.size
    // Rows shown above and below the selection, capped at half the data size; with 5 items a
    // request of 4 becomes 2. The cap keeps index - count + pageSize non-negative in the leading
    // rows.
    val count = beyondBoundsPageCount.coerceIn(0..pageSize / 2)
    val initialIndex = remember(itemList) {
        // An initialValue missing from data falls back to the first entry.
        itemList.value.indexOf(initialValue).let { if (it == -1) 0 else it }
    }
    val pageCount = count * 2 + 1
    // When wrapping, the data is repeated enough times to look endless
    val cycles = if (wrapSelectorWheel) {
        remember(count, pageSize) {
            (Int.MAX_VALUE - count * 2) / pageSize
        }
    } else {
        1
    }
    // Boundaries of the leading padding items, the data items and the trailing padding items
    val indices = remember(count, cycles, pageSize) {
        val startDataIndex = 0
        val endDataIndex = count
        val startRepeatIndex = endDataIndex + cycles * pageSize
        val endRepeatIndex = startRepeatIndex + count
        // indices.last() is the total row count; 5 items, count 1 and no wrapping give [0, 1, 6,
        // 7].
        listOf(
            startDataIndex,
            endDataIndex,
            startRepeatIndex,
            endRepeatIndex
        )
    }
    val actualInitialIndex = remember(initialIndex, pageSize, cycles) {
        // Starts in the middle copy so both directions have room to scroll. Without wrapping
        // cycles / 2 is 0, so the list starts at initialIndex; with 5 items, count 1 and wrapping,
        // index 0 becomes 214748364 * 5 = 1073741820.
        initialIndex + (cycles / 2) * pageSize
    }
    val state = rememberLazyListState(actualInitialIndex)

    var selectedIndex by remember { mutableIntStateOf(0) }

    var adaTumblerHint by remember { mutableStateOf("") }


    LaunchedEffect(state) {
        // snapshotFlow also emits the starting index, so onValueChanged fires for the initial
        // selection once 500 ms pass with no scroll change; collectLatest cancels a handler still
        // running when a newer index arrives.
        snapshotFlow { state.firstVisibleItemIndex }
            .debounce(500L)
            .collectLatest { index ->
                selectedIndex = index % pageSize
                onValueChanged(itemList.value[index % pageSize])
                // Spoken text for the whole picker: the selected item with units appended.
                adaTumblerHint =
                    "%s".format(itemList.value[selectedIndex] + units)
            }
    }

    // Row height including its vertical padding, because onSizeChanged sits outside padding; it
    // stays 0.dp until a row reports a size, and each resize overwrites it.
    var itemHeight by remember { mutableStateOf(0.dp) }
    val density: Density = LocalDensity.current
    // Remembered per density so every row receives the same lambda instance.
    val onSizeChanged: (IntSize) -> Unit = remember(density) {
        { size: IntSize ->
            itemHeight = density.toDp(size.height)
        }
    }

    Box(
        modifier = modifier.clearAndSetSemantics {
            focused = true
            contentDescription = adaTumblerHint
        }
    ) {
        val fling = rememberSnapFlingBehavior(state)
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    detectDragGestures { change, _ ->
                        change.consume()
                    }
                }
                .align(Alignment.Center)
                .height(itemHeight * pageCount)
                .fadingEdge(
                    brush =
                        remember {
                            // Alpha runs 0, 1, 0 from top to bottom, so the outer rows fade and
                            // the middle stays opaque.
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.5f to Color.Black,
                                1f to Color.Transparent
                            )
                        }
                ),
            state = state,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = fling,
        ) {
            // Creates indices.last() rows keyed by their index; the ranges below choose the text
            // for each row.
            items(indices.last(), key = { it }) { index ->
                if (index in indices[0]..indices[1] - 1) {
                    // Leading rows show the items before the first copy when wrapping; adding
                    // pageSize avoids a negative modulo, so with 5 items and count 2 row 0 shows
                    // item 3. Without wrapping they are blank so the first item can reach the
                    // center.
                    val text = if (wrapSelectorWheel) {
                        "%s".format(itemList.value[(index - count + pageSize) % pageSize])
                    } else {
                        ""
                    }
                    Text(
                        text,
                        modifier = Modifier
                            .onSizeChanged(onSizeChanged)
                            .padding(vertical = verticalPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )

                } else if (index in indices[1]..indices[2] - 1) {
                    // Data rows skip the count leading rows and then wrap into the array.
                    val text =
                        "%s".format(itemList.value[(index - count) % pageSize])
                    Text(
                        text,
                        modifier = Modifier
                            .onSizeChanged(onSizeChanged)
                            .padding(vertical = verticalPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                } else if (index in indices[2]..indices[3] - 1) {
                    // Trailing rows continue the sequence past the last copy when wrapping, or
                    // stay blank so the last item can reach the center.
                    val text =
                        if (wrapSelectorWheel) {
                            "%s".format(itemList.value[(index - count) % pageSize])
                        } else {
                            ""
                        }
                    Text(
                        text,
                        modifier = Modifier
                            .onSizeChanged(onSizeChanged)
                            .padding(vertical = verticalPadding),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle
                    )
                }
            }
        }
        // Sits on the top edge of the centered row, shifted up by half its thickness; count 1,
        // itemHeight 56.dp and 1.dp thickness put it at 55.5.dp.
        Spacer(
            modifier = Modifier
                .offset(y = itemHeight * count - dividerThickness / 2)
                .fillMaxWidth()
                .height(dividerThickness)
                .background(dividerColor)
        )
        // One itemHeight lower, on the bottom edge of the centered row.
        Spacer(
            modifier = Modifier
                .offset(y = itemHeight * (count + 1) - dividerThickness / 2)
                .fillMaxWidth()
                .height(dividerThickness)
                .background(dividerColor)
        )
    }
}

/**
 * Wraps any value in ImmutableWrapper, read back through value or delegation.
 */
fun <T> T.toImmutableWrapper(): ImmutableWrapper<T> = ImmutableWrapper(this)

/**
 * Lets an ImmutableWrapper act as a read-only delegate with by, returning the wrapped value.
 */
operator fun <T> ImmutableWrapper<T>.getValue(thisRef: Any?, property: KProperty<*>): T {
    return this.value
}

@Preview
@Composable
fun TumblerPreview() {
    // Five numeric items, starting at the first and ignoring changes.
    Tumbler(
        initialValue = "1",
        data = arrayOf("1", "2", "3", "4", "5"),
        onValueChanged = {
        }
    )
}

/**
 * Offscreen compositing gives the content its own layer, so the DstIn rectangle scales only that
 * layer by the brush alpha and leaves what lies behind untouched.
 */
fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        // Content is drawn first so the mask has pixels to apply to.
        drawContent()
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }

/**
 * Converts a pixel count to dp using this density.
 */
fun Density.toDp(px: Int): Dp = px.toDp()
