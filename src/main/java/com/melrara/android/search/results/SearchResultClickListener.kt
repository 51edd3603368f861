/*
 * Declares four callbacks for taps on search results, see-all links, recent searches and clearing
 * recent searches.
 */
package com.melrara.android.search.results

import com.melrara.android.model.result.Result

@Suppress("FunctionNaming")
interface SearchResultClickListener {
    fun onSearchResultClick(result: Result)
    fun onSeeAllClick(result: Result)
    fun onRecentSearchClick(search: String)
    fun onClearRecentSearchesClick()
}
