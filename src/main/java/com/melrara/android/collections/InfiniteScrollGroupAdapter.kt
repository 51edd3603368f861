/*
 * Adapter that asks its callback for the next page whenever the last item binds, with page numbers
 * starting at 2 and reset by clear.
 */
package com.melrara.android.collections

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class InfiniteScrollGroupAdapter<VH : GroupieViewHolder>(
    private var loadPageContent: ((pageNumber: Int) -> Unit)? = null
) : GroupAdapter<VH>() {

    private var page = 2

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        // Each bind of the last position requests the current page and then advances it, so
        // requests go 2, 3, 4.
        if (position == itemCount - 1) {
            loadPageContent?.invoke(page++)
        }
    }

    override fun clear() {
        super.clear()
        resetScrollListener()
    }

    private fun resetScrollListener() {
        page = 2
    }

    fun onDestroy() {
        clear()
        notifyDataSetChanged()
        loadPageContent = null
    }
}
