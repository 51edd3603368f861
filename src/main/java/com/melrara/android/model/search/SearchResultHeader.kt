/*
 * A search-results header row that binds a title and an optional call-to-action subtitle to its
 * holder and sends taps to the router's see-all view. It keeps the holder it was last bound to.
 */
package com.melrara.android.model.search

import com.melrara.android.model.result.Result
import com.melrara.android.search.SearchResultRouter
import com.melrara.android.search.results.ResultItemViewHolder

class SearchResultHeader(name: String?, var callToActionText: String, var isRecentSearches: Boolean) : Result() {

    init {
        // The name property is inherited from Result, so the constructor value is copied into it
        // here.
        this.name = name
    }

    var resultItemViewHolder: ResultItemViewHolder? = null

    override fun getViewType(): String = "header"

    override fun setUpViewHolder(holder: ResultItemViewHolder) {
        resultItemViewHolder = holder.apply {
            setTitle(name)
            // When the text is blank, neither the subtitle nor its click listener is set.
            if (callToActionText.isNotBlank()) {
                setSubtitle(callToActionText)
                setSubtitleClickListener(isRecentSearches)
            }
        }
    }

    override fun navigateToContent(router: SearchResultRouter) {
        router.navigateToSeeAll(this)
    }

    /**
     * It returns the same instance, so the call can be chained after construction.
     */
    fun setType(t: ResultType): SearchResultHeader {
        resultType = t
        return this
    }
}
