/*
 * Pairs a numeric class id with its name; toString returns the name alone, leaving the id out.
 */
package com.melrara.android.logging.ui.selectclass

data class ClassNameItem(val id: Long, val name: String) {
    override fun toString(): String {
        return name
    }
}
