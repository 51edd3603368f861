/*
 * Named filter whose string form is its label, or "null" when unset.
 */
package com.melrara.android.model.filter

open class Filter(val name: String, var label: String?) {

    override fun toString(): String {
        return if (label == null) "null" else label as String
    }
}
