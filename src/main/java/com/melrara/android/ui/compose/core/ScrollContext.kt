/*
 * Derives a ScrollContext from a LazyListState, telling callers whether the list rests at its very
 * top and whether its last item is fully in view.
 */
package com.melrara.android.ui.compose.core

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

data class ScrollContext(
    val isTop: Boolean,
    val isBottom: Boolean
)

/** Where the list of [state] is scrolled to: at its first item's top, and/or with its last item in view. */
@Composable
fun rememberScrollContext(state: LazyListState): ScrollContext {
    /**
     * derivedStateOf reruns when the layout values it reads change, and notifies readers only when
     * the resulting flags differ.
     */
    val scrollContext by remember(state) {
        derivedStateOf {
            val layout = state.layoutInfo
            // Null when no items are visible, which counts as bottom.
            val lastVisible = layout.visibleItemsInfo.lastOrNull()
            ScrollContext(
                isTop = state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0,
                isBottom = lastVisible == null ||
                    (lastVisible.index == layout.totalItemsCount - 1 &&
                        lastVisible.offset + lastVisible.size <= layout.viewportEndOffset),
            )
        }
    }
    return scrollContext
}
