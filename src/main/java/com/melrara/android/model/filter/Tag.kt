/*
 * Serializable tag made of an id and a name, with a ClassName constant.
 */
package com.melrara.android.model.filter

import java.io.Serializable

data class Tag (
    val id: Long,
    val name: String
) : Serializable {
    companion object {
        const val ClassName = "Tag"
    }
}
