/*
 * Bundles a title with the class items offered for selection.
 */
package com.melrara.android.logging.ui.selectclass

data class SelectClassData(
    val title: String,
    val classes: List<ClassNameItem>,
)
