/*
 * Reads the first visible item position, turning RecyclerView.NO_POSITION, as with an empty list,
 * into null.
 */
package com.melrara.android.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun LinearLayoutManager.findFirstVisibleItemPositionOrNull(): Int? {
    return kotlin.run {
        val position = findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) null else position
    }
}
