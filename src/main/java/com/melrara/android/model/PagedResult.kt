/*
 * Generic Moshi model for one page of results, with page number, page count and overall total.
 */
package com.melrara.android.model

import com.squareup.moshi.Json
import java.io.Serializable

data class PagedResult<T> (
    val page: Int = 0,

    @Json(name = "total_pages")
    var totalPages: Int = 0,
    var total: Int = 0,
    var results: List<T> = emptyList()
) : Serializable {

    companion object {
        /**
         * A fixed ID keeps Java serialization stable when the class changes.
         */
        private const val serialVersionUID: Long = 3961111958254684685L
    }
}
