/*
 * A recent-search row that shows its name as the title and, when opened, asks the router to run
 * that search again.
 */
package com.melrara.android.model.search

import com.melrara.android.model.result.Result
import com.melrara.android.search.SearchResultRouter
import com.melrara.android.search.results.ResultItemViewHolder

class SearchResultItem(name: String) : Result() {

    init {
        this.name = name
    }

    override fun setUpViewHolder(holder: ResultItemViewHolder) {
        holder.setTitle(name)
        holder.useRecentClickListener()
    }

    /**
     * The value "recent" separates these rows from "header" rows.
     */
    override fun getViewType(): String = "recent"

    override fun navigateToContent(router: SearchResultRouter) {
        router.showRecentSearch(name)
    }
}
