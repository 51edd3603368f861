/*
 * Extends Result with an optional poster string that defaults to null.
 */
package com.melrara.android.model.result

data class GroupClassNameResult(
        val poster: String? = null
) : Result()
